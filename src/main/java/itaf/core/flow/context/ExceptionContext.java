/*
 * Carries an error as a code and a message, both null until set; ItafResult holds one as its
 * exception.
 */
package itaf.core.flow.context;

/**
 * 异常信息：错误码与错误描述
 */
public class ExceptionContext {

	private String errorCode;

	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
