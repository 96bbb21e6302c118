/*
 * Lazily fetches the Spring bean named sqlMapClientTemplate on the first call to getSqlMap and
 * keeps it in the public static sqlClient for later calls.
 */
package itaf.core.dao.simple;

import itaf.core.util.SpringContextUtil;

/**
 * 封装ITAF的Dao
 */
public class DaoManager {

    public static ItafSqlMapClientTemplate sqlClient = null;

    public static ItafSqlMapClientTemplate getSqlMap() {
        if (null == sqlClient) {
            sqlClient = (ItafSqlMapClientTemplate) SpringContextUtil.getBean("sqlMapClientTemplate");
        }

        return sqlClient;
    }
}
