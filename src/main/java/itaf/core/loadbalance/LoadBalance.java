/*
 * Contract for choosing one ClusterItem from a registry keyed by string, with ItafException when
 * nothing can be chosen.
 */
package itaf.core.loadbalance;

import itaf.core.exception.ItafException;

import java.util.concurrent.ConcurrentMap;

public interface LoadBalance {
	// ====================properties=====================

	// ======================methods=====================
	<T> ClusterItem<T> getClusterItem(ConcurrentMap<String, ClusterItem<T>> clusterRegistry) throws ItafException;

}
