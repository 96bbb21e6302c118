package itaf.core.flow.context;

import java.util.Map;

/**
 * 默认的Context
 */
public class DefaultContext extends AbstractContext {

	/**
	 * Default Constructor（一般用于Spring调用）
	 */
	public DefaultContext() {
	}

	/**
	 * Constructor（一般用于Controller生成context）
	 * 
	 * @param transactionId
	 */
	public DefaultContext(String transactionId) {
		// Starts with an empty map, a creation timestamp and status BEGIN.
		super(transactionId);
	}

	/**
	 * Constructor
	 * 
	 * @param transactionId
	 * @param dataMap
	 */
	public DefaultContext(String transactionId, Map<String, Object> dataMap) {
		// Shares dataMap with the caller and starts in status BEGIN.
		super(transactionId, dataMap);
	}

}
