/*
 * Error type codes as strings: system "0", business "1", third party "2".
 */
package itaf.core.bean.error.constant;

public interface ErrorTypes
{

    String SYSTEM = "0";

    String BIZ = "1";

    String THIRD_PARTY = "2";
}
