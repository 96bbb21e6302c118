/*
 * Unchecked exception for DAO errors. Its four constructors pass straight to the matching
 * RuntimeException constructors, so callers need not declare it.
 */
package itaf.core.dao;

/**
 * TAFDAO 异常
 * 
 *
 */
public class ITAFDaoException extends RuntimeException
{
    private static final long serialVersionUID = 346441748363053186L;

    public ITAFDaoException()
    {
        super();
    }

    public ITAFDaoException(String m, Throwable cause)
    {
        super(m, cause);
    }

    public ITAFDaoException(String m)
    {
        super(m);
    }

    public ITAFDaoException(Throwable cause)
    {
        super(cause);
    }

}
