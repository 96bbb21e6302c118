/*
 * Per-call record of a service invocation: entry, service, method, arguments, caller data, trace
 * id, timing, and counters of JDBC and SAL calls. DigestInfoHolder keeps one record per thread and
 * raises the counters, and LogFormatUtil reads the fields to build its log lines.
 */
package itaf.core.monitor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DigestInfo implements Serializable {
	public static final String FACADE = "facade";
	public static final String MOBILE = "mobile";
    public static final String FLUX = "flux";
    
	private static final long serialVersionUID = -1403718503551568601L;

	private String serviceEntry;
	private String serviceName;
	private String methodName;
	/**
	 * Set to the construction time, so a record made by DigestInfoHolder.init starts its clock
	 * there unless setStartTime replaces it.
	 */
	private long startTime = System.currentTimeMillis();
	private long endTime;
	private boolean exceptional;

	private Object[] args;
	private String callerAppName;
	private String callerIp;
	private String traceId;

	/**
	 * Raised by DigestInfoHolder.incrementJdbcCount and incrementSalCount. Each new record starts
	 * at zero.
	 */
	private int jdbcCount = 0;
	
	private int salCount = 0;
	
	 /**
	  * Lists every instance field reflectively in short-prefix style, as in
	  * DigestInfo[serviceEntry=...,jdbcCount=0,...].
	  */
	 @Override
     public String toString() {
         return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
     }
	 
	 /**
	  * Not a plain getter: each call stamps endTime with the current time and returns the gap from
	  * startTime, so two calls record two different end times.
	  */
	 public long getElapseTime(){
	     endTime=System.currentTimeMillis();
	     return endTime-startTime;
	 }
	
	/**
	 * Builds "(caller,traceId,startTime)" and writes "-" when the caller name is null or empty. A
	 * null trace id appears as "null". With caller "app", trace "t1" and start 1000 the result is
	 * "(app,t1,1000)".
	 */
	public String getInvokeTraceInfo() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(LogConstantDef.S_PREFIX);
		stringBuilder.append(StringUtils.defaultIfEmpty(callerAppName, LogConstantDef.NONE));
		stringBuilder.append(LogConstantDef.COMMA);
		stringBuilder.append(traceId);
		stringBuilder.append(LogConstantDef.COMMA);
		stringBuilder.append(StringUtils.defaultIfEmpty(String.valueOf(startTime), LogConstantDef.NONE));
		stringBuilder.append(LogConstantDef.S_SUFFIX);
		return stringBuilder.toString();
	}
	 

    public int getJdbcCount() {
        return jdbcCount;
    }

    public void setJdbcCount(int jdbcCount) {
        this.jdbcCount = jdbcCount;
    }

    public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	public boolean isExceptional() {
		return exceptional;
	}

	public void setExceptional(boolean exceptional) {
		this.exceptional = exceptional;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}

	public String getTraceId() {
		return traceId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	public String getCallerAppName() {
		return callerAppName;
	}

	public void setCallerAppName(String callerAppName) {
		this.callerAppName = callerAppName;
	}

	public String getCallerIp() {
		return callerIp;
	}

	public void setCallerIp(String callerIp) {
		this.callerIp = callerIp;
	}

    public String getServiceEntry() {
        return serviceEntry;
    }

    public void setServiceEntry(String serviceEntry) {
        this.serviceEntry = serviceEntry;
    }

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getSalCount() {
		return salCount;
	}

	public void setSalCount(int salCount) {
		this.salCount = salCount;
	}

}
