/*
 * Checks the topology, circuit and device-info reads a client makes through the RMI registry, with
 * the status and description fields they must carry after serialization. The server runs in this
 * JVM, so send changes an entity's state directly in the hard-state cache and then publishes the
 * soft-state cache. The next RMI read is expected to show that change. Entity states persist
 * across tests and test classes, so tests that check statuses first set the entities they rely on.
 */
package com.pelvotra.meganet2.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvotra.meganet2.cache.CacheReference;
import com.pelvotra.meganet2.cache.SoftStateCacheManager;
import com.pelvotra.meganet2.dto.CLLINode;
import com.pelvotra.meganet2.dto.CardEntityDTO;
import com.pelvotra.meganet2.dto.CircuitEntityDTO;
import com.pelvotra.meganet2.dto.DeviceEntityDTO;
import com.pelvotra.meganet2.dto.DeviceNode;
import com.pelvotra.meganet2.dto.DeviceTopology;
import com.pelvotra.meganet2.dto.InterfaceEntityDTO;
import com.pelvotra.meganet2.dto.Link;
import com.pelvotra.meganet2.dto.Node;
import com.pelvotra.meganet2.dto.QuadrantViewDetails;
import com.pelvotra.meganet2.dto.RegionTopology;
import com.pelvotra.meganet2.dto.SiteTopology;
import com.pelvotra.meganet2.dto.StatusEnum;
import com.pelvotra.meganet2.dto.Topology;
import com.pelvotra.meganet2.dto.YRedInterfaceGroupEntityDTO;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service as a client sees it: through the registry that MeganetServer starts, with the
 * statuses and descriptions that serialization adds.
 */
public class MeganetRmiServiceTest {

	static MeganetRmiService service;

	@BeforeClass
	public static void startServer() throws Exception {
		service = (MeganetRmiService) TestServer.start().lookup("MeganetRmiService");
	}

	/**
	 * This is package-private so the shark test can use it; every test reads right after send and
	 * expects the new state.
	 */
	static void send(long entityId, StateEvent event) throws Exception {
		CacheReference.getHardStateCache().getMonitoredEntity(entityId).processNewEvent(new Event(event, null));
		SoftStateCacheManager.getInstance().publish();
	}

	/**
	 * A missing name throws AssertionError, so the test fails naming the node rather than on a
	 * null cast.
	 */
	private static Node node(Topology topology, String name) {
		for (Node node : topology.getNodeList()) {
			if (node.getName().equals(name))
				return node;
		}
		throw new AssertionError("no node " + name);
	}

	/**
	 * The timestamp must differ from -1; of each link, only its status and nodeA's status are
	 * checked.
	 */
	private static void assertStatuses(Topology topology) {
		assertNotEquals(-1, topology.getTimestamp());
		for (Node node : topology.getNodeList())
			assertNotNull(node.getName(), node.getStatus());
		for (Link link : topology.getLinkList()) {
			assertNotNull(link.getStatus());
			assertNotNull(link.getNodeA().getStatus());
		}
	}

	/**
	 * The interface name is the failure message, naming which interface lacks a field.
	 */
	private static void assertFilled(InterfaceEntityDTO ixDTO) {
		assertNotNull(ixDTO.getName(), ixDTO.getStatusEnum());
		assertNotNull(ixDTO.getName(), ixDTO.getDescription());
	}

	@Test
	public void quadrantHasARegionTopologyPerView() throws Exception {
		QuadrantViewDetails quadrant = service.getQuadrantViewDetails();
		// The key order is part of the assertion, so the map must keep MPLS before ATM.
		assertEquals("[MPLS, ATM]", quadrant.getTopologyMap().keySet().toString());
		Topology mpls = quadrant.getTopologyMap().get("MPLS");
		assertEquals(2, mpls.getNodeList().size());
		assertEquals(1, mpls.getLinkList().size());
		assertStatuses(mpls);
	}

