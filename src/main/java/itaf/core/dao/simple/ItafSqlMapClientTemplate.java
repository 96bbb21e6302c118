/*
 * Extends Spring's iBATIS SqlMapClientTemplate; its only change is marking queryForList with
 * @Trace while delegating unchanged to the superclass.
 */
package itaf.core.dao.simple;

import itaf.core.monitor.trace.Trace;

import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * 封装ITAF的Dao
 */
public class ItafSqlMapClientTemplate extends SqlMapClientTemplate {

    @Override
    @Trace
    public List queryForList(String statementName, Object parameterObject) {
        return super.queryForList(statementName, parameterObject);
    }
}
