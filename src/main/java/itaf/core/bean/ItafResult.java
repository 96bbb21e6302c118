/*
 * Carries one call's outcome as three independent fields: a success flag, the data of type T and
 * an ExceptionContext with code and message. Nothing links them, so callers set each one; a new
 * result starts unsuccessful, with null data and a null exception.
 */
package itaf.core.bean;

import itaf.core.flow.context.ExceptionContext;

/**
 * 统一的响应结果：成功标志、业务数据、异常信息
 * 
 *
 */
public class ItafResult<T>
{
    private boolean success;

    private T data;

    private ExceptionContext exception;

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }

    public ExceptionContext getException()
    {
        return exception;
    }

    public void setException(ExceptionContext exception)
    {
        this.exception = exception;
    }
}
