/*
 * Static accessors for the current request, its session and the servlet context, for code that is
 * not handed a request. The first three go through Spring's RequestContextHolder, which has
 * request attributes only while a request is being processed on the current thread; outside that
 * it returns null, and these calls then fail with NullPointerException. getServletContext instead
 * uses the root web application context found by ContextLoader.
 */
package itaf.core.web;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WebUtil {
	/**
	 * 在对象外直接获取request对象
	 */
	public static HttpServletRequest getRequest() {
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
	}

	/**
	 * 在对象外直接获取session对象
	 */
	public static HttpSession getSession() {
		// getSession() with no argument creates a session if the request has none.
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession();
	}

	/**
	 * 在对象外直接获取application对象
	 */
	public static ServletContext getApplication() {
		// Reaches the servlet context through the session, so calling this also creates a session
		// when none exists.
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession().getServletContext();
	}

	/**
	 * 在对象外直接获取servletcontext对象
	 */
	public static ServletContext getServletContext() {
		return ContextLoader.getCurrentWebApplicationContext().getServletContext();
	}
}
