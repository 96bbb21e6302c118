/*
 * Lists the core error conditions as constants that carry a code, a level, a type and a Chinese
 * description. Each constant exposes these four strings through the IExceptionEnum accessors.
 * Callers pass a constant to ItafException, for example CONFIGURATION_ERROR when the properties
 * file can't be read.
 */
package itaf.core;

import itaf.core.bean.error.constant.ErrorTypes;
import itaf.core.exception.IExceptionEnum;

public enum CoreExceptionEnum implements IExceptionEnum
{

    /**
     * Codes run from 000 to 020 in declaration order, one per constant. Every constant has level
     * "5" and type ErrorTypes.SYSTEM.
     */
    UNKNOWN_EXCEPTION("000", "5", ErrorTypes.SYSTEM, "系统未知错误"),

    CONFIGURATION_ERROR("001", "5", ErrorTypes.SYSTEM, "系统配置错误"),

    REQUEST_PARAM_NULLVALUE("002", "5", ErrorTypes.SYSTEM, "请求参数为空"),

    REQUEST_UNSUPPORT_ANNOTATION("003", "5", ErrorTypes.SYSTEM, "请求参数不支持注解"),

    REQUEST_PARAM_ILLEGAL("004", "5", ErrorTypes.SYSTEM, "请求参数非法"),

    ILLEGAL_DATA("005", "5", ErrorTypes.SYSTEM, "数据非法"),

    REMOTE_INVOKE_ERROR("006", "5", ErrorTypes.SYSTEM, "远程服务调用异常"),

    SEQ_MAX_ERROR("007", "5", ErrorTypes.SYSTEM, "SEQ超出最大值"),

    SEQ_MIN_ERROR("008", "5", ErrorTypes.SYSTEM, "SEQ低于最小值"),

    BEAN_CONVERT_ERROR("009", "5", ErrorTypes.SYSTEM, "对象转换错误"),

    SEQ_CACHE_ERROR("010", "5", ErrorTypes.SYSTEM, "SEQ缓存异常"),

    IO_EXCEPTION("011", "5", ErrorTypes.SYSTEM, "IO异常"),

    NOLOGIN_EXCEPTION("012", "5", ErrorTypes.SYSTEM, "没有异常登录异常"),

    CAPTCHA_EXCEPTION("013", "5", ErrorTypes.SYSTEM, "验证码异常"),

    SEQ_UNSUPPORT_ERROR("014", "5", ErrorTypes.SYSTEM, "SEQ不支持"),

    NETTY_EXCEPTON("015", "5", ErrorTypes.SYSTEM, "SEQ不支持"),

    SIGNATURE_EXCEPTON("016", "5", ErrorTypes.SYSTEM, "签名验签异常"),

    UNDEFINED_TRANSACTION("017", "5", ErrorTypes.SYSTEM, "未定义交易异常"),

    UNSUPPORTED_TYPE_CONVERT("018", "5", ErrorTypes.SYSTEM, "不支持该类型异常"),

    ARGUMENT_EXCEPTION("019", "5", ErrorTypes.SYSTEM, "参数输入异常"),
    
    /**
     * The trailing comma and semicolon end the constant list so that fields and the constructor
     * can follow.
     */
    XSS_EXCEPTION("020", "5", ErrorTypes.SYSTEM, "注入攻击异常"), ;

    /**
     * The four fields are set only in the constructor and never reassigned afterwards.
     */
    private String errorCode;

    private String errorLevel;

    private String errorType;

    private String desc;

    private CoreExceptionEnum(String errorCode, String errorLevel, String errorType, String desc)
    {
        this.desc = desc;
        this.errorCode = errorCode;
        this.errorLevel = errorLevel;
        this.errorType = errorType;
    }

    /**
     * The accessors return the stored strings unchanged, so callers can treat these constants like
     * any other IExceptionEnum.
     */
    @Override
    public String errorCode()
    {
        return errorCode;
    }

    @Override
    public String errorLevel()
    {
        return errorLevel;
    }

    @Override
    public String errorType()
    {
        return errorType;
    }

    @Override
    public String desc()
    {
        return desc;
    }

}
