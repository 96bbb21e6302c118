/*
 * Adds MySQL paging to the generic DAO by appending a LIMIT clause to the SQL each paged select
 * would otherwise run, whether that SQL is built from an entity parser with afterTableSQL or
 * resolved from a statement id. Every other operation comes unchanged from AbstractITAFDaoImpl.
 */
package itaf.core.dao.support;

import itaf.core.dao.support.parser.ParserManager;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

public class MysqlITAFDaoImpl extends AbstractITAFDaoImpl{
   /**
    * Needs its own logger because the parent's logger field is private.
    */
   private final Logger logger = LoggerFactory.getLogger(getClass());

    
    @Override
    public void init(){
        // Only delegates; dropping the super.init() call would leave the template null.
        super.init();
    }
    
    ///分页
    private String pageSql(int pageIndex, int pageSize){
        // pageIndex counts from 1, and the offset is (pageIndex - 1) * pageSize. Example: page 3
        // with size 20 gives " LIMIT 40 , 20", and page 1 gives offset 0.
        StringBuilder sb = new StringBuilder("");
        sb.append(" LIMIT ");
        sb.append((pageIndex - 1) * pageSize);
        sb.append(" , ");
        sb.append(pageSize);
        
        return sb.toString();
    }
    
    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass, int pageIndex, int pageSize) {
        String findSql = ParserManager.getEntityParser(entityClass).getSelectNoPK();        
        findSql = findSql + afterTableSQL(whereParam, null);        
        // LIMIT goes last, after the WHERE tail, because MySQL requires it to follow the other
        // clauses.
        findSql = findSql + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled()) {
            logger.debug("find method SQL: [" + findSql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("find method parameter:" + whereParam);
        }
        
        List<T> resultList = this.getJdbcTemplate().query(findSql, whereParam, new BeanPropertyRowMapper<T>(entityClass));
        return resultList;
    }
    
    /**
     * ORDER [{param=desc},{}]  MYSQL 默认升序
     * @param <T>
     * @param whereParam [{field=value}, {}]
     * @param orderByParam
     * @param entityClass
     * @return 
     */
    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClass, int pageIndex, int pageSize){
        String findSql = ParserManager.getEntityParser(entityClass).getSelectNoPK();
        findSql = findSql + afterTableSQL(whereParam, orderByParam);
        // Appended after ORDER BY so the page is cut from the already sorted rows.
        findSql = findSql + pageSql(pageIndex, pageSize);
        
        if (logger.isDebugEnabled()) {
            logger.debug("find method SQL: [" + findSql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("find method parameter:" + whereParam);
        }
        List<T> resultList = this.getJdbcTemplate().query(findSql, whereParam, new BeanPropertyRowMapper<T>(entityClass));
        return resultList;
    }

    @Override
    public <T> List<T> select(String sqlid, Map<String, Object> param, Class<T> entityClass, int pageIndex, int pageSize) {
        // The LIMIT is appended to whatever text the statement id resolves to, so that text must
        // not already end with its own LIMIT or a semicolon.
        String sql = ParserManager.getSQL(sqlid, param) + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled()) {
            logger.debug("queryForList(5 paramter) method SQL: [" + sql + "]");
        }
        return this.getJdbcTemplate().query(sql, mapIfNull(param), new BeanPropertyRowMapper<T>(entityClass));
    }

    @Override
    public List<Map<String, Object>> select(String sqlid, Map<String, Object> param, int pageIndex, int pageSize) {
        String sql = ParserManager.getSQL(sqlid, param) + pageSql(pageIndex, pageSize);
        if (logger.isDebugEnabled()) {
            logger.debug("queryForList(4 paramter) method SQL: [" + sql + "]");
        }
        // Same paging over a statement id, returning each row as a map keyed by column name.
        return this.getJdbcTemplate().queryForList(sql, mapIfNull(param));
    }
    
}
