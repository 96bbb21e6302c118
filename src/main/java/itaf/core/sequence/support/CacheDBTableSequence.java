/*
 * Cache loader that creates a new database-table sequence for each requested sequence code key.
 */
package itaf.core.sequence.support;

import itaf.core.cache.support.AbstractGuavaCache;
import itaf.core.sequence.ISequence;

/**
 * 基于table方式和cache方式的序列号
 */
public class CacheDBTableSequence extends AbstractGuavaCache<String,ISequence> {

	@Override
	protected ISequence fetchData(String k) {
		return new DBTableSequence(k);
	}

}
