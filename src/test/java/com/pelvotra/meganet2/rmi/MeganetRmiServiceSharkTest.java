/*
 * Checks the shark-event reads and the impacted customer and end-user queries through the RMI
 * stub. The server starts once with shark.events.file set to a temp file. Each test rewrites that
 * file before reading, so the assertions rely on reads following the file's current contents. The
 * impacted test changes entity state in this JVM through MeganetRmiServiceTest.send. Tests
 * therefore share server state, and each sets the states it needs first.
 */
package com.pelvotra.meganet2.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvotra.meganet2.dto.CustomerInfo;
import com.pelvotra.meganet2.dto.EndUserInfo;
import com.pelvotra.meganet2.dto.SharkEvent;
import com.pelvotra.meganet2.dto.SharkSummaryData;
import com.pelvotra.meganet2.dto.StatusEnum;
import com.pelvotra.meganet2.dto.ThresholdStatusEnum;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Shark events from a file of the test's own, and the impacted customers and end users.
 */
public class MeganetRmiServiceSharkTest {

	static MeganetRmiService service;
	static Path sharkEvents;

	@BeforeClass
	public static void startServer() throws Exception {
		sharkEvents = Files.createTempFile("shark-events", ".txt");
		writeEvents("TRNTON01-ASR-01", 0, 0, false);
		service = (MeganetRmiService) TestServer.start("shark.events.file", sharkEvents.toString())
				.lookup("MeganetRmiService");
	}

	/**
	 * That many current and cleared events on the device, and, when asked, one of each on
	 * OTWAON01-ASR-01.
	 */
	private static void writeEvents(String device, int current, int cleared, boolean otherDevice) throws Exception {
		List<String> lines = new ArrayList<String>();
		lines.add("# eventId|device|eventTime|eventType|description|cleared");
		// Event i is current while i < current, so for (2, 1) SH-0 and SH-1 are current and SH-2
		// is cleared.
		for (int i = 0; i < current + cleared; i++)
			lines.add("SH-" + i + " | " + device + " | 2026-12-15T08:00:00Z | Loss | Packet loss | " + (i < current ? 0 : 1));
		if (otherDevice) {
			// This line is in lower case and has no padding, yet the reads below count it under
			// OTWAON01-ASR-01, where it is index 0 of that device's list.
			lines.add("SH-O1|otwaon01-asr-01|2026-12-15T09:00:00Z|Loss|Packet loss|0");
			lines.add("SH-O2|OTWAON01-ASR-01|2026-12-15T09:30:00Z|Loss|Packet loss|1");
		}
		Files.write(sharkEvents, lines);
	}

	private static List<String> ids(List<SharkEvent> events) {
		List<String> ids = new ArrayList<String>();
		for (SharkEvent event : events)
			ids.add(event.getEventId());
		return ids;
	}

