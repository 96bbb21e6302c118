/*
 * Hashes strings to a value that depends only on their UTF-8 bytes, not on the platform charset.
 */
package itaf.core.util;

import java.nio.charset.Charset;

/**
 * 哈希工具类
 */
public class HashUtil {

	private static final long FNV_OFFSET_BASIS = 0x811c9dc5L;
	private static final long FNV_PRIME = 0x01000193L;

	/**
	 * FNV-1a 32-bit over the key's UTF-8 bytes, unsigned: the same non-negative value on every run.
	 */
	public static long hash(String key) {
		long hash = FNV_OFFSET_BASIS;
		for (byte b : key.getBytes(Charset.forName("UTF-8"))) {
			// b & 0xff reads each byte as 0 to 255, and masking after the multiply keeps the hash
			// within 32 unsigned bits.
			hash ^= (b & 0xff);
			hash = (hash * FNV_PRIME) & 0xffffffffL;
		}
		return hash;
	}
}
