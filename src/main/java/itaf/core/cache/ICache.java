package itaf.core.cache;

/**
 * cache 缓存对象
 * 
 *
 */
public interface ICache<K, V>
{
    /***
     * 获取值
     * 
     * @param key
     * @return
     */
    public V get(K key);

    /***
     * 放置值
     * 
     * @param key
     * @param object
     */
    public void put(K key, V object);

    /***
     * 删除部分值
     * 
     * @param key
     */
    public void remove(K key);
}
