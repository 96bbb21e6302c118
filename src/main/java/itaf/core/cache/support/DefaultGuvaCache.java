package itaf.core.cache.support;

/**
 * GUVA 缓存
 * 
 *
 */
public class DefaultGuvaCache extends AbstractGuvaCache<String, Object>
{
    
    @Override
    protected Object fetchData(String key)
    {
        return null;
    }

}