	@Test
	public void eventReads() throws Exception {
		writeEvents("TRNTON01-ASR-01", 2, 1, true);
		// With (2, 1, true) the all-current read drops the cleared SH-2 and SH-O2, while the
		// device read, named in lower case, keeps SH-2.
		assertEquals("[SH-0, SH-1, SH-O1]", ids(service.readSharkAllCurrentEventData().getWrappedObject()).toString());
		assertEquals("[SH-0, SH-1, SH-2]", ids(service.readSharkEventData("trnton01-asr-01").getWrappedObject()).toString());
		assertEquals(5, service.readSharkAllEventData().getWrappedObject().size());
		// Every paged call here fits one reading: start at the first argument's index and keep
		// second plus third items, the fourth being the full size; index 1 of the five events with
		// 1+1 items gives SH-1 and SH-2.
		assertEquals("[SH-1, SH-2]", ids(service.readSharkAllEventData(1, 1, 1, 5).getWrappedObject()).toString());
		// Index 2 of the three current events leaves only SH-O1, so running past the end shortens
		// the page.
		assertEquals("[SH-O1]", ids(service.readSharkAllCurrentEventData(2, 0, 5, 3).getWrappedObject()).toString());
		assertEquals("[SH-O2]", ids(service.readSharkEventData("OTWAON01-ASR-01", 1, 0, 1, 2).getWrappedObject()).toString());
		try {
			service.readSharkEventData("NO-SUCH-DEVICE");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("NO-SUCH-DEVICE"));
		}
	}

	@Test
	public void summariesFollowTheFileAndItsThresholds() throws Exception {
		// Two cleared events are written each round, so all-event counts run 2 above the current
		// ones; current counts 0, 2, 3 and 6 must grade NONE, NORMAL, WARNING and DOWN.
		int[] counts = { 0, 2, 3, 6 };
		ThresholdStatusEnum[] thresholds = { ThresholdStatusEnum.NONE, ThresholdStatusEnum.NORMAL,
				ThresholdStatusEnum.WARNING, ThresholdStatusEnum.DOWN };
		for (int i = 0; i < counts.length; i++) {
			writeEvents("TRNTON01-ASR-01", counts[i], 2, false);
			SharkSummaryData east = service.getRegionTopology("EAST").getSharkSummaryData();
			assertEquals(counts[i], east.getCurrentEventCount());
			assertEquals(thresholds[i], east.getCurrentEventThresholdStatus());
			assertEquals(counts[i] + 2, east.getAllEventCount());
			assertEquals(thresholds[i], east.getStateMap().get("TRNTON01-ASR-01").getStatus());
			assertEquals(ThresholdStatusEnum.NONE, east.getStateMap().get("OTWAON01-ASR-01").getStatus());
		}
		assertEquals(0, service.getRegionTopology("WEST").getSharkSummaryData().getAllEventCount());

		// The TRNTON01 site counts its 3 events, while MPLS also counts SH-O1: 4 current, 5 in
		// all.
		writeEvents("TRNTON01-ASR-01", 3, 0, true);
		SharkSummaryData site = service.getSiteTopology("TRNTON01").getSharkSummaryData();
		assertEquals(3, site.getCurrentEventCount());
		assertEquals(2, site.getStateMap().size());
		assertEquals(ThresholdStatusEnum.WARNING, site.getStateMap().get("TRNTON01-ASR-01").getStatus());
		assertEquals(3, site.getStateMap().get("TRNTON01-ASR-01").getSharkEvents().size());
		SharkSummaryData mpls = service.getQuadrantViewDetails().getTopologyMap().get("MPLS").getSharkSummaryData();
		assertEquals(4, mpls.getCurrentEventCount());
		assertEquals(5, mpls.getAllEventCount());
	}

	@Test
	public void impactedCustomersAndEndUsersAreThoseOfImpairedCircuitsAndInterfaces() throws Exception {
		// Setting these three entities up first keeps states left by other tests in this JVM out
		// of the counts.
		MeganetRmiServiceTest.send(406, StateEvent.UpEvent);
		MeganetRmiServiceTest.send(604, StateEvent.UpEvent);
		MeganetRmiServiceTest.send(603, StateEvent.UpEvent);
		assertEquals(0, service.getImpactedCustomerInfo("WEST").getWrappedObject().size());
		assertEquals(0, service.getImpactedEndusersInfo("CLGRAB01-BRAS-01", "GigabitEthernet1/1/1").getWrappedObject().size());

		MeganetRmiServiceTest.send(406, StateEvent.DownEvent);
		MeganetRmiServiceTest.send(406, StateEvent.DownAckEvent);
		List<CustomerInfo> customers = service.getImpactedCustomerInfo("west").getWrappedObject();
		assertEquals(1, customers.size());
		assertEquals("Fabrikam Media", customers.get(0).getCustomerName());
		assertEquals(StatusEnum.DOWNACK, customers.get(0).getCircuitStatus());
		assertEquals(0, service.getImpactedCustomerInfo("EAST").getWrappedObject().size());
		// Taking 603 down adds two end users on that interface and a second impacted customer in
		// WEST.
		MeganetRmiServiceTest.send(603, StateEvent.DownEvent);
		List<EndUserInfo> endUsers = service.getImpactedEndusersInfo("clgrab01-bras-01", "GigabitEthernet1/1/1")
				.getWrappedObject();
		assertEquals(2, endUsers.size());
		assertEquals(StatusEnum.DOWN, endUsers.get(0).getInterfaceStatus());
		assertEquals(2, service.getImpactedCustomerInfo("WEST").getWrappedObject().size());

		for (String region : new String[] { "NOWHERE", "NO-SUCH-DEVICE" }) {
			try {
				if ("NOWHERE".equals(region))
					service.getImpactedCustomerInfo(region);
				else
					service.getImpactedEndusersInfo(region, "GigabitEthernet1/1/1");
				fail(region);
			} catch (Exception e) {
				assertTrue(e.getMessage().contains(region));
			}
		}
	}
}
