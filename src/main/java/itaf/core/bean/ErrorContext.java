/*
 * Keeps CommonError entries in the order they are added; callers append to the returned list,
 * which is the live field itself.
 */
package itaf.core.bean;

import itaf.core.bean.error.CommonError;

import java.util.ArrayList;
import java.util.List;

/**
 * 错误上下文，按发生顺序保存错误
 * 
 *
 */
public class ErrorContext
{
    private List<CommonError> errorStack = new ArrayList<CommonError>();

    public List<CommonError> getErrorStack()
    {
        return errorStack;
    }
}
