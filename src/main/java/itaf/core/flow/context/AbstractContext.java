package itaf.core.flow.context;

import itaf.core.flow.FlowStatusEnum;
import itaf.core.flow.IContext;
import itaf.core.flow.ITransaction;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 抽象Context，必须实现Context的接口
 */
public abstract class AbstractContext implements IContext {

	/**
	 * 内部流程状态
	 */
	private FlowStatusEnum status;

	/**
	 * TransactionId
	 */
	private String transactionId;

	/**
	 * 数据集合
	 */
	private Map<String, Object> data;

	/**
	 * ApplicationContext
	 */
	private ApplicationContext applicationContext;

	/**
	 * Timestamp，永远为FlowContext生成时间
	 */
	private Timestamp timestamp;

	/**
	 * Set by CoreController from the Spring bean named by the transaction id.
	 */
	private ITransaction transaction;

	/* 获取交易配置 */
	public ITransaction getTransaction() {
		return transaction;
	}

	/* 设置交易配置 */
	public void setTransaction(ITransaction transaction) {
		this.transaction = transaction;
	}

	/** 构造函数 */
	public AbstractContext() {
	}

	/**
	 * 构造函数
	 * 
	 * @param transactionId
	 */
	public AbstractContext(String transactionId) {
		// Only this constructor creates an empty map; both this and the data map constructor set
		// status to BEGIN.
		this.transactionId = transactionId;
		this.timestamp = new Timestamp(System.currentTimeMillis());
		this.data = new HashMap<String, Object>();
		this.status = FlowStatusEnum.BEGIN;
	}

	/**
	 * 构造函数
	 * 
	 * @param transactionId
	 * @param dataMap
	 */
	public AbstractContext(String transactionId, Map<String, Object> dataMap) {
		this.transactionId = transactionId;
		this.timestamp = new Timestamp(System.currentTimeMillis());
		// The caller's map is stored directly, so later changes on either side are shared.
		this.data = dataMap;
		this.status = FlowStatusEnum.BEGIN;
	}

	/**
	 * 获取业务数据
	 * 
	 * @param name
	 * @return
	 */
	public Object getData(String name) {
		// data is null after the no-arg constructor until setDataMap is called, and this then
		// throws.
		return this.data.get(name);
	}

	/**
	 * 设置业务数据
	 * 
	 * @param name
	 * @param data
	 */
	public void setData(String name, Object data) {
		// A null value removes the key, so getData then returns null as for a key never set.
		if (data == null)
			this.data.remove(name);
		else
			this.data.put(name, data);
	}

	/**
	 * TransactionId，每个请求要和一个业务流程绑定
	 * 
	 * @return
	 */
	public String getTransactionId() {
		return this.transactionId;
	}

	/**
	 * TransactionId
	 * 
	 * @param string
	 */
	public void setTransactionId(String string) {
		this.transactionId = string;
	}

	/**
	 * TransactionContext生成时间
	 * 
	 * @return
	 */
	public Timestamp getCreatedTimestamp() {
		return timestamp;
	}

	/**
	 * Lets a context built with the no-arg constructor, which has no timestamp, be given one.
	 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 获取ApplicationContext
	 * 
	 * @return
	 */
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * 设置ApplicationContext
	 * 
	 * @param applicationContext
	 */
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/** toString方法 */
	public String toString() {
		// Prints the whole data map through its own toString.
		return new StringBuffer(this.getClass().getName()).append(" TransactionId:")
				.append(getTransactionId()).append(" Timestamp:")
				.append(this.timestamp).append(" Inner dataMap:")
				.append(this.data).toString();
	}

	/**
	 * 获取内部数据
	 * 
	 * @param name
	 * @param classType
	 * @return
	 */
	public <T> T getData(String name, Class<T> classType) {
		Object obj = this.data.get(name);
		if (null == obj)
			return null;
		// Throws ClassCastException if the stored value is not a classType.
		return classType.cast(obj);
	}

	/**
	 * 获取流程状态
	 * 
	 * @return
	 */
	public FlowStatusEnum getStatus() {
		return status;
	}

	/**
	 * 设置流程状态
	 * 
	 * @param status
	 */
	public void setStatus(FlowStatusEnum status) {
		this.status = status;
	}

	/**
	 * 取出内部数据
	 * 
	 * @return
	 */
	public Map<String, Object> getDataMap() {
		// Returns the live map; changes through it affect this context.
		return data;
	}

	/**
	 * 设置内部数据
	 * 
	 * @param map
	 */
	public void setDataMap(Map<String, Object> map) {
		this.data = map;
	}
}
