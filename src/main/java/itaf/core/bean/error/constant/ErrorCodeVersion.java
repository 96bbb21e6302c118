/*
 * String constants for error code versions: default "0" and version "1".
 */
package itaf.core.bean.error.constant;

public interface ErrorCodeVersion
{

    String DEFAULT_VERSION = "0";

    String VERSION_ONE = "1";
}
