package itaf.core.flow;

/**
 * 流程状态
 */
public enum FlowStatusEnum {
	/**
	 * 流程开始
	 */
	BEGIN
}
