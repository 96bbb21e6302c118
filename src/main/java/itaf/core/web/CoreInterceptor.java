/*
 * Fills the current WebContext from each request before its handler runs, then renders any result
 * a handler stored under G_RESPONSE as JSON, and finally clears the context. Spring calls
 * preHandle, postHandle and afterCompletion in that order. preHandle copies query and form
 * parameters into the context, then merges the fields of a JSON body. postHandle swaps in a
 * JsonView only when a result was stored. WebContextHolder.clean is called in afterCompletion and
 * also when the JSON body fails, so context state from one request is not left behind.
 */
package itaf.core.web;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.log.LogUtil;
import itaf.core.util.JsonUtil;
import itaf.core.util.StringUtil;
import itaf.core.web.context.WebContext;
import itaf.core.web.context.WebContextHolder;
import itaf.core.web.view.JsonView;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class CoreInterceptor extends HandlerInterceptorAdapter {
	private final Logger log = LoggerFactory.getLogger(CoreInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request,HttpServletResponse response, Object handler) throws Exception {
		
		LogUtil.info(log, "==============执行顺序: 1、CoreInterceptor preHandle ================");
		
		WebContext context = WebContextHolder.getWebContext();
		context.setRequest(request);
		context.setResponse(response);
		
		// Only the first value of a repeated parameter is kept, because getParameter returns the
		// first one: for ?a=1&a=2, the context gets "1".
		Map<String, String[]> reqmap = request.getParameterMap();
		for (String key : reqmap.keySet()) {
			String val = request.getParameter(key);
			context.put(key, val);
		}
		// JSON body keys are added after the query and form parameters.
		// An empty body adds nothing. A body that can't be read or parsed cleans the context before
		// it fails, because afterCompletion does not run when preHandle throws.
		if(StringUtil.contains(request.getContentType(), "application/json")){
			try {
				String jsonData = readJSONData(request);
				LogUtil.debug(log, "Input jsonData:{0}", jsonData);
				Map<String, Object> map = JsonUtil.parseObject(jsonData, HashMap.class);
				if (map != null) {
					context.putAll(map);
				}
			} catch (RuntimeException e) {
				WebContextHolder.clean();
				throw e;
			}
		}
		
		return true;
	}
	
	/**
	 * Lines are joined with no separator. That keeps valid JSON intact, since JSON strings can't
	 * hold raw line breaks and newlines between tokens are only whitespace. Any read failure is
	 * logged and rethrown as an IO_EXCEPTION ItafException, which the caller's RuntimeException
	 * catch then handles.
	 */
	private String readJSONData(HttpServletRequest request) {
		StringBuffer json = new StringBuffer();
		String lineString = null;
		try {
			BufferedReader reader = request.getReader();
			while ((lineString = reader.readLine()) != null) {
				json.append(lineString);
			}
		} catch (Exception e) {
			LogUtil.error(log, e);
			throw new ItafException(CoreExceptionEnum.IO_EXCEPTION,e);
		}
		return json.toString();
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		LogUtil.info(log, "==============执行顺序: 2、CoreInterceptor postHandle================");
		
		WebContext context = WebContextHolder.getWebContext();
		Object respObj = context.getData(WebContext.G_RESPONSE);
		
		// Without a stored result, the handler's own view and model are left unchanged.
		if(respObj == null){
			return;
		}
		
		JsonView jv = new JsonView();
		modelAndView.setView(jv);
		modelAndView.addObject(WebContext.G_RESPONSE, respObj);
		
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		LogUtil.info(log, "==============执行顺序: 3、CoreInterceptor afterCompletion================");
		// Spring calls this once the request is finished, even if the handler threw an exception.
		WebContextHolder.clean();
	}
	
	
}
