package itaf.core.conf;

import itaf.core.ApplicationConstant;
import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 默认实现
 *
 */
public class DefaultSpringConf extends AbstractSpringConf {


    /**
     * Adds the itaf properties file (system property "itaf", default itaf.properties on the
     * classpath) to the merged properties and returns them all.
     */
    @Override
    protected Properties loadPropertiesConf(Properties result) {
        String location = System.getProperty(ApplicationConstant.ITAF_PROPERTIES_KEY,
                ApplicationConstant.DEFAULT_ITAF_PROPERTIES);
        try {
            PropertiesLoaderUtils.fillProperties(result, new DefaultResourceLoader().getResource(location));
        } catch (IOException e) {
            throw new ItafException(CoreExceptionEnum.CONFIGURATION_ERROR, "can't read " + location, e);
        }
        return result;
    }
}
