/*
 * Unchecked exception that carries an IExceptionEnum code and an optional ErrorContext.
 * Constructors given only a code use its desc() as the message, and the others take an explicit
 * message, a cause, or both. The copy constructor wraps another ItafException as its cause and
 * carries over that exception's code and context.
 */
package itaf.core.exception;

import itaf.core.bean.ErrorContext;

public final class ItafException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private IExceptionEnum errorCode;

	private ErrorContext errorContext;

	public ItafException() {
		super();
	}

	public ItafException(ItafException e) {
		super(e);
		errorCode = e.getErrorCode();
		errorContext = e.getErrorContext();
	}

	/**
	 * errorCode must not be null, because desc() is called on it before the field is set.
	 */
	public ItafException(IExceptionEnum errorCode) {
		super(errorCode.desc());
		this.errorCode = errorCode;
	}

	public ItafException(IExceptionEnum errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public ItafException(IExceptionEnum errorCode, Throwable cause) {
		super(errorCode.desc(), cause);
		this.errorCode = errorCode;
	}

	public ItafException(IExceptionEnum errorCode, String errorMessage, Throwable cause) {
		super(errorMessage, cause);
		this.errorCode = errorCode;
	}

	public IExceptionEnum getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(IExceptionEnum errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorContext getErrorContext() {
		return errorContext;
	}

	public void setErrorContext(ErrorContext errorContext) {
		this.errorContext = errorContext;
	}

}
