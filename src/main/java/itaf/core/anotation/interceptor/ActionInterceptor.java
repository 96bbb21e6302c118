package itaf.core.anotation.interceptor;

import org.aspectj.lang.ProceedingJoinPoint;

public class ActionInterceptor
{
    /**
     * Takes an AspectJ ProceedingJoinPoint, the argument type used for around advice.
     */
    public Object interceptCompensableMethod(ProceedingJoinPoint pjp) throws Throwable
    {
        return pjp;
    }
}
