/*
 * Plain holder for one node: an id, a timestamp in whatever units the caller uses, an active flag
 * and the node object of type T; nothing here sets or checks them.
 */
package itaf.core.loadbalance;

/**
 * 集群中的一个节点：标识、登记时间、是否可用及节点对象
 */
public class ClusterItem<T> {

	private String id;

	private long timestamp;

	private boolean active;

	private T obj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}
}
