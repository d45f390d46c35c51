/*
 * Lets code reach the loaded caches without loading them, so both accessors give null until the
 * inventory exists.
 */
package com.pelvotra.meganet2.cache;

/**
 * The current caches in a JVM that has loaded them, null in one that has not, such as an RMI
 * client. The DTOs add live status when serialized only where these are set.
 */
public class CacheReference {

	public static SoftStateCache getSoftStateCache() {
		return null == getHardStateCache() ? null : SoftStateCacheManager.getInstance().getSoftStateCache();
	}

	public static HardStateCache getHardStateCache() {
		// Reads the field directly rather than calling getHardStateCache(), because that method
		// would load the inventory.
		return CacheManager.getInstance().getHardStateCacheManager().hardStateCache;
	}
}
