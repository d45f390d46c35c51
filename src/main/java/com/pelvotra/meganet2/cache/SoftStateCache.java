/*
 * Holds one snapshot of status bytes and latest statistics per entity id, and an
 * observer-to-observed relation used to find which observed entities share an observer's status.
 * The working copy changes in place. copy() copies its status and statistics maps into a new frame
 * but shares the relation. Later status and statistics writes to the working copy therefore miss
 * earlier frames, while observer links added later reach every frame.
 */
package com.pelvotra.meganet2.cache;

import com.pelvotra.meganet2.eventprocessor.Statistics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One frame of live state: a status code and the latest statistics per entity id, stamped with
 * the time the frame was recorded. The working copy is one too, and is what processing writes.
 */
public class SoftStateCache {

	/**
	 * Absent ids read as status 0 through getStatus.
	 */
	private final Map<Long, Byte> statusMap;
	private final Map<Long, Statistics> statisticsMap;
	/**
	 * Observer id to the ids it observes. Recorded while the inventory is built and shared by the
	 * frames published after that.
	 */
	private final Map<Long, Set<Long>> observedMap;
	private final long frameRecordTime;

	public SoftStateCache() {
		this(new HashMap<Long, Byte>(), new HashMap<Long, Statistics>(),
				new HashMap<Long, Set<Long>>(), System.currentTimeMillis());
	}

	private SoftStateCache(Map<Long, Byte> statusMap, Map<Long, Statistics> statisticsMap,
			Map<Long, Set<Long>> observedMap, long frameRecordTime) {
		this.statusMap = statusMap;
		this.statisticsMap = statisticsMap;
		this.observedMap = observedMap;
		this.frameRecordTime = frameRecordTime;
	}

	/**
	 * A frame holding what this cache holds now, stamped with the given time.
	 */
	SoftStateCache copy(long recordTime) {
		// The copies are shallow: Statistics objects are shared, so mutating one shows in both
		// frames.
		return new SoftStateCache(new HashMap<Long, Byte>(statusMap),
				new HashMap<Long, Statistics>(statisticsMap), observedMap, recordTime);
	}

	public void update(long entityId, byte status) {
		statusMap.put(entityId, status);
	}

	/**
	 * 0 for an id that this frame does not hold.
	 */
	public byte getStatus(long entityId) {
		Byte status = statusMap.get(entityId);
		return null == status ? 0 : status;
	}

	public void updateStats(long entityId, Statistics statistics) {
		statisticsMap.put(entityId, statistics);
	}

	public Statistics getStatistics(long entityId) {
		// Null when no statistics were recorded for the id.
		return statisticsMap.get(entityId);
	}

	public long getFrameRecordTime() {
		return frameRecordTime;
	}

	public void addObservedEntity(long observerId, long observedId) {
		// Duplicate links collapse in the set.
		observedMap.computeIfAbsent(observerId, id -> new HashSet<Long>()).add(observedId);
	}

	/**
	 * The ids that the entity directly observes whose status in this frame equals its own.
	 */
	public long[] getImpactedObservedEntities(long entityId) {
		// An unknown id counts as 0 and so matches an observer at 0. The result is ascending and
		// empty when nothing is observed; e.g. observer 10 at 3 observing 4 (at 3) and 5 (at 1)
		// gives [4].
		byte status = getStatus(entityId);
		return observedMap.getOrDefault(entityId, new HashSet<Long>()).stream()
				.filter(id -> getStatus(id) == status).sorted().mapToLong(Long::longValue).toArray();
	}
}
