/*
 * Gives controller subclasses helpers that wrap an optional payload in an ItafResult with a
 * success flag and store it in the current WebContext under G_RESPONSE instead of returning it.
 * CoreInterceptor.postHandle later reads that key and attaches a JsonView, so these helpers must
 * run inside request handling, after preHandle has set up the context and before afterCompletion
 * cleans it.
 */
package itaf.core.web;

import itaf.core.bean.ItafResult;
import itaf.core.web.context.WebContext;
import itaf.core.web.context.WebContextHolder;

public class BaseController {

	protected void submitSuccess(Object retObj) {

		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(true);
		result.setData(retObj);
		WebContext context = WebContextHolder.getWebContext();
		context.put(WebContext.G_RESPONSE, result);

	}

	protected void submitSuccess() {

		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(true);
		WebContext context = WebContextHolder.getWebContext();
		context.put(WebContext.G_RESPONSE, result);

	}

	protected void submitFail(Object retObj) {
		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(false);
		result.setData(retObj);
		WebContext context = WebContextHolder.getWebContext();
		context.put(WebContext.G_RESPONSE, result);
	}

	protected void submitFail() {
		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(false);
		WebContext context = WebContextHolder.getWebContext();
		context.put(WebContext.G_RESPONSE, result);
	}

	

}
