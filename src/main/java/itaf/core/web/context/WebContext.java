/*
 * Holds per-request state: a string-keyed map of application data plus the servlet request and
 * response, with typed readers that convert stored values when read. Session access goes through
 * the request's HTTP session under the G_SESSION attribute, so setRequest must be called before
 * getSession or setSession. Most typed getters delegate to getData(key, clazz), which uses
 * commons-beanutils ConvertUtils. The date getters instead accept a Date as is or parse a String
 * with a fixed pattern.
 */
package itaf.core.web.context;

import com.google.common.collect.Maps;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.log.LogUtil;
import itaf.core.util.DateUtil;
import itaf.core.web.ISession;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebContext {
	public final static String G_SESSION = "g_session";
	public final static String G_RESPONSE = "g_response";
	
	private final Logger log=LoggerFactory.getLogger(this.getClass());

	/**
	 * Backs getData, put and putAll; putting an existing key overwrites the earlier value.
	 */
	private Map<String, Object> appDataMap = Maps.newHashMap();
	private HttpServletRequest request;
	private HttpServletResponse response;

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public Object getData(String key) {
		return appDataMap.get(key);
	}

	/**
	 * An absent key or a stored null returns null without conversion; otherwise ConvertUtils
	 * converts the value, so a stored "42" read with Integer.class gives 42.
	 */
	public <T> T getData(String key, Class<T> clazz) {
		Object object = this.getData(key);
		if (object == null) {
			return null;
		}
		return (T) ConvertUtils.convert(object, clazz);
	}

	public void put(String key, Object value) {
		this.appDataMap.put(key, value);
	}

	/**
	 * Throws rather than returning null when no request is bound. The servlet getSession() creates
	 * an HTTP session if none exists, and the result is null when nothing is stored under
	 * G_SESSION.
	 */
	public ISession getSession() {
		if (this.request == null) {
			throw new ItafException(CoreExceptionEnum.UNKNOWN_EXCEPTION, "ruquest is null");
		}
		return (ISession) this.request.getSession().getAttribute(G_SESSION);
	}

	public void setSession(ISession session) {
		if (this.request == null) {
			LogUtil.debug(log, "reqeust is null {0}",request);
			throw new ItafException(CoreExceptionEnum.UNKNOWN_EXCEPTION, "ruquest is null");
		}
		this.request.getSession().setAttribute(G_SESSION, session);
	}

	/**
	 * A String must match yyyy-MM-dd. Any type other than Date or String, such as a Long
	 * timestamp, throws BEAN_CONVERT_ERROR.
	 */
	public Date getDate(String name) {
		Object object = getData(name);
		if (object == null) {
			return null;
		}
		if (object instanceof Date) {
			return (Date) object;
		}
		if (object instanceof String) {
			return DateUtil.parse((String) object, "yyyy-MM-dd");
		}
		throw new ItafException(CoreExceptionEnum.BEAN_CONVERT_ERROR, "unsupported_date_convert :" + object);

	}

	/**
	 * Same rules as getDate, but a String must also carry the time of day.
	 */
	public Date getDateTime(String name) {
		Object object = getData(name);
		if (object == null) {
			return null;
		}
		if (object instanceof Date) {
			return (Date) object;
		}
		if (object instanceof String) {
			return DateUtil.parse((String) object, "yyyy-MM-dd HH:mm:ss");
		}
		throw new ItafException(CoreExceptionEnum.BEAN_CONVERT_ERROR, "unsupported_datetime_convert :" + object);
	}

	public Boolean getBoolean(String name) {
		return this.getData(name, Boolean.class);
	}

	public Integer getInteger(String name) {
		return this.getData(name, Integer.class);
	}

	public Long getLong(String name) {
		return this.getData(name, Long.class);
	}

	public String getString(String name) {
		return this.getData(name, String.class);
	}

	// BigDecimal
	public BigDecimal getBigDecimal(String name) {
		return this.getData(name, BigDecimal.class);
	}
	/**
	 * Copies every entry, replacing values of keys already present.
	 */
	public void putAll(Map<String,Object> map) {
		appDataMap.putAll(map);
		
	}

}
