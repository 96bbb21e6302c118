package itaf.core.conf;

/**
 * 配置文件管理
 * 
 *
 */
public interface IPropertyConf
{
}
