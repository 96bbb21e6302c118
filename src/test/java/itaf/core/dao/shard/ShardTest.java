/*
 * Checks both shard strategies over four shards: a key must map to the same shard every time, and
 * 200 keys must reach all four shards.
 */
package itaf.core.dao.shard;

import static org.junit.Assert.assertEquals;

import itaf.core.dao.IShard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ShardTest {
	private final List<String> shards = Arrays.asList("s0", "s1", "s2", "s3");

	private void assertStableAndSpread(IShard<String> shard) {
		Set<String> used = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			String key = "user" + i;
			// Asking twice for the same key catches any randomness or hidden state in
			// getShardInfo.
			assertEquals(shard.getShardInfo(key), shard.getShardInfo(key));
			used.add(shard.getShardInfo(key));
		}
		assertEquals(new HashSet<String>(shards), used);
	}

	@Test
	public void roundRobinShardIsStableAndSpread() {
		// The second argument is the modulus, here one value per shard.
		RoundRobinShard<String> shard = new RoundRobinShard<String>(shards, shards.size());
		assertStableAndSpread(shard);
		// the same on every run: FNV-1a of "a" is 0xe40c292c
		assertEquals("s0", shard.getShardInfo("a"));
		// the default modulus of 100 over four shards
		assertStableAndSpread(new RoundRobinShard<String>(shards));
	}

	@Test
	public void virtualBucketsShardIsStableAndSpread() {
		Map<Integer, Integer> buckets = new HashMap<Integer, Integer>();
		// The 1024 buckets go round the four shards by i % 4, so bucket 5 maps to 1 and bucket 6
		// to 2.
		for (int i = 0; i < 1024; i++) {
			buckets.put(i, i % shards.size());
		}
		assertStableAndSpread(new VirtualBucketsShard<String>(shards, buckets));
	}
}
