/*
 * Picks a shard for a string key by hashing it, reducing the hash modulo MODE_NUM and then modulo
 * the shard count. Example: a hash of 12345 with MODE_NUM 100 gives 45, and with four shards 45 %
 * 4 selects index 1.
 */
package itaf.core.dao.shard;

import itaf.core.dao.IShard;
import itaf.core.util.HashUtil;

import java.util.List;

public class RoundRobinShard<S> implements IShard<S> {

	private List<S> shards;
	//模数
	private int MODE_NUM = 100;
        /**
         * 构造函数
         * @param shards
         */
	public RoundRobinShard(List<S> shards) {
		this.shards = shards;
	}

	public RoundRobinShard(List<S> shards, int modeNum) {
		this(shards);
		this.MODE_NUM = modeNum;
	}
        
        /**
        * 根据key得到分库分表信息
        * @param key    
        * */
	@Override
	public S getShardInfo(String key) {
		long hashkey =  HashUtil.hash(key);
		int index = (int) (hashkey % MODE_NUM);
		return shards.get(index % shards.size());
	}

	
}
