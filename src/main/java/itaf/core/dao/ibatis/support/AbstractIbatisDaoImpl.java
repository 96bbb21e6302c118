/*
 * Implements the ItafDao operations over Spring's NamedParameterJdbcTemplate and leaves only the
 * paginated selects to subclasses. Entity operations take their base SQL from the EntityParser
 * that ParserManager returns for the entity class. They append a WHERE and ORDER BY tail that
 * afterTableSQL builds from the caller's maps, and map rows to beans with BeanPropertyRowMapper.
 * Statement-id operations take their SQL text from ParserManager.getSQL. setDataSource and
 * setResources must run before init, and init must run before any query, because init creates the
 * template and hands the resources to ParserManager.
 */
package itaf.core.dao.ibatis.support;

import itaf.core.dao.ItafDao;
import itaf.core.dao.support.parser.EntityParser;
import itaf.core.dao.support.parser.ParserManager;
import itaf.core.dao.support.parser.ValueParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public abstract class AbstractIbatisDaoImpl implements ItafDao
{
    /**
     * Named after the runtime class, so log lines carry the concrete subclass name.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * A name must start with a letter or underscore, followed by letters, digits, underscores,
     * dots or dollar signs. So user_id and t.name pass, while a name with a space, quote or
     * semicolon is rejected. Map keys are spliced into the SQL text, so this check keeps them to
     * identifier form.
     */
    private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_$.]*");

    private DataSource dataSource;

    private Resource[] resources;// 这个用于初始化解析sql文件

    /**
     * Null until init runs, and every query method goes through it.
     */
    private NamedParameterJdbcTemplate jdbcTemplate;

    public DataSource getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource)
    {
        this.dataSource = dataSource;

    }

    public Resource[] getResources()
    {
        return resources;
    }

    public void setResources(Resource[] resources)
    {
        this.resources = resources;
    }

    /**
     * Builds the template from the current data source, so setDataSource must come first. A later
     * setDataSource leaves the template on the old source until init runs again.
     */
    public void init()
    {
        jdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
        ParserManager.initResource(resources);
    }

    @Override
    public NamedParameterJdbcTemplate getJdbcTemplate()
    {
        return jdbcTemplate;
    }

    /**
     * Builds the clause that follows the table name. Each where key becomes both the column and
     * its named parameter, and the conditions are joined with and. Each order key is followed by
     * its checked direction. For example, where {a:1, b:2} and order {c:"DESC"} give WHERE a=:a
     * and b=:b ORDER BY c DESC, apart from extra spaces. Null or empty maps add nothing, so the
     * result can be an empty string.
     */
    protected String afterTableSQL(Map<String, Object> whereParam, Map<String, String> orderByParam)
    {
        StringBuilder sb = new StringBuilder("");
        if (whereParam != null && whereParam.size() > 0)
        {
            sb.append(" WHERE  ");
            for (Map.Entry<String, ?> entry : whereParam.entrySet())
            {
                String column = checkColumnName(entry.getKey());
                sb.append(column);
                sb.append("=:");
                sb.append(column);
                sb.append(" "); // 消除空格产生的影响
                sb.append("and ");
            }
            //自动去除最后一个and
            deleteLastStr(sb, "and");
        }

        if (orderByParam != null && orderByParam.size() > 0)
        {
            sb.append(" ORDER BY ");
            // Sort priority follows the map's iteration order, so pass a LinkedHashMap to fix
            // which column sorts first.
            for (Map.Entry<String, String> entry : orderByParam.entrySet())
            {
                sb.append(checkColumnName(entry.getKey()));
                sb.append(" ");
                // A null or blank direction adds nothing, which leaves the SQL default of
                // ascending.
                sb.append(checkSortDirection(entry.getValue()));
                sb.append(" ,  ");
            }

            //自动去除最后一个 ,
            deleteLastStr(sb, ",");

        }
        return sb.toString();
    }

    /**
     * A null or non-matching name throws IllegalArgumentException before any SQL runs.
     */
    private static String checkColumnName(String name)
    {
        if (name == null || !COLUMN_NAME.matcher(name).matches())
        {
            throw new IllegalArgumentException("Illegal column name: " + name);
        }
        return name;
    }

    /**
     * Accepts null, blank, ASC or DESC in any letter case. It returns the trimmed text, or an
     * empty string for null. For example, " desc " returns "desc", while "DESC; x" throws
     * IllegalArgumentException.
     */
    private static String checkSortDirection(String direction)
    {
        if (direction == null)
        {
            return "";
        }
        String value = direction.trim();
        if (value.isEmpty() || "ASC".equalsIgnoreCase(value) || "DESC".equalsIgnoreCase(value))
        {
            return value;
        }
        throw new IllegalArgumentException("Illegal sort direction: " + direction);
    }

    /**
     * get list
     * 
     * @param whereParam
     * @param entityClass
     * @return
     */
    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass)
    {

        // The afterTableSQL tail is appended directly to the parser's base select, so that select
        // must end where a WHERE clause can follow.
        String findSql = ParserManager.getEntityParser(entityClass).getSelectNoPK();
        findSql = findSql + afterTableSQL(whereParam, null);

        if (logger.isDebugEnabled())
        {
            logger.debug("find method SQL: [" + findSql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("find method parameter:" + whereParam);
        }
        // whereParam is also the parameter source, so each key's value binds to the :key
        // placeholder that afterTableSQL wrote. BeanPropertyRowMapper matches columns to bean
        // properties by name, with underscores mapped to camel case.
        List<T> resultList = getJdbcTemplate().query(findSql, whereParam, new BeanPropertyRowMapper<T>(entityClass));
        return resultList;
    }

    /**
     * Same as the two-argument select, plus an ORDER BY built from orderByParam.
     */
    @Override
    public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClas)
    {

        String findSql = ParserManager.getEntityParser(entityClas).getSelectNoPK();
        findSql = findSql + afterTableSQL(whereParam, orderByParam);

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
    public <T> List<T> select(String sqlid, Map<String, Object> param, Class<T> entityClass)
    {
        // sqlid names a statement held by ParserManager. param goes to getSQL to build the text
        // and again to the template to bind values.
        String sql = ParserManager.getSQL(sqlid, param);
        if (logger.isDebugEnabled())
        {
            logger.debug("queryForList(3 paramter) method SQL: [" + sql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("queryForList(3 paramter) method parameter:" + param);
        }
        // mapIfNull lets a statement without parameters run with a null param.
        return getJdbcTemplate().query(sql, mapIfNull(param), new BeanPropertyRowMapper<T>(entityClass));
    }

    /**
     * 获取数据
     * 
     * @param whereParam
     * @param entityClass
     * @return
     */
    @Override
    public <T> T get(Map<String, Object> whereParam, Class<T> entityClass)
    {
        // Runs the full select and returns only the first row, or null when no row matches. Any
        // extra rows are fetched and dropped.
        List<T> resultList = select(whereParam, entityClass);
        if (resultList != null && resultList.size() > 0)
        {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * The paginated variants are left to subclasses such as MysqlITAFDaoImpl, which appends the
     * paging clause.
     */
    @Override
    public abstract <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass, int pageIndex,
            int pageSize);

    @Override
    public abstract <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam,
            Class<T> entityClass, int pageIndex, int pageSize);

    @Override
    public abstract <T> List<T> select(String sqlid, Map<String, Object> param, Class<T> entityClass, int pageIndex,
            int pageSize);

    @Override
    public abstract List<Map<String, Object>> select(String sqlid, Map<String, Object> param, int pageIndex, int pageSize);

    @Override
    public <T> T get(String sqlid, Map<String, Object> param, Class<T> entityClass)
    {
        // Same first-row-or-null rule as the map-based get, applied to a named statement.
        List<T> resultList = select(sqlid, param, entityClass);
        if (resultList != null && resultList.size() > 0)
        {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * 获取数据
     * 
     * @param idValue
     * @param entityClass
     * @return
     */
    @Override
    public <T, ID> T get(ID idValue, Class<T> entityClass)
    {

        // The id's parameter name comes from getId(), and idValue is bound under that name into
        // the parser's select SQL.
        EntityParser sqlParser = ParserManager.getEntityParser(entityClass);
        String selectSQL = sqlParser.getSelect();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(sqlParser.getId(), idValue);

        if (logger.isDebugEnabled())
        {
            logger.debug("get method SQL: [" + selectSQL + " ]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("remove method parameter:" + paramMap);
        }

        // Returns the first row, or null when no row has that id.
        List<T> resultList = getJdbcTemplate().query(selectSQL, paramMap, new BeanPropertyRowMapper<T>(entityClass));
        if (resultList != null && resultList.size() > 0)
        {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * 修改信息
     * 
     * @param entity
     */
    @Override
    public <T> int update(T entity)
    {
        // The parser is looked up by the entity's runtime class, so a null entity throws
        // NullPointerException here. The parameters come from ValueParser.parser(entity) and bind
        // to the update SQL by name.
        String updateSql = ParserManager.getEntityParser(entity.getClass()).getUpdate();
        Map<String, Object> paramMap = ValueParser.parser(entity);
        if (logger.isDebugEnabled())
        {
            logger.debug("update method SQL: [" + updateSql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("update method parameter:" + paramMap);
        }
        // Uses the field rather than getJdbcTemplate(), so overriding that getter does not change
        // update, add, remove or excute. Returns the count of affected rows.
        return jdbcTemplate.update(updateSql, paramMap);
    }

    /**
     * 新增数据
     * 
     * @param entity
     */
    @Override
    public <T> int add(T entity)
    {
        // Same path as update, using the parser's insert SQL and returning the inserted row count.
        EntityParser sqlParser = ParserManager.getEntityParser(entity.getClass());
        String insertSQL = sqlParser.getInsert();

        Map<String, Object> paramMap = ValueParser.parser(entity);

        if (logger.isDebugEnabled())
        {
            logger.debug("persist method SQL: [" + insertSQL + " ]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("persist method parameter:" + paramMap);
        }
        return jdbcTemplate.update(insertSQL, paramMap);

    }

    /**
     * 移除数据
     * 
     * @param idValue
     * @param entityClass
     */
    @Override
    public <T, ID> int remove(ID idValue, Class<T> entityClass)
    {

        // Deletes by id, binding idValue under the parser's id name as get does.
        EntityParser sqlParser = ParserManager.getEntityParser(entityClass);
        String deleteSQL = sqlParser.getDelete();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(sqlParser.getId(), idValue);

        if (logger.isDebugEnabled())
        {
            logger.debug("remove method SQL: [" + deleteSQL + " ]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("remove method parameter:" + paramMap);
        }
        return jdbcTemplate.update(deleteSQL, paramMap);
    }

    /**
     * 执行，更新数据库
     * 
     * @param sqlid
     * @param param
     */
    @Override
    public int excute(String sqlid, Map<String, Object> param)
    {
        // For statements that change data. Returns the count of affected rows, and a null param
        // runs the statement with no parameters.
        String sql = ParserManager.getSQL(sqlid, param);
        if (logger.isDebugEnabled())
        {
            logger.debug("excute(3 paramter) method SQL: [" + sql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("excute(3 paramter) method parameter:" + param);
        }
        return jdbcTemplate.update(sql, mapIfNull(param));

    }

    /**
     * For example, null yields a new empty HashMap, and any other map, including an empty one, is
     * returned as is.
     */
    protected Map<String, ?> mapIfNull(Map<String, ?> map)
    {
        if (map == null)
        {
            return new HashMap<String, Object>();
        }
        return map;
    }

    /**
     * Removes only the last occurrence of token, so "a=:a and b=:b and " loses its final "and",
     * and text without the token is left unchanged. Each loop appends its token last, so the last
     * occurrence is always the trailing one, even when a column name such as brand contains the
     * token.
     */
    protected void deleteLastStr(StringBuilder sb, String token)
    {
        int index = sb.lastIndexOf(token);
        if (index != -1)
        {
            sb.delete(index, index + token.length());
        }
    }

    @Override
    public <T> int count(Map<String, Object> whereParamMap, Class<T> entityClass)
    {
        // Only the WHERE tail is added to the parser's count SQL, and the single result is read as
        // an Integer.
        String countSQL = ParserManager.getEntityParser(entityClass).getCountSQL();
        countSQL = countSQL + afterTableSQL(whereParamMap, null);

        if (logger.isDebugEnabled())
        {
            logger.debug("find method SQL: [" + countSQL + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("find method parameter:" + whereParamMap);
        }

        return getJdbcTemplate().queryForObject(countSQL, whereParamMap, Integer.class);
    }

    /**
     * 响应结果：List<Map<String, Object>> 类型
     */
    @Override
    public List<Map<String, Object>> select(String sqlid, Map<String, Object> param)
    {
        // Returns each row as a column-name-to-value map, with no bean mapping.
        String sql = ParserManager.getSQL(sqlid, param);
        if (logger.isDebugEnabled())
        {
            logger.debug("queryForList(3 paramter) method SQL: [" + sql + "]");
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("queryForList(3 paramter) method parameter:" + param);
        }
        return getJdbcTemplate().queryForList(sql, mapIfNull(param));
    }

}
