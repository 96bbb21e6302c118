package itaf.core.conf;

import java.util.Properties;

/**
 * 默认实现
 *
 */
public class DefaultSpringConf extends AbstractSpringConf {


    @Override
    protected Properties loadPropertiesConf(Properties result) {
        return null;
    }
}
