package itaf.core.bean.model;

/**
 * 前端页面展示层数据非系统持久层数据
 * 
 *
 */
public class BaseModel
{

}
