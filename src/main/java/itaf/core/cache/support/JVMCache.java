package itaf.core.cache.support;

import itaf.core.cache.ICache;

public class JVMCache<K, V> implements ICache<K, V>
{

    @Override
    public void put(K key, V object)
    {

    }

    @Override
    public void remove(K key)
    {

    }

    @Override
    public V get(K key)
    {
        return null;
    }

}
