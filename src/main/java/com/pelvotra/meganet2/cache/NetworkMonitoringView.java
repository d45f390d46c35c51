/*
 * Hands out the hard state cache's package-visible view maps themselves, not copies, and loads the
 * inventory on construction if nothing has yet.
 */
package com.pelvotra.meganet2.cache;

import com.pelvotra.meganet2.cache.domain.CLLIEntity;
import com.pelvotra.meganet2.cache.domain.CLLIViewEntity;
import com.pelvotra.meganet2.cache.domain.DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.RegionViewEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The views of the current hard state cache, keyed by the store keys of their names.
 */
public class NetworkMonitoringView {

	private final HardStateCache hardStateCache = CacheManager.getInstance().getHardStateCacheManager()
			.getHardStateCache();

	public Map<String, DeviceViewEntity> getDeviceViewMap() {
		return hardStateCache.deviceViews;
	}

	/**
	 * Region to its region views, one a view.
	 */
	public Map<String, List<RegionViewEntity>> getRegionViewMap() {
		return hardStateCache.regionViews;
	}

	/**
	 * Region to the views of its CLLIs.
	 */
	public Map<String, List<CLLIViewEntity>> getRegionCLLIMap() {
		return hardStateCache.regionClliViews;
	}

	/**
	 * CLLI to the CLLIEntity holding its device views.
	 */
	public Map<String, CLLIEntity> getClliDeviceMap() {
		return hardStateCache.clliEntities;
	}

	public List<String> getRegionNames() {
		// Gives a fresh list of the regions with at least one region view, in the order their
		// first view was made.
		return new ArrayList<String>(hardStateCache.regionViews.keySet());
	}

	/**
	 * The key the maps use for a name.
	 */
	public String getEntityStoreKey(String name) {
		// Turn a name into a key with this before reading the device, CLLI and region-CLLI maps,
		// because their keys went through the same function.
		return HardStateCache.key(name);
	}
}
