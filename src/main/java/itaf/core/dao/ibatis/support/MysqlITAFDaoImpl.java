/*
 * Adds MySQL-style paging to the DAO. Each paginated select builds the same SQL as its unpaged
 * counterpart in AbstractIbatisDaoImpl and then appends a LIMIT offset , count clause from
 * pageSql. All other operations, and the required init order, come from the parent class.
 */
package itaf.core.dao.ibatis.support;

import itaf.core.dao.support.parser.ParserManager;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

public class MysqlITAFDaoImpl extends AbstractIbatisDaoImpl
{
    /**
     * A separate field from the parent's private logger; both are named after the runtime class.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Only delegates, so the parent's init must still run before any query.
     */
    @Override
    public void init()
    {
        super.init();

    }


    /**
     * pageIndex is the page number, from 1. For example, pageIndex 3 with pageSize 10 gives
     * " LIMIT 20 , 10", rows 21 to 30.
     */
    private String pageSql(int pageIndex, int pageSize)
    {
        StringBuilder sb = new StringBuilder("");
        sb.append(" LIMIT ");
        sb.append((pageIndex - 1) * pageSize);
        sb.append(" , ");
        // A pageSize of 0 gives a LIMIT with count 0, which returns no rows.
        sb.append(pageSize);
        return sb.toString();
    }

    /**
     * get list
     * 
     * @param whereParam
     * @param entityClass
     * @return
     */
    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass, int pageIndex, int pageSize)
    {
        String findSql = ParserManager.getEntityParser(entityClass).getSelectNoPK();
        findSql = findSql + afterTableSQL(whereParam, null);
        // Without an ORDER BY, the database decides which rows fall on each page.
        findSql = findSql + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled())
        {
            logger.debug("find method SQL: [" + findSql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("find method parameter:" + whereParam);
        }
        List<T> resultList = getJdbcTemplate().query(findSql, whereParam, new BeanPropertyRowMapper<T>(entityClass));
        return resultList;
    }

    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClas,
            int pageIndex, int pageSize)
    {

        String findSql = ParserManager.getEntityParser(entityClas).getSelectNoPK();
        findSql = findSql + afterTableSQL(whereParam, orderByParam);
        // LIMIT follows the ORDER BY tail, so pages are cut from the sorted rows.
        findSql = findSql + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled())
        {
            logger.debug("find method SQL: [" + findSql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("find method parameter:" + whereParam);
        }
        List<T> resultList = getJdbcTemplate().query(findSql, whereParam,
                new BeanPropertyRowMapper<T>(entityClas));

        return resultList;
    }


    @Override
    public <T> List<T> select(String sqlid, Map<String, Object> param, Class<T> entityClass, int pageIndex, int pageSize)
    {
        // The LIMIT is appended to the statement's full text, so that statement must not already
        // end in a LIMIT or a semicolon.
        String sql = ParserManager.getSQL(sqlid, param) + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled())
        {
            logger.debug("queryForList(5 paramter) method SQL: [" + sql + "]");
        }
        // Unlike the entity variants, this one accepts a null param through mapIfNull.
        return getJdbcTemplate().query(sql, mapIfNull(param), new BeanPropertyRowMapper<T>(entityClass));
    }


    @Override
    public List<Map<String, Object>> select(String sqlid, Map<String, Object> param, int pageIndex, int pageSize)
    {
        // Same as the method above, but returns each row as a column-name map.
        String sql = ParserManager.getSQL(sqlid, param) + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled())
        {
            logger.debug("queryForList(4 paramter) method SQL: [" + sql + "]");
        }
        return getJdbcTemplate().queryForList(sql, mapIfNull(param));
    }
}
