/*
 * Returns shard information of type S for a given key.
 */
package itaf.core.dao;

public interface IShard<S> {

    public S getShardInfo(String key);
}
