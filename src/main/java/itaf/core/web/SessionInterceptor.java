/*
 * Rejects a request before its handler runs unless the HTTP session holds an attribute under
 * WebContext.G_SESSION. It throws NOLOGIN_EXCEPTION, which Spring passes to its registered
 * exception resolvers, such as ExceptionHandler.
 */
package itaf.core.web;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.log.LogUtil;
import itaf.core.web.context.WebContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class SessionInterceptor extends HandlerInterceptorAdapter {
	private final Logger log = LoggerFactory.getLogger(SessionInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		LogUtil.debug(log, "==============执行顺序: 1、SessionInterceptor preHandle================");

		// getSession() creates a session when none exists, so a first request without a session
		// gets a new, empty one and is still rejected.
		Object session = request.getSession().getAttribute(WebContext.G_SESSION);
		if (null == session) {
			throw new ItafException(CoreExceptionEnum.NOLOGIN_EXCEPTION);
		}

		return true;
	}

}
