/*
 * One process-wide entry point to both caches: the inventory manager is a field of this singleton,
 * while the live state manager is its own singleton, fetched on each call.
 */
package com.pelvotra.meganet2.cache;

public class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private final HardStateCacheManager hardStateCacheManager = new HardStateCacheManager();

	public static CacheManager getInstance() {
		return instance;
	}

	public SoftStateCacheManager getSoftStateCacheManager() {
		return SoftStateCacheManager.getInstance();
	}

	public HardStateCacheManager getHardStateCacheManager() {
		return hardStateCacheManager;
	}
}
