/*
 * Hooks into Spring's placeholder configurer. After the superclass merges its configured property
 * sources, the merged set is handed to the subclass's loadPropertiesConf, and whatever that
 * returns is used to resolve placeholders.
 */
package itaf.core.conf;

import java.io.IOException;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public abstract class AbstractSpringConf extends PropertyPlaceholderConfigurer implements IPropertyConf {

	@Override
    protected Properties mergeProperties() throws IOException {

        //合并公共配置项
        Properties result = super.mergeProperties();
        return loadPropertiesConf(result);
    }

    /***
     * 加载配置项
     * @param properties
     * @return
     */
    protected abstract Properties loadPropertiesConf(Properties properties);

}
