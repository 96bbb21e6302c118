package itaf.core.dao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 基础设施dao
 * 
 *
 */
public interface ItafDao
{
    /***
     * get list
     * 
     * @param whereParam
     * @param entityClass
     * @return
     */
    public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass);

    /***
     * get list
     * 
     * @param whereParam
     * @param orderByParam
     * @return
     */
    public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClass);

    //T 是响应结果 @param param 查询参数
    public <T> List<T> select(String sql, Map<String, Object> param, Class<T> entityClass);
    
    //List<Map<String, Object>> 是响应结果  @param param 查询参数
    public List<Map<String, Object>> select(String sql, Map<String, Object> param);

    /***
     * 分页get list
     * 
     * @param whereParam
     * @param entityClass
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public <T> List<T> select(Map<String, Object> whereParam, Class<T> entityClass, int pageIndex, int pageSize);

    /***
     * get list
     * 
     * @param whereParam
     * @param orderByParam
     * @return
     */
    public <T> List<T> select(Map<String, Object> whereParam, Map<String, String> orderByParam, Class<T> entityClass,
            int pageIndex, int pageSize);

    //T 是响应结果  @param param 查询参数
    public <T> List<T> select(String sql, Map<String, Object> param, Class<T> entityClass, int pageIndex, int pageSize);

    //List<Map<String, Object>> 是响应结果  @param param 查询参数
    public List<Map<String, Object>> select(String sql, Map<String, Object> param, int pageIndex, int pageSize);

    /***
     * get one
     * 
     * @param whereParam
     * @param entityClass
     * @return
     */
    public <T> T get(Map<String, Object> whereParam, Class<T> entityClass);

    /***
     * get one
     * 
     * @param sql
     * @param whereParam
     * @param entityClass
     * @return
     */
    public <T> T get(String sql, Map<String, Object> whereParam, Class<T> entityClass);

    /***
     * get one
     * 
     * @param getIdValue
     * @param entityClass
     * @return
     */
    public <T, ID> T get(ID getIdValue, Class<T> entityClass);

    /***
     * update
     * 
     * @param entity
     * @return
     */
    public <T> int update(T entity);

    /***
     * add
     * 
     * @param entity
     * @return
     */
    public <T> int add(T entity);

    /***
     * remove
     * 
     * @param removeIdValue
     * @return
     */
    public <T, ID> int remove(ID removeIdValue, Class<T> entityClass);

    //创建、修改、删除
    public int excute(String sql, Map<String, Object> param);



    /**
     * Counts rows matching whereParam. In AbstractIbatisDaoImpl each entry becomes an equality
     * test, and the tests are joined by and.
     */
    public <T> int count(Map<String, Object> whereParam, Class<T> entityClass);
    
    /**
     * Exposes the underlying Spring template for statements the methods above do not cover. It is
     * null until the implementation has been initialised.
     */
    public NamedParameterJdbcTemplate getJdbcTemplate();
}
