/*
 * Starts the whole server through main, writes serialized alarms and a poll over a socket to the
 * feed port, waits for the last record to be applied, and then checks statuses, poll statistics
 * and the printed notice for an unknown node. A second test checks that alarms are equal by
 * identifier alone.
 */
package com.pelvotra.meganet2.netcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.domain.Status;
import com.pelvotra.meganet2.dto.StatusEnum;
import com.pelvotra.meganet2.eventprocessor.StateEvent;
import com.pelvotra.meganet2.eventprocessor.Statistics;
import com.pelvotra.meganet2.gasp.IfDetail;
import com.pelvotra.meganet2.netcool.domain.NetcoolData;
import com.pelvotra.meganet2.rmi.MeganetServer;
import com.pelvotra.meganet2.util.Settings;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Records sent over a socket to the listener that MeganetServer starts.
 */
public class EventFeedListenerTest {

	/**
	 * The identifier is built from the port, so two alarms on the same port share it.
	 */
	private static NetcoolData alarm(String node, String shelf, String card, String port, StateEvent event) {
		NetcoolData alarm = new NetcoolData("id-" + port, node, shelf, card, port, port, "LinkState", 0, "", 5);
		alarm.setStateEvent(event);
		return alarm;
	}

	private static StatusEnum status(long entityId) throws Exception {
		return Status.getStatusEnum(CacheReference.getHardStateCache().getMonitoredEntity(entityId).getStatus()
				.getStatusCode());
	}

	@Test
	public void recordsReachTheCachesAndUnknownOnesAreSkipped() throws Exception {
		// Standard output is captured so the message about the unknown node can be checked, and it
		// is restored after the wait.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		MeganetServer.main(new String[0]);

		// The expected string below shows adminStatus 1 rendered as admin=up and operationalStatus
		// 2 as oper=down.
		IfDetail poll = new IfDetail();
		poll.node = "TRNTON01-ASR-01";
		poll.ifDescr = "GigabitEthernet1/1/1";
		poll.ifSpeed = "1000000";
		poll.statistics = new Statistics();
		poll.statistics.rx = 350000;
		poll.statistics.utilPercent = 42;
		poll.statistics.adminStatus = 1;
		poll.statistics.operationalStatus = 2;
		try (Socket socket = new Socket(Settings.get("rmi.host"), Integer.parseInt(Settings.get("feed.port")));
				ObjectOutputStream feed = new ObjectOutputStream(socket.getOutputStream())) {
			feed.writeObject(alarm("OTWAON01-ASR-01", "1", "1", "1", StateEvent.UpEvent));
			// An unknown node is skipped and reported on standard output rather than failing the
			// feed.
			feed.writeObject(alarm("NOWHERE-ASR-01", "1", "1", "1", StateEvent.DownEvent));
			// This alarm is expected to put 106 Down, and through it 1002 and 100.
			feed.writeObject(alarm("TRNTON01-ASR-01", "1", "1", "4", StateEvent.DownEvent));
			// A lower-case node and port with empty shelf and card still match, and the DownAck
			// that follows gives DOWNACK on 120 and 1003.
			feed.writeObject(alarm("trnton01-asr-01", "", "", "bundle-ether1", StateEvent.DownEvent));
			feed.writeObject(alarm("TRNTON01-ASR-01", "", "", "Bundle-Ether1", StateEvent.DownAckEvent));
			feed.writeObject(poll);
			// The reset makes the object be written afresh; otherwise the stream would send a
			// back-reference, and the listener would see rx=350000 again.
			poll.statistics.rx = 360000; // the same poll time again
			feed.reset();
			feed.writeObject(poll);
		}
		// Waits up to five seconds for the last record, relying on the listener applying records
		// in the order they were written.
		long deadline = System.currentTimeMillis() + 5000;
		while (!CacheReference.getHardStateCache().getMonitoredEntity(103).toStringFull().contains("rx=360000")
				&& System.currentTimeMillis() < deadline)
			Thread.sleep(50);
		System.setOut(out);

		assertEquals(StatusEnum.DOWN, status(106));
		assertEquals(StatusEnum.DOWN, status(1002));
		assertEquals(StatusEnum.DOWN, status(100));
		assertEquals(StatusEnum.DOWNACK, status(120));
		assertEquals(StatusEnum.DOWNACK, status(1003));
		// The second poll, with the same poll time, replaced rx; tx and pollTime stay 0 because
		// they were never set.
		assertEquals("GigabitEthernet1/1/1; rx=360000 kbps; tx=0 kbps; speed=1000000 kbps; usage=42%; admin=up;"
				+ " oper=down; pollTime=0", CacheReference.getHardStateCache().getMonitoredEntity(103).toStringFull());
		// The captured output is given as the failure message, so a failure shows what was
		// printed.
		assertTrue(printed.toString(), printed.toString().contains("NOWHERE-ASR-01"));
	}

	@Test
	public void alarmsWithOneIdentifierAreOneKey() {
		// One entry survives even though the state events differ and the second identifier is
		// padded, so equality uses only the trimmed identifier.
		Set<NetcoolData> alarms = new HashSet<>();
		alarms.add(alarm("TRNTON01-ASR-01", "1", "1", "4", StateEvent.DownEvent));
		NetcoolData cleared = alarm("TRNTON01-ASR-01", "1", "1", "4", StateEvent.UpEvent);
		cleared.setIdentifier(" id-4 ");
		alarms.add(cleared);
		assertEquals(1, alarms.size());
	}
}
