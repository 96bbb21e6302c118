/*
 * Shared ConcurrentHashMap registry: register replaces any value under the same key, getVaue gives
 * null for an unknown key, and null keys or values raise NullPointerException.
 */
package itaf.core.manager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 管理器基类，以线程安全的 map 保存登记的对象
 */
public abstract class AbstractManager<K, V> implements IManager<K, V> {

	protected ConcurrentMap<K, V> map = new ConcurrentHashMap<K, V>();

	@Override
	public void register(K key, V v) {
		map.put(key, v);
	}

	@Override
	public void unRegister(K key) {
		map.remove(key);
	}

	@Override
	public V getVaue(K key) {
		return map.get(key);
	}

}
