package itaf.core.flow;

import java.sql.Timestamp;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 上下文
 */
public interface IContext {

	/**
	 * TransactionId，每个请求要和一个业务流程绑定
	 * 
	 * @return
	 */
	public String getTransactionId();

	/**
	 * TransactionId
	 * 
	 * @param string
	 */
	public void setTransactionId(String string);

	/**
	 * 获取交易配置
	 * 
	 * @return
	 */
	public ITransaction getTransaction();

	/**
	 * 设置交易配置
	 * 
	 * @param transaction
	 */
	public void setTransaction(ITransaction transaction);

	/**
	 * 获取业务数据
	 * 
	 * @param key
	 * @return
	 */
	public Object getData(String key);

	/**
	 * 设置业务数据
	 * 
	 * @param key
	 * @param value
	 */
	public void setData(String key, Object value);

	/**
	 * 获取内部数据
	 * 
	 * @param key
	 * @param classType
	 * @return
	 */
	public <T> T getData(String key, Class<T> classType);

	/**
	 * 取出内部数据
	 * 
	 * @return
	 */
	public Map<String, Object> getDataMap();

	/**
	 * 设置内部数据
	 * 
	 * @param map
	 */
	public void setDataMap(Map<String, Object> map);

	/**
	 * TransactionContext生成时间
	 * 
	 * @return
	 */
	public Timestamp getCreatedTimestamp();

	/**
	 * 获取流程状态
	 * 
	 * @return
	 */
	public FlowStatusEnum getStatus();

	/**
	 * 设置流程状态
	 * 
	 * @param status
	 */
	public void setStatus(FlowStatusEnum status);

	/**
	 * CoreController sets this before the chain runs, so commands can reach Spring beans through
	 * the context. AbstractContext stores it, but IContext itself declares no getter for it.
	 */
	public void setApplicationContext(ApplicationContext applicationContext);
}
