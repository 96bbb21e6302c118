package itaf.core.anotation.interceptor;

import org.aspectj.lang.ProceedingJoinPoint;

public class ActionInterceptor
{
    /**
     * Around advice: runs the method and returns its own result.
     */
    public Object interceptCompensableMethod(ProceedingJoinPoint pjp) throws Throwable
    {
        return pjp.proceed();
    }
}
