/*
 * fetchData always returns null, so get finds only what put stored and never keeps a miss.
 */
package itaf.core.cache.support;

/**
 * Guava 缓存
 * 
 *
 */
public class DefaultGuavaCache extends AbstractGuavaCache<String, Object>
{
    
    @Override
    protected Object fetchData(String key)
    {
        return null;
    }

}
