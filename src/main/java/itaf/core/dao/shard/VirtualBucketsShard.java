/*
 * Maps a string key to a shard in two steps. The hash modulo 1024 names a virtual bucket, and
 * vpMap turns that bucket into an index into shards, so a bucket can be moved to another shard by
 * changing only the map.
 */
package itaf.core.dao.shard;

import itaf.core.dao.IShard;
import itaf.core.util.HashUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualBucketsShard<S> implements IShard<S> {

	private List<S> shards;
	//模数
	private int MODE_NUM = 1024;
	//虚拟到物理映射关系
	private Map<Integer, Integer> vpMap = new HashMap<Integer, Integer>();
	
	public VirtualBucketsShard(List<S> shards, Map<Integer, Integer> vpMap) {
		this.shards = shards;
		this.vpMap = vpMap;
	}

	
	/**
	* 根据key得到分库分表信息
	* @param key    
	* */
	@Override
	public S getShardInfo(String key) {
		long hashkey =  HashUtil.hash(key);
		int vindex = (int) (hashkey % MODE_NUM);
		// Every bucket the hash can reach needs an entry; a missing one returns null, and unboxing
		// it throws NullPointerException.
		int pindex = vpMap.get(vindex);
		return shards.get(pindex);
	}

}
