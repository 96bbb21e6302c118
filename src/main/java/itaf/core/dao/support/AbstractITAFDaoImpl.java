/*
 * Implements the generic CRUD methods of ItafDao on a NamedParameterJdbcTemplate, taking SQL text
 * either from a per-entity EntityParser or from a statement id resolved by ParserManager.
 * Entity-based selects and counts append a WHERE/ORDER BY tail built by afterTableSQL, bind the
 * where map by name and map rows onto the entity class with BeanPropertyRowMapper. Writes turn an
 * entity into a parameter map with ValueParser. init() must run after the data source and
 * resources are set and before any query, because it creates the template every other method uses.
 * Paged selects are left to database-specific subclasses.
 */
package itaf.core.dao.support;

import itaf.core.dao.ItafDao;
import itaf.core.dao.support.parser.EntityParser;
import itaf.core.dao.support.parser.ParserManager;
import itaf.core.dao.support.parser.ValueParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 一些基本CRUD操作的实现.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractITAFDaoImpl implements ItafDao {

    /**
     * Logger named after the runtime subclass; SQL text and parameters are logged only at debug
     * level.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Wrapped by the template in init(); setting it after init() does not change the template
     * already created.
     */
    private DataSource dataSource;
    /**
     * Handed to ParserManager.initResource in init() and not read anywhere else here.
     */
    private Resource[] resources;
    /**
     * Template for SQL with named parameters, created in init().
     */
    private NamedParameterJdbcTemplate jdbcTemplate;

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Resource[] getResources() {
        return resources;
    }

    public void setResources(Resource[] resources) {
        this.resources = resources;
    }

    /**
     * Call after setDataSource and setResources: until it runs, jdbcTemplate is null and every
     * query method fails. An override must call super.init(), as MysqlITAFDaoImpl does.
     */
    public void init() {
        jdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
        ParserManager.initResource(resources);
    }

    
    /**
     * Exposed so subclasses can run their paged queries on the same template.
     */
    @Override
    public NamedParameterJdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    
    
    
    /**
     * 拼接相同WHERE ORDER 后面的SQL
     * @param whereParam
     * @param orderByParam
     * @return 
     */
    protected String afterTableSQL(Map<String, Object> whereParam, Map<String, String> orderByParam) {
        // Builds the text that follows the table name. Each where key becomes key=:key joined by
        // "and", and each order entry becomes "key value" joined by commas, in the maps' iteration
        // order. Keys and order values go into the SQL text as written; only where values are
        // bound, under the same key name. A null or empty map adds nothing for its clause, so two
        // nulls give an empty string.
        StringBuilder sb = new StringBuilder("");
        if (whereParam != null && whereParam.size() > 0) {
            sb.append(" WHERE  ");
            for (Map.Entry<String, ?> entry : whereParam.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=:");
                sb.append(entry.getKey());
                sb.append(" and ");
            }
            // Each pass leaves a trailing " and "; removing the last "and" strips the final one
            // and leaves only spaces, e.g. "a=:a and b=:b and " becomes "a=:a and b=:b  ".
            deleteLastStr(sb, "and");
        }
        if (orderByParam!=null && orderByParam.size() > 0) {
            sb.append(" ORDER BY ");
            for (Map.Entry<String, ?> entry : orderByParam.entrySet()) {
                sb.append(entry.getKey());
                sb.append(" ");
                sb.append(entry.getValue());
                sb.append(" ,  ");
            }
            // Same trim for the trailing comma, e.g. "id desc ,  " becomes "id desc   "; the
            // values, such as desc or asc, are written unquoted after the key.
            deleteLastStr(sb, ",");
        }
        return sb.toString();
    }

    
    
    
    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass) {
        // The parser's statement is the head to which the WHERE tail is appended.
        String findSql = ParserManager.getEntityParser(entityClass).getSelectNoPK();
        findSql = findSql + afterTableSQL(whereParam, null);
        if (logger.isDebugEnabled()) {
            logger.debug("find method SQL: [" + findSql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("find method parameter:" + whereParam);
        }
        // Where values are bound by key name; BeanPropertyRowMapper fills a new entityClass
        // instance per row by matching column names to properties.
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
    public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClass) {
        String findSql = ParserManager.getEntityParser(entityClass).getSelectNoPK();
        // Same as the two-argument form plus an ORDER BY tail whose map values are the sort
        // directions, e.g. {create_time=desc}.
        findSql = findSql + afterTableSQL(whereParam, orderByParam);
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
    public <T> List<T> select(String sqlid, Map<String, Object> param, Class<T> entityClass) {
        // ParserManager turns the statement id and parameters into SQL text; the map is then bound
        // through mapIfNull so a null map runs as one with no parameters.
        String sql = ParserManager.getSQL(sqlid, param);
        if (logger.isDebugEnabled()) {
            logger.debug("queryForList(3 paramter) method SQL: [" + sql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("queryForList(3 paramter) method parameter:" + param);
        }
        return this.getJdbcTemplate().query(sql, mapIfNull(param), new BeanPropertyRowMapper<T>(entityClass));
    }

    @Override
    public <T> T get(Map<String, Object> whereParam, Class<T> entityClass) {
        // Returns the first of the matching rows, or null when none match; all matching rows are
        // still fetched into the list.
        List<T> resultList = this.select(whereParam, entityClass);
        if (resultList != null && resultList.size() > 0) {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * Paging depends on the database, so subclasses supply these four overloads.
     */
    @Override
    abstract public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass, int pageIndex, int pageSize);
    @Override
    abstract public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClass,int pageIndex, int pageSize);
    
    @Override
    abstract public <T> List<T> select(String sqlid, Map<String, Object> param,Class<T> entityClass, int pageIndex, int pageSize) ;
    
    @Override
    abstract public List<Map<String, Object>> select(String sqlid, Map<String, Object> param, int pageIndex, int pageSize);

    @Override
    public <T> T get(String sqlid, Map<String, Object> param, Class<T> entityClass) {
        // Same first-row-or-null rule as the where-map get, over a statement id.
        List<T> resultList = this.select(sqlid, param, entityClass);
        if (resultList != null && resultList.size() > 0) {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * 根据主键取得对象.
     */
    @Override
    public <T, ID> T get(ID idValue, Class<T> entityClass) {
        // The parser's getSelect statement serves as the primary-key lookup.
        EntityParser sqlParser = ParserManager.getEntityParser(entityClass);
        String selectSQL = sqlParser.getSelect();

        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The id value is bound under the parameter name the parser reports from getId().
        paramMap.put(sqlParser.getId(), idValue);
        if (logger.isDebugEnabled()) {
            logger.debug("get method SQL: [" + selectSQL + " ]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("remove method parameter:" + paramMap);
        }
        // Returns the first row or null, like the other get methods.
        List<T> resultList = this.getJdbcTemplate().query(selectSQL, paramMap, new BeanPropertyRowMapper<T>(entityClass));
        if (resultList != null && resultList.size() > 0) {
            return resultList.get(0);
        }
        return null;
    }

    @Override
    public <T> int update(T entity) {
        // The parser is chosen by the entity's runtime class, so a subclass instance uses its own
        // class's parser.
        String updateSql = ParserManager.getEntityParser(entity.getClass()).getUpdate();
        // ValueParser turns the entity into the name-to-value map the update statement binds; the
        // affected row count is returned.
        Map<String, Object> paramMap = ValueParser.parser(entity);
        if (logger.isDebugEnabled()) {
            logger.debug("update method SQL: [" + updateSql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("update method parameter:" + paramMap);
        }
        return this.jdbcTemplate.update(updateSql, paramMap);
    }

    
    @Override
    public <T> int add(T entity) {
        EntityParser sqlParser = ParserManager.getEntityParser(entity.getClass());
        String insertSQL = sqlParser.getInsert();
        Map<String, Object> paramMap = ValueParser.parser(entity);
        if (logger.isDebugEnabled()) {
            logger.debug("persist method SQL: [" + insertSQL + " ]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("persist method parameter:" + paramMap);
        }
        // Returns the affected row count reported for the insert.
        return this.jdbcTemplate.update(insertSQL, paramMap);
    }

    /**
     * 根据主键删除指定的实体
     */
    @Override
    public <T, ID> int remove(ID idValue, Class<T> entityClass) {
        EntityParser sqlParser = ParserManager.getEntityParser(entityClass);
        String deleteSQL = sqlParser.getDelete();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The id is bound under the same getId() name that get(id, class) uses.
        paramMap.put(sqlParser.getId(), idValue);
        if (logger.isDebugEnabled()) {
            logger.debug("remove method SQL: [" + deleteSQL + " ]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("remove method parameter:" + paramMap);
        }
        return jdbcTemplate.update(deleteSQL, paramMap);
    }

    /**
     * Resolves a statement id through ParserManager and runs it as an update; a null map runs with
     * no parameters and the affected row count is returned.
     */
    @Override
    public int excute(String sqlid, Map<String, Object> param) {
        String sql = ParserManager.getSQL(sqlid, param);
        if (logger.isDebugEnabled()) {
            logger.debug("excute(3 paramter) method SQL: [" + sql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("excute(3 paramter) method parameter:" + param);
        }
        return this.jdbcTemplate.update(sql, mapIfNull(param));
    }

    /**
     * Substitutes a new empty map for null so the sqlid-based calls work without parameters; a
     * non-null map is returned as passed.
     */
    protected Map<String, ?> mapIfNull(Map<String, ?> map) {
        if (map == null) {
            return new HashMap<String, Object>();
        }
        return map;
    }

    /**
     * 删除最后字符.
     *
     * @param sb
     * @param text
     */
    protected void deleteLastStr(StringBuilder sb, String text) {
        // Removes only the last occurrence of text, and leaves the builder unchanged if text is
        // absent. Callers rely on their own just-appended separator being that last occurrence.
        int index = sb.lastIndexOf(text);
        if (index != -1) {
            sb.delete(index, index + text.length());
        }
    }

    @Override
    public <T> int count(Map<String, Object> whereParam, Class<T> entityClass) {
        // The parser's count statement gets the same WHERE tail as select, with no ORDER BY.
        String countSql = ParserManager.getEntityParser(entityClass).getCountSQL();        
        countSql = countSql + afterTableSQL(whereParam, null);
        if (logger.isDebugEnabled()) {
            logger.debug("find method SQL: [" + countSql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("find method parameter:" + whereParam);
        }
        // queryForObject expects exactly one row with one column; the Integer result is unboxed to
        // int.
        return this.getJdbcTemplate().queryForObject(countSql, whereParam, Integer.class);        
    }
    
    /**
     * Returns one map per row keyed by column name, with a null parameter map treated as empty.
     */
    @Override
    public List<Map<String,Object>> select(String sqlid, Map<String, Object> param) {
        String sql = ParserManager.getSQL(sqlid, param);
        if (logger.isDebugEnabled()) {
            logger.debug("queryForList(3 paramter) method SQL: [" + sql + "]");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("queryForList(3 paramter) method parameter:" + param);
        }
        return this.getJdbcTemplate().queryForList(sql, mapIfNull(param));
    }
}
