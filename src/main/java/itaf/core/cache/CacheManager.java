/*
 * Keeps one static, process-wide registry of ICache instances keyed by name in a concurrent map.
 * The one-argument register uses the cache's class name as its key. Registering a name again
 * replaces the earlier cache, and getCache returns null for an unknown name.
 */
package itaf.core.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 缓存管理类
 *
 */
public class CacheManager
{

    private static ConcurrentMap<String, ICache<?, ?>> cacheMap = new ConcurrentHashMap<String, ICache<?, ?>>();

    public static void register(ICache<?, ?> cache)
    {
        String name = cache.getClass().getName();
        register(name, cache);
    }

    public static void register(String name, ICache<?, ?> cache)
    {
        cacheMap.put(name, cache);
    }

    public static ICache<?, ?> getCache(String name)
    {
        return cacheMap.get(name);
    }

}
