package itaf.core.manager;

/**
 * 默认管理器
 * 
 */
public class DefaultManager extends AbstractManager<String, Object> {

}
