/*
 * Implements ICache over an in-memory ConcurrentHashMap owned by each instance, so entries live
 * only in this JVM. Null keys or values make put, get and remove throw NullPointerException.
 */
package itaf.core.cache.support;

import itaf.core.cache.ICache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class JVMCache<K, V> implements ICache<K, V>
{
    private final ConcurrentMap<K, V> map = new ConcurrentHashMap<K, V>();

    @Override
    public void put(K key, V object)
    {
        map.put(key, object);
    }

    @Override
    public void remove(K key)
    {
        map.remove(key);
    }

    @Override
    public V get(K key)
    {
        return map.get(key);
    }

}
