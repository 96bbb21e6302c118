package itaf.core.dao.ibatis;

/**
 * 基础设施dao
 * 
 *
 */
public interface IBaseDao
{
}