	@Test
	public void regionTopologyShowsLiveStatus() throws Exception {
		// 303 and 106 are brought up first so statuses don't depend on earlier tests; region names
		// match regardless of case, 'east' here and 'EAST' below.
		send(303, StateEvent.UpEvent);
		send(106, StateEvent.UpEvent);
		RegionTopology east = service.getRegionTopology("east");
		assertEquals(4, east.getNodeList().size());
		assertEquals(2, east.getLinkList().size());
		assertStatuses(east);
		assertTrue(((CLLINode) node(east, "TRNTON01")).isHub());

		send(106, StateEvent.DownEvent);
		east = service.getRegionTopology("EAST");
		assertEquals(StatusEnum.DOWN, node(east, "TRNTON01").getStatus());
		assertEquals(StatusEnum.UP, node(east, "OTWAON01").getStatus());
		// Taking 106 down turns TRNTON01 and exactly one link DOWN while OTWAON01 stays UP;
		// raising it again restores the state for later tests.
		int downLinks = 0;
		for (Link link : east.getLinkList())
			downLinks += link.getStatus() == StatusEnum.DOWN ? 1 : 0;
		assertEquals(1, downLinks);
		send(106, StateEvent.UpEvent);
		assertEquals(StatusEnum.UP, node(service.getRegionTopology("EAST"), "TRNTON01").getStatus());
	}

