/*
 * Contract with one method, schedule, whose implementations may throw any exception.
 */
package com.pelvotra.meganet2.cache.domain;

public interface DeviceMonitoringScheduler {

	public abstract void schedule() throws Exception;
}
