/*
 * Declares whether a database supports limits and how to rewrite SQL with an offset and limit.
 */
package itaf.core.dao;

public interface IDialect
{
    public boolean supportsLimit();
    
    public String getLimitString(String sql, int offset, int limit);
}