	@Test
	public void siteTopologyHasItsDevices() throws Exception {
		SiteTopology site = service.getSiteTopology("EAST", "TRNTON01");
		assertEquals(2, site.getNodeList().size());
		assertEquals(1, site.getLinkList().size());
		assertStatuses(site);
		DeviceNode asr = (DeviceNode) node(site, "TRNTON01-ASR-01");
		assertEquals(2, asr.getConnectedCLLIs().size());
		assertNotNull(asr.getOtherCLLILinkStatus());
		// The one-argument form finds the same site without a region, with the name in lower case.
		assertEquals(2, service.getSiteTopology("trnton01").getNodeList().size());

		// A node without its view entity, as a received one is, sends its status and no other.
		DeviceNode copy = new DeviceNode();
		copy.setId(asr.getId());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(copy);
			// The trailing string checks that the node's serialized form is read back whole,
			// leaving the stream at the next object.
			out.writeObject("after");
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			assertEquals(asr.getStatus(), ((DeviceNode) in.readObject()).getStatus());
			assertEquals("after", in.readObject());
		}
	}

	@Test
	public void deviceTopologyAndItsLinks() throws Exception {
		DeviceTopology device = service.getDeviceTopology("EAST", "TRNTON01-ASR-01");
		assertEquals(4, device.getNodeList().size());
		assertEquals(3, device.getLinkList().size());
		assertEquals(2, device.getConnectedCLLIs().size());
		assertStatuses(device);

		// 104 is the id MeganetTestRMITest expects getInterfaceEntityId to print for
		// TRNTON01-ASR-01 with arguments 1, 1, 2; this test leaves it down for later reads in this
		// JVM.
		send(104, StateEvent.DownEvent);
		for (Link link : service.getDeviceLinksTopology("EAST", "TRNTON01-ASR-01").getLinkList()) {
			// On the link to VANCBC01-ASR-01, only circuit 1004 of 3 is affected; the method
			// returns there, and fails if no such link is found.
			if (link.getNodeZ().getName().equals("VANCBC01-ASR-01")) {
				assertEquals(StatusEnum.DOWN, link.getStatus());
				assertEquals(3, link.getCircuitList().size());
				assertEquals(1, link.getAffectedCircuitList().size());
				assertEquals(1004, link.getAffectedCircuitList().get(0).getCircuitId());
				return;
			}
		}
		fail("no link to VANCBC01-ASR-01");
	}

	@Test
	public void circuitsOfASite() throws Exception {
		List<CircuitEntityDTO> circuits = service.getCircuits("EAST", "TRNTON01").getWrappedObject();
		assertEquals(7, circuits.size());
		for (CircuitEntityDTO circuit : circuits) {
			assertNotNull(circuit.getStatusEnum());
			assertFilled(circuit.getInterfaceEntityA());
			assertFilled(circuit.getInterfaceEntityZ());
		}
		// The first circuit's A-end description begins with the interface name followed by its rx
		// figure.
		assertTrue(((InterfaceEntityDTO) circuits.get(0).getInterfaceEntityA()).getDescription()
				.startsWith("GigabitEthernet1/1/1; rx="));
	}

	@Test
	public void deviceInfoHoldsItsShelvesCardsAndGroups() throws Exception {
		DeviceEntityDTO device = service.getDeviceInfo("TRNTON01-ASR-01");
		assertEquals(StatusEnum.class, device.getStatusEnum().getClass());
		assertEquals(2, device.getShelfEntityList().size());
		CardEntityDTO card = device.getShelfEntityList().get(0).getCardEntityList().get(0);
		assertEquals(4, card.getInterfaceEntityList().size());
		assertFilled(card.getInterfaceEntityList().get(0));
		assertEquals(1, card.getChildCardEntityList().get(0).getInterfaceEntityList().size());
		assertEquals("Bundle-Ether1", device.getInterfaceGroupEntityList().get(0).getName());

		// OTWAON01-ASR-01's first interface group is a Y-red pair, whose two member interfaces
		// must both be filled.
		YRedInterfaceGroupEntityDTO pair = (YRedInterfaceGroupEntityDTO) service.getDeviceInfo("OTWAON01-ASR-01")
				.getInterfaceGroupEntityList().get(0);
		assertFilled(pair.getInterfaceEntityA());
		assertFilled(pair.getInterfaceEntityZ());
	}

	@Test
	public void pagedVariantsCutTheMainList() throws Exception {
		// Each paged call fits one reading: start at the first argument's index and keep second
		// plus third items, with the fourth argument the full size. For example, (2, 1, 2, 7)
		// gives indexes 2 to 4 of the 7 circuits, start 5 keeps the last 2, and start 9 gives an
		// empty page, not an error.
		List<CircuitEntityDTO> circuits = service.getCircuits("EAST", "TRNTON01").getWrappedObject();
		List<CircuitEntityDTO> page = service.getCircuits("EAST", "TRNTON01", 2, 1, 2, 7).getWrappedObject();
		assertEquals(3, page.size());
		assertEquals(circuits.get(2).getCircuitId(), page.get(0).getCircuitId());
		assertEquals(circuits.get(4).getCircuitId(), page.get(2).getCircuitId());
		assertEquals(2, service.getCircuits("EAST", "TRNTON01", 5, 0, 10, 7).getWrappedObject().size());
		assertEquals(0, service.getCircuits("EAST", "TRNTON01", 9, 0, 10, 7).getWrappedObject().size());

		assertEquals(1, service.getRegionTopology("EAST", 3, 0, 2, 4).getNodeList().size());
		assertEquals(1, service.getSiteTopology("TRNTON01", 1, 0, 1, 2).getNodeList().size());
		assertEquals(2, service.getDeviceTopology("EAST", "TRNTON01-ASR-01", 0, 1, 1, 4).getNodeList().size());
		assertEquals(1, service.getQuadrantViewDetails(1, 0, 5, 2).getTopologyMap().get("MPLS").getNodeList().size());
		// Start 1 with one item skips the first shelf, so shelf "2" comes first.
		DeviceEntityDTO device = service.getDeviceInfo("TRNTON01-ASR-01", 1, 0, 1, 2);
		assertEquals("2", device.getShelfEntityList().get(0).getName());
	}

	@Test
	public void unknownNames() throws Exception {
		// siteInRegion asks for VANCBC01 within EAST, which fails like the other unknown names;
		// every error message must contain the name.
		for (String[] call : new String[][] { { "site", "NOSUCHSITE" }, { "region", "NOWHERE" },
				{ "device", "NO-SUCH-DEVICE" }, { "siteInRegion", "VANCBC01" } }) {
			try {
				switch (call[0]) {
				case "site": service.getSiteTopology(call[1]); break;
				case "region": service.getRegionTopology(call[1]); break;
				case "device": service.getDeviceInfo(call[1]); break;
				default: service.getCircuits("EAST", call[1]);
				}
				fail(call[1]);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().contains(call[1]));
			}
		}
		// An unknown device topology, or a known device under the wrong region, comes back empty
		// instead of failing.
		DeviceTopology none = service.getDeviceTopology("EAST", "NO-SUCH-DEVICE");
		assertEquals(0, none.getNodeList().size());
		assertEquals(0, none.getLinkList().size());
		assertEquals(0, service.getDeviceLinksTopology("WEST", "TRNTON01-ASR-01").getLinkList().size());
	}
}
