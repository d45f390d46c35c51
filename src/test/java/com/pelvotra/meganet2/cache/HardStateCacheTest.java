/*
 * Exercises the shared cache loaded from the bundled inventory: events go into entities,
 * SoftStateCacheManager.publish makes them readable, and statuses are read back through entities
 * and NetworkMonitoringView. The cache is static and shared by every test, so each test first
 * sends the states it relies on. process changes only the working copy, while send also publishes,
 * and only published frames are seen by getStatus.
 */
package com.pelvotra.meganet2.cache;

import static com.pelvotra.meganet2.eventprocessor.StateEvent.DownEvent;
import static com.pelvotra.meganet2.eventprocessor.StateEvent.UpEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.pelvotra.meganet2.cache.domain.AggregateEntity;
import com.pelvotra.meganet2.cache.domain.ApsRedCustomEntity;
import com.pelvotra.meganet2.cache.domain.MonitoredEntity;
import com.pelvotra.meganet2.cache.domain.PortEntity;
import com.pelvotra.meganet2.cache.domain.Status;
import com.pelvotra.meganet2.cache.domain.YRedCustomEntity;
import com.pelvotra.meganet2.dto.StatusEnum;
import com.pelvotra.meganet2.dto.ViewEnum;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The bundled inventory, loaded as the server loads it.
 */
public class HardStateCacheTest {

	/**
	 * Static, so all tests share one cache and one view over it, and states left by one test
	 * remain for the next.
	 */
	static final HardStateCache hardStateCache = CacheManager.getInstance().getHardStateCacheManager()
			.getHardStateCache();
	static final NetworkMonitoringView networkMonitoringView = new NetworkMonitoringView();

	/**
	 * An unknown id gives a null entity, and the call then fails with NullPointerException.
	 */
	private static void process(long entityId, StateEvent event) throws Exception {
		hardStateCache.getMonitoredEntity(entityId).processNewEvent(new Event(event, null));
	}

	/**
	 * Publishing after each event is what makes the change readable through status below.
	 */
	private static void send(long entityId, StateEvent event) throws Exception {
		process(entityId, event);
		SoftStateCacheManager.getInstance().publish();
	}

	/**
	 * Reads the published code and maps it to the enum that clients see.
	 */
	private static StatusEnum status(long entityId) throws Exception {
		return Status.getStatusEnum(hardStateCache.getMonitoredEntity(entityId).getStatus().getStatusCode());
	}

	/**
	 * Picks the aggregate for one view out of a region or CLLI list, failing the test if that view
	 * is absent.
	 */
	private static StatusEnum status(List<? extends AggregateEntity> views, ViewEnum view) throws Exception {
		for (AggregateEntity entity : views) {
			if (entity.getView() == view)
				return status(entity.getEntityId());
		}
		throw new AssertionError("no " + view + " view");
	}

	@Test
	public void portDownReachesItsCircuitAndViews() throws Exception {
		// Sets 303 Up first, so the later check that 300 stays Up starts from a known state.
		send(303, UpEvent);
		// A single Down on 106 is expected to reach 1002, 100 and the EAST MPLS aggregates in both
		// the CLLI and the region lists.
		send(106, DownEvent);
		assertEquals(StatusEnum.DOWN, status(106));
		assertEquals(StatusEnum.DOWN, status(1002));
		assertEquals(StatusEnum.DOWN, status(100));
		// subList(0, 1) checks only the first CLLI listed for EAST.
		assertEquals(StatusEnum.DOWN, status(networkMonitoringView.getRegionCLLIMap().get("EAST").subList(0, 1), ViewEnum.MPLS));
		assertEquals(StatusEnum.DOWN, status(networkMonitoringView.getRegionViewMap().get("EAST"), ViewEnum.MPLS));
		assertEquals(StatusEnum.UP, status(300));

		// Returning to Up clears every level, which shows the aggregates recompute from current
		// reports rather than latching Down.
		send(106, UpEvent);
		assertEquals(StatusEnum.UP, status(1002));
		assertEquals(StatusEnum.UP, status(100));
		assertEquals(StatusEnum.UP, status(networkMonitoringView.getRegionViewMap().get("EAST"), ViewEnum.MPLS));
	}

