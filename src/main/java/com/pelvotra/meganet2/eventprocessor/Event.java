/*
 * Pairs an optional state event with optional statistics so one call can carry an alarm, a poll or
 * both; EventFeedListener sends only one at a time.
 */
package com.pelvotra.meganet2.eventprocessor;

/**
 * What reaches MonitoredEntity.processNewEvent: a state event, statistics, or both; either may be
 * null.
 */
public class Event {

	private final StateEvent stateEvent;
	private final Statistics statistics;

	public Event(StateEvent stateEvent, Statistics statistics) {
		this.stateEvent = stateEvent;
		this.statistics = statistics;
	}

	public StateEvent getStateEvent() {
		return stateEvent;
	}

	public Statistics getStatistics() {
		return statistics;
	}
}
