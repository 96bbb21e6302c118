/*
 * Loads through Guava's get-with-loader: on a miss the Callable runs fetchData, and a non-null
 * result is stored and returned. A null result makes Guava throw, and get turns that into a null
 * return with nothing stored. The cache has no size limit or expiry, so entries stay until remove
 * runs or a later put replaces them.
 */
package itaf.core.cache.support;

import itaf.core.cache.ICache;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader.InvalidCacheLoadException;

/**
 * Guava 缓存基类：未命中时由 fetchData 加载并保存，fetchData 返回 null 时不保存
 * 
 *
 */
public abstract class AbstractGuavaCache<K, V> implements ICache<K, V>
{
    private final Cache<K, V> cache = CacheBuilder.newBuilder().build();

    protected abstract V fetchData(K key);

    @Override
    public V get(final K key)
    {
        try
        {
            // Guava runs one load at a time per key, so concurrent misses on a key share one
            // fetchData call; a key whose load gave null calls fetchData again on its next get.
            return cache.get(key, new Callable<V>()
            {
                @Override
                public V call()
                {
                    return fetchData(key);
                }
            });
        }
        catch (InvalidCacheLoadException e)
        {
            // fetchData gave null: nothing is kept
            return null;
        }
        catch (ExecutionException e)
        {
            // A failure wrapped in ExecutionException is rethrown as IllegalStateException with
            // the same cause; unchecked ones arrive as Guava's UncheckedExecutionException and
            // pass through uncaught.
            throw new IllegalStateException(e.getCause());
        }
    }

    @Override
    public void put(K key, V object)
    {
        cache.put(key, object);
    }

    @Override
    public void remove(K key)
    {
        cache.invalidate(key);
    }

}
