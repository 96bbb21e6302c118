/*
 * Turns an exception thrown while handling a request into a failed ItafResult, placed under
 * G_RESPONSE in a model rendered by JsonView. That is the same envelope CoreInterceptor renders
 * for successful calls, so the client gets a JSON error body instead of an error page. doHandler
 * chooses the error code and message and wraps them in an ExceptionContext; resolveException only
 * builds the model and view around that result.
 */
package itaf.core.web;

import itaf.core.CoreExceptionEnum;
import itaf.core.bean.ItafResult;
import itaf.core.exception.ItafException;
import itaf.core.flow.context.ExceptionContext;
import itaf.core.log.LogUtil;
import itaf.core.web.context.WebContext;
import itaf.core.web.view.JsonView;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

public class ExceptionHandler implements HandlerExceptionResolver {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) {
		ItafResult<?> result = doHandler(ex);
		JsonView view = new JsonView();
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(WebContext.G_RESPONSE, result);
		ModelAndView mv = new ModelAndView(view, model);
		return mv;
	}

	/**
	 * ItafException passes through with its own code; one without a code is an unknown error.
	 * IllegalArgumentException maps to ILLEGAL_DATA and keeps its message. Anything else becomes
	 * UNKNOWN_EXCEPTION, and the original is logged but not carried over.
	 */
	public ItafResult<?> doHandler(Exception ex) {
		// The default is set first, so the final logging branch needs no assignment of its own.
		ItafException ae = new ItafException(CoreExceptionEnum.UNKNOWN_EXCEPTION);
		// The null check keeps the getErrorCode().errorCode() call below from failing. An
		// ItafException without a code drops to the else branch and is logged like any other
		// unknown exception.
		if (ex instanceof ItafException && ((ItafException) ex).getErrorCode() != null) {
			ae = (ItafException) ex;
		} else if (ex instanceof IllegalArgumentException) {
			ae = new ItafException(CoreExceptionEnum.ILLEGAL_DATA, ex.getMessage());
		} else {
			// Only this branch logs. Coded ItafExceptions and IllegalArgumentExceptions are
			// returned to the client without being logged here.
			LogUtil.error(logger, ex);
		}

		ExceptionContext ec = new ExceptionContext();
		ec.setErrorCode(ae.getErrorCode().errorCode());
		ec.setErrorMessage(ae.getMessage());

		ItafResult<?> result = new ItafResult<>();
		result.setSuccess(false);
		result.setException(ec);
		return result;
	}

}
