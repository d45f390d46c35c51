/*
 * Builds the hard state cache lazily under the lock and keeps it in a volatile field that
 * CacheReference reads without loading.
 */
package com.pelvotra.meganet2.cache;

/**
 * Loads the inventory once, on first use.
 */
public class HardStateCacheManager {

	/**
	 * Null until loaded.
	 */
	volatile HardStateCache hardStateCache;

	public synchronized HardStateCache getHardStateCache() {
		// A failed load throws out of this method and leaves the field null, so the next call
		// tries again.
		if (null == hardStateCache)
			hardStateCache = new HardStateCache();
		return hardStateCache;
	}

	/**
	 * The inventory in force at that time, which is the one loaded.
	 */
	public HardStateCache getHardStateCache(int hh, int mm, int ss) {
		return getHardStateCache();
	}
}
