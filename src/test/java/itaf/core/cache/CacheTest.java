/*
 * CacheManager is a static registry, so caches registered here stay for later tests: one under an
 * explicit name, one under its class name.
 */
package itaf.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import itaf.core.cache.support.AbstractGuavaCache;
import itaf.core.cache.support.DefaultGuavaCache;
import itaf.core.cache.support.JVMCache;

import org.junit.Test;

public class CacheTest {

	@SuppressWarnings("unchecked")
	@Test
	public void jvmCacheKeepsWhatIsPutAndForgetsWhatIsRemoved() {
		CacheManager.register("jvm", new JVMCache<String, Object>());
		ICache<String, Object> cache = (ICache<String, Object>) CacheManager.getCache("jvm");
		cache.put("k", "v");
		assertEquals("v", cache.get("k"));
		cache.remove("k");
		assertNull(cache.get("k"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void guavaCacheRegisteredByClassKeepsWhatIsPut() {
		CacheManager.register(new DefaultGuavaCache());
		ICache<String, Object> cache = (ICache<String, Object>) CacheManager.getCache(DefaultGuavaCache.class.getName());
		cache.put("k", "v");
		assertEquals("v", cache.get("k"));
		// A key that was never put gives null, because DefaultGuavaCache fetches nothing.
		assertNull(cache.get("never put"));
		cache.remove("k");
		assertNull(cache.get("k"));
	}

	/**
	 * fetchData counts its calls and returns the key plus "!", or null for keys starting with
	 * "missing".
	 */
	static class CountingCache extends AbstractGuavaCache<String, String> {
		int fetches;

		protected String fetchData(String key) {
			fetches++;
			return key.startsWith("missing") ? null : key + "!";
		}
	}

	@Test
	public void fetchDataIsCalledOncePerKeyAndANullIsNotKept() {
		CountingCache cache = new CountingCache();
		assertEquals("a!", cache.get("a"));
		assertEquals("a!", cache.get("a"));
		assertEquals("b!", cache.get("b"));
		// "a" twice and "b" once make two fetches, since the second "a" is a hit; each "missing"
		// call fetches again because null is not kept, so the count ends at 4.
		assertEquals(2, cache.fetches);
		assertNull(cache.get("missing"));
		assertNull(cache.get("missing"));
		assertEquals(4, cache.fetches);
	}
}
