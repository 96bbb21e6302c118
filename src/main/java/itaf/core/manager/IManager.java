/*
 * Registry contract: register, unregister and look up a value by key.
 */
package itaf.core.manager;

public interface IManager<K,V> {
	
	void register(K key, V v);

	void unRegister(K key);

	V getVaue(K key);

}