	@Test
	public void protectedPairIsDownOnlyWhenBothEndsAre() throws Exception {
		// Both ends start Up, so a single Down leaves the pair at the better end's Up.
		send(304, UpEvent);
		send(305, UpEvent);
		send(304, DownEvent);
		assertEquals(StatusEnum.UP, status(310));
		assertEquals(StatusEnum.UP, status(1006));
		send(305, DownEvent);
		assertEquals(StatusEnum.DOWN, status(310));
		assertEquals(StatusEnum.DOWN, status(1006));

		// A pair built without ends follows the ends added later.
		PortEntity active = new PortEntity(9001, null), standby = new PortEntity(9002, null);
		YRedCustomEntity yRed = new YRedCustomEntity(9003, null, null, null);
		ApsRedCustomEntity apsRed = new ApsRedCustomEntity(9004, null, null, null);
		yRed.addInterfaceEntity(active);
		yRed.addInterfaceEntity(standby);
		apsRed.addInterfaceEntity(active);
		apsRed.addInterfaceEntity(standby);
		// Active Down and standby Up gives Up for the pair; once the standby also goes Down, the
		// pair is Down.
		active.processNewEvent(new Event(DownEvent, null));
		standby.processNewEvent(new Event(UpEvent, null));
		// Without this publish, getStatus would not yet show the working-copy change.
		SoftStateCacheManager.getInstance().publish();
		assertEquals(Status.Up, yRed.getStatus().getStatusCode());
		standby.processNewEvent(new Event(DownEvent, null));
		SoftStateCacheManager.getInstance().publish();
		assertEquals(Status.Down, yRed.getStatus().getStatusCode());
		assertEquals(Status.Down, apsRed.getStatus().getStatusCode());
	}

	@Test
	public void changeIsSeenOnceItsFrameIsPublished() throws Exception {
		SoftStateCacheManager manager = SoftStateCacheManager.getInstance();
		int hour = LocalTime.now().getHour();
		// These are three distinct hours after the current one, wrapping at midnight; at hour 22
		// they are 23, 0 and 1.
		int earlier = (hour + 1) % 24, later = (hour + 2) % 24, unpublished = (hour + 3) % 24;
		send(203, UpEvent);
		manager.publish(LocalDate.now().atTime(earlier, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

		// This changes only the working copy, so the published status is still the Up from the
		// earlier frame.
		process(203, DownEvent);
		assertEquals(StatusEnum.UP, status(203));
		manager.publish(LocalDate.now().atTime(later, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		MonitoredEntity port = hardStateCache.getMonitoredEntity(203);
		assertEquals(StatusEnum.DOWN, status(203));
		// Asking for the earlier hour still gives that frame's Up, and an hour with no frame of
		// its own gives the latest frame's Down.
		assertEquals(Status.Up, port.getStatus(earlier, 30, 0).getStatusCode());
		assertEquals(Status.Down, port.getStatus(later, 0, 0).getStatusCode());
		assertEquals(Status.Down, port.getStatus(unpublished, 0, 0).getStatusCode());
	}

	@Test
	public void lookupsByName() throws Exception {
		// A leading space and lower case still match, while an unknown port or device gives -1.
		assertEquals(104, hardStateCache.getInterfaceEntityId(" trnton01-asr-01", "1", "1", "2"));
		assertEquals(-1, hardStateCache.getInterfaceEntityId("TRNTON01-ASR-01", "9", "1", "2"));
		assertEquals(-1, hardStateCache.getInterfaceEntityId("NO-SUCH-DEVICE", "1", "1", "2"));
		assertEquals(105, hardStateCache.getInterfaceEntityFromIfDescription("trnton01-asr-01", "GigabitEthernet1/1/3"));
		assertEquals(-1, hardStateCache.getInterfaceEntityFromIfDescription("TRNTON01-ASR-01", "GigabitEthernet9/9/9"));
		assertEquals(300, hardStateCache.getDeviceEntity("otwaon01-asr-01").getDeviceId());
		assertNull(hardStateCache.getDeviceEntity("NO-SUCH-DEVICE"));
		assertNull(hardStateCache.getMonitoredEntity(99999));
		// The same circuit set comes back whatever the order and case of the two device names.
		assertSame(hardStateCache.getDevice2DeviceCircuits("TRNTON01-ASR-01", "VANCBC01-ASR-01"),
				hardStateCache.getDevice2DeviceCircuits("vancbc01-asr-01", "trnton01-asr-01"));
		assertEquals(3, hardStateCache.getDevice2DeviceCircuits("TRNTON01-ASR-01", "VANCBC01-ASR-01").getCircuitSet().size());
		// A device pair with no circuits gives null, not an empty set.
		assertNull(hardStateCache.getDevice2DeviceCircuits("TRNTON01-ASR-01", "CLGRAB01-BRAS-01"));

		assertEquals(6, networkMonitoringView.getDeviceViewMap().size());
		assertEquals(Arrays.asList("EAST", "WEST"), networkMonitoringView.getRegionNames());
		assertEquals(2, networkMonitoringView.getClliDeviceMap().get("TRNTON01").getDeviceViewEntitySet().size());
		// The store key is trimmed and upper-cased.
		assertEquals("TRNTON01-MGX-01", networkMonitoringView.getEntityStoreKey(" trnton01-mgx-01 "));
	}
}
