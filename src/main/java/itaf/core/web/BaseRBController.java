/*
 * Builds the same ItafResult envelope as BaseController, but serializes it with JsonUtil and
 * returns the JSON string, so a handler can return it as the response body without touching the
 * WebContext. The no-argument variants leave the data field unset.
 */
package itaf.core.web;

import itaf.core.bean.ItafResult;
import itaf.core.util.JsonUtil;

public class BaseRBController {

	protected String submitSuccess(Object retObj){
		
		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(true);
		result.setData(retObj);
		return JsonUtil.toJSONString(result);
		
	}
	
	protected String submitSuccess(){
		
		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(true);
		return JsonUtil.toJSONString(result);
		
	}
	
	
	protected String submitFail(Object retObj){
		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(false);
		result.setData(retObj);
		return JsonUtil.toJSONString(result);
		
	}
	
	protected String submitFail(){
		ItafResult<Object> result = new ItafResult<Object>();
		result.setSuccess(false);
		return JsonUtil.toJSONString(result);
		
	}
	
}
