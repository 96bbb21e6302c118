/*
 * Hands out cluster items in turn by indexing the registry's current key array with a per-instance
 * counter that grows by one per call and is set back to zero once it passes ten million.
 */
package itaf.core.loadbalance.support;

import itaf.core.exception.ItafException;
import itaf.core.loadbalance.ClusterItem;
import itaf.core.loadbalance.LoadBalance;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoundRobinLoadBalance implements LoadBalance {
	// ====================properties=====================
	private Logger log = LoggerFactory.getLogger(this.getClass());
	private AtomicLong counter = new AtomicLong(0L);

	// ======================methods=====================
	/**
	 * 根据序列均匀的产生索引，从而获取服务器
	 */
	@Override
	public <T> ClusterItem<T> getClusterItem(ConcurrentMap<String, ClusterItem<T>> cpssRegistry) throws ItafException {
		// 计数器过大时归零
		if (counter.get() > 10000000) {
			counter.set(0L);
		}
		Object[] ids = cpssRegistry.keySet().toArray();
		// An empty registry ends in ItafException, so the modulo below never divides by zero.
		if (ids == null || ids.length <= 0) {
			// 如果为空的话就抛出异常
			throw new ItafException();
		}
		ids = cpssRegistry.keySet().toArray();
		if (ids == null || ids.length <= 0) {
			// 如果为空的话就抛出异常
			throw new ItafException();
		}
		// 实现均匀的分配
		long countValue = counter.getAndIncrement();
		// The counter value modulo the key count picks the slot: with the counter at 7 and 3 keys,
		// index 1 is used and the counter moves on to 8.
		ClusterItem<T> item = cpssRegistry.get(ids[(int) countValue % ids.length]);

		if (log.isDebugEnabled()) {
			log.debug("using: " + item);
		}
		return item;
	}
}
