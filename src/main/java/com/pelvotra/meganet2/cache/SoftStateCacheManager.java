/*
 * Keeps one working copy that event processing writes. On each publish it swaps in a snapshot of
 * that copy as the current frame and files the same snapshot under its local hour. Readers take
 * frames without locking through the volatile field; publish is synchronized so snapshots are
 * taken one at a time.
 */
package com.pelvotra.meganet2.cache;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the working copy that processing writes, the last published frame, and the last frame
 * published in each hour of the day.
 */
public class SoftStateCacheManager {

	private static final SoftStateCacheManager instance = new SoftStateCacheManager();

	private final SoftStateCache workingCopy = new SoftStateCache();
	/**
	 * Starts as an empty frame, so readers never get null before the first publish.
	 */
	private volatile SoftStateCache softStateCache = new SoftStateCache();
	private final Map<Integer, SoftStateCache> hourSlices = new ConcurrentHashMap<Integer, SoftStateCache>();

	public static SoftStateCacheManager getInstance() {
		return instance;
	}

	public SoftStateCache getSoftStateCacheWorkingCopy() {
		return workingCopy;
	}

	public SoftStateCache getSoftStateCache() {
		return softStateCache;
	}

	/**
	 * The last frame published in hour hh, else the current one.
	 */
	public SoftStateCache getSoftStateCache(int hh, int mm, int ss) {
		// Only the hour is used. Each slot holds the last frame of any day in that hour, e.g. 14
		// returns yesterday's 14:xx frame until today's exists, and an hour never published falls
		// back to the current frame.
		return hourSlices.getOrDefault(hh, softStateCache);
	}

	/**
	 * Copies the working copy into a new frame stamped with the current time.
	 */
	public void publish() {
		publish(System.currentTimeMillis());
	}

	synchronized void publish(long recordTime) {
		SoftStateCache frame = workingCopy.copy(recordTime);
		// Gives the hour of day, 0 to 23, in the system default zone.
		hourSlices.put(Instant.ofEpochMilli(recordTime).atZone(ZoneId.systemDefault()).getHour(), frame);
		softStateCache = frame;
	}
}
