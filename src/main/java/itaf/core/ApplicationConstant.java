/*
 * Holds the system property key and the default itaf properties file name.
 */
package itaf.core;

public interface ApplicationConstant
{
    String ITAF_PROPERTIES_KEY = "itaf";

    String DEFAULT_ITAF_PROPERTIES = "itaf.properties";

}
