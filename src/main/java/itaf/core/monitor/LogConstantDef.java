/*
 * Shared tokens for the digest log lines: brackets, separators, the Y/N success flags, "-" for
 * missing values, and the names of the SAL, DAL and service loggers.
 */
package itaf.core.monitor;

public class LogConstantDef {
    /**
     * Parentheses wrap each section of a line, as in "(UserDao.insert,Y,5ms,facade)". The square
     * brackets below enclose a whole summary line.
     */
    public static final String S_PREFIX = "(";
    public static final String S_SUFFIX = ")";
    public static final String S_PREFIX_IN = "(IN";
    public static final String S_PREFIX_OUT = "(OUT";
    public static final String C_PREFIX = "[";
    public static final String C_SUFFIX = "]";
    public static final String COMMA = ",";
    public static final String DOT = ".";
    public static final String SUCCESS = "Y";
    public static final String FAIL = "N";
    public static final String MSEL = "ms";
    public static final String NONE = "-";
    public static final String EMPTY = "";
    public static final String VRTL = "|";
    public static final String EQUAL = "=";
    public static final String ALL_FLAG = "*";
    public static final String[] EXCLUDE = {"serialVersionUID"};
    public static final String PRE_GETTER = "get";
    public static final String TNTINSTID = "tntInstId";
    public static final String OPERATOR = "operator";
    public static final String IP_ID = "ipId";
    public static final String IP_ROLE_ID = "ipRoleId";

    /**
     * Logger names for LoggerFactory.getLogger. The digest names below, such as DAL_DIGEST_LOGGER
     * used by DalMonitorInterceptor, send each kind of summary line to its own logger.
     */
    public static final String SAL_INFO_LOGGER = "SAL-INFO";
    public static final String DAL_INFO_LOGGER = "DAL-INFO";
    public static final String SERVICE_INFO_LOGGER = "SERVICE-INFO";
    public static final String SERVICE_QUERY_INFO_LOGGER = "SERVICE-QUERY-INFO";

    public static final String LOCAL_HOST="LocalHost";
	public static final String TRACE_ID="traceId";
	public static final String DAL_DIGEST_LOGGER="DAL-DIGEST";
	public static final String SAL_DIGEST_LOGGER = "SAL-DIGEST";
	public static final String SERVICE_DIGEST_LOGGER = "SERVICE-DIGEST";
}
