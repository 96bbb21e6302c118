package itaf.core.exception;

/**
 * 异常类型
 */
public interface IExceptionEnum {

	/**
	 * 错误码
	 * 
	 * @return
	 */
	public String errorCode();

	/**
	 * 错误级别
	 * 
	 * @return
	 */
	public String errorLevel();

	/**
	 * 错误类型
	 * 
	 * @return
	 */
	public String errorType();

	/**
	 * 描述
	 * 
	 * @return
	 */
	public String desc();

}
