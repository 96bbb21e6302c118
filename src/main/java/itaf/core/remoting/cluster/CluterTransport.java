/*
 * Spreads requests over registered transports picked by a round-robin load balancer. register adds
 * transports under an id. Each submit first purges items marked inactive, then picks one and
 * forwards the request to it. If the chosen transport fails, it is marked inactive so the next
 * submit drops it from the registry, and the caller gets a new ItafException in place of the
 * original error.
 */
package itaf.core.remoting.cluster;

import itaf.core.exception.ItafException;
import itaf.core.loadbalance.ClusterItem;
import itaf.core.loadbalance.LoadBalance;
import itaf.core.loadbalance.support.RoundRobinLoadBalance;
import itaf.core.log.LogUtil;
import itaf.core.remoting.ITransport;
import itaf.core.remoting.entity.RemoteRequest;
import itaf.core.remoting.entity.RemoteResponse;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CluterTransport implements ITransport {
	private Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Keyed by registration id; the concurrent map lets register, purge and lookup run from
	 * different threads.
	 */
	private ConcurrentMap<String, ClusterItem<ITransport>> cpssRegistry = new ConcurrentHashMap<String, ClusterItem<ITransport>>();
	private LoadBalance lb = new RoundRobinLoadBalance();

	@Override
	public RemoteResponse syncSubmit(RemoteRequest remoteReq) throws ItafException {
		clearInvalidClusterItem();
		ClusterItem<ITransport> ci = lb.getClusterItem(cpssRegistry);
		try {
			return ci.getObj().syncSubmit(remoteReq);
		} catch (Exception ex) {
			// Mark invalid cluster item
			ci.setActive(false);
			throw new ItafException();
		}
	}

	@Override
	public void asyncSubmit(RemoteRequest remoteReq) throws ItafException {
		clearInvalidClusterItem();
		ClusterItem<ITransport> ci = lb.getClusterItem(cpssRegistry);
		try {
			ci.getObj().asyncSubmit(remoteReq);
		} catch (Exception ex) {
			// Mark invalid cluster item
			ci.setActive(false);
			throw new ItafException();
		}
	}

	private void clearInvalidClusterItem() {
		// Removing keys while iterating a ConcurrentHashMap key set does not throw; the null check
		// covers a key another thread removed between iteration and get.
		for (String key : cpssRegistry.keySet()) {
			ClusterItem<ITransport> item = cpssRegistry.get(key);
			if (item == null) {
				continue;
			}
			if (!item.isActive()) {
				cpssRegistry.remove(key);
			}
		}
	}

	public void register(String id, ITransport transport) {
		LogUtil.debug(log, "Transport info Id:{0},transport:{1}", id,transport);
		ClusterItem<ITransport> item = cpssRegistry.get(id);
		// Re-registering a known id only refreshes its timestamp; the passed transport is not
		// stored and the active flag is left unchanged.
		if (item != null) {
			item.setTimestamp(System.currentTimeMillis());
		} else {
			item = new ClusterItem<ITransport>();
			item.setId(id);
			item.setTimestamp(System.currentTimeMillis());
			item.setActive(true);
			item.setObj(transport);
			cpssRegistry.put(id,item);
		}
	}

}
