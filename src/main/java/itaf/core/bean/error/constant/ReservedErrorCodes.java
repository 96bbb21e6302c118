/*
 * Fixed error code strings for errors without a specific code: unknown overall, unknown per error
 * type (system, business, third party), code processing, and a longer unknown code for version
 * one.
 */
package itaf.core.bean.error.constant;

public interface ReservedErrorCodes {

    /**
     * 未定义异常
     */
    String UNKNOWN_ERROR = "AE0599999999";
    
    /**
     * 未定义的系统异常
     */
    String UNKNOWN_SYSTEM_ERROR = "AE0509999999";

    /**
     * 未定义的业务异常
     */
    String UNKNOWN_BIZ_ERROR = "AE0519999999";

    /**
     * 未定义的第三方异常（调外部接口等）
     */
    String UNKNOWN_THIRD_PARTY_ERROR = "AE0529999999";

    /**
     * 代码加工异常
     */
    String CODE_PROCESSING_ERROR = "AE0509998998";
    
    
     /**
     * 未定义异常
     */
    String UNKNOW_ERROR_V1 = "AE15999999999999";
}
