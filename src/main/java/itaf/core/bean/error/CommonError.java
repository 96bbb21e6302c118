/*
 * Holds one error code, fixed in the constructor with no setter; ErrorContext stacks these in
 * order.
 */
package itaf.core.bean.error;

/**
 * 通用错误，持有错误码
 * 
 *
 */
public class CommonError
{
    private String errorCode;

    public CommonError(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }
}
