/*
 * Starts a test server on a new H2 database in a temporary directory, then adds, updates and
 * deletes views, circuit types, node views and circuit-type mappings through the remote config
 * service. User names are checked with direct JDBC queries. All tests share one database, so those
 * that add circuit types delete them again, because rowsOutliveARestart expects its own row to
 * come first.
 */
package com.pelvotra.meganet2.rmi;

import static org.junit.Assert.assertEquals;

import com.pelvotra.meganet2.dto.Node;
import com.pelvotra.meganet2.dto.ViewEnum;
import com.pelvotra.meganet2.util.Settings;
import com.pelvotra.meganet2.viewselection.domain.CircuitType;
import com.pelvotra.meganet2.viewselection.domain.CircuitTypeNodeView;
import com.pelvotra.meganet2.viewselection.domain.CircuitTypeView;
import com.pelvotra.meganet2.viewselection.domain.NodeView;
import com.pelvotra.meganet2.viewselection.domain.View;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The view-selection store through the exported service, on a database of the test's own.
 */
public class MeganetConfigRmiTest {

	static MeganetConfigRmi config;

	@BeforeClass
	public static void startServer() throws Exception {
		// The jdbc.url override points at a database file in a fresh directory, so each run starts
		// without rows left from a previous run.
		config = (MeganetConfigRmi) TestServer
				.start("jdbc.url", "jdbc:h2:" + Files.createTempDirectory("views").resolve("views"))
				.lookup("MeganetConfigRmi");
	}

	/**
	 * Only the enum is set, which is enough to identify a view for update and delete.
	 */
	private static View view(ViewEnum viewEnum) {
		View view = new View();
		view.setViewEnum(viewEnum);
		return view;
	}

	private static Node node(long id) {
		Node node = new Node("NODE-" + id);
		node.setId(id);
		return node;
	}

	/**
	 * Lists the enums in the order returned, so the assertions also check ordering.
	 */
	private static String names(List<View> views) {
		List<ViewEnum> names = new ArrayList<ViewEnum>();
		for (View view : views)
			names.add(view.getViewEnum());
		return names.toString();
	}

	/**
	 * addCircuitType returns nothing, so the assigned id is found by reading everything back and
	 * matching the name; with duplicate names the first match wins.
	 */
	private static CircuitType addCircuitType(String name) throws Exception {
		CircuitType circuitType = new CircuitType();
		circuitType.setCircuitTypeName(name);
		config.addCircuitType(circuitType, "ann");
		for (CircuitType added : config.getAllCircuitTypes()) {
			if (added.getCircuitTypeName().equals(name))
				return added;
		}
		throw new AssertionError(name);
	}

	/**
	 * Opens its own connection with jdbc.url from Settings; the result of next is unchecked, so a
	 * missing row makes getString throw.
	 */
	private static String userName(String table, long id) throws Exception {
		try (Connection connection = DriverManager.getConnection(Settings.get("jdbc.url"));
				ResultSet rs = connection.createStatement().executeQuery("SELECT USER_NAME FROM " + table + " WHERE ID = " + id)) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void views() throws Exception {
		config.addView(view(ViewEnum.MPLS), "ann");
		config.addView(view(ViewEnum.ATM), "ann");
		assertEquals("[ATM, MPLS]", names(config.getAllViews()));
		// MPLS has id 4 although it was added first, and the node-view ids below give LAYER1 1,
		// ATM 2 and ETHERNET 3.
		assertEquals("ann", userName("VIEWS", 4));
		config.updateView(view(ViewEnum.MPLS), "bob");
		assertEquals("bob", userName("VIEWS", 4));
		config.deleteView(view(ViewEnum.ATM));
		// LAYER1 was never added, so deleting it is expected to change nothing.
		config.deleteView(view(ViewEnum.LAYER1));
		assertEquals("[MPLS]", names(config.getAllViews()));
	}

	@Test
	public void circuitTypes() throws Exception {
		CircuitType privateLine = addCircuitType("Private line");
		CircuitType pvc = addCircuitType("PVC");
		privateLine.setCircuitTypeName("Ethernet private line");
		config.updateCircuitType(privateLine, "bob");
		config.deleteCircuitType(pvc);
		// Deleting an already-deleted row is expected to be harmless.
		config.deleteCircuitType(pvc);
		List<CircuitType> circuitTypes = config.getAllCircuitTypes();
		assertEquals(1, circuitTypes.size());
		assertEquals("Ethernet private line", circuitTypes.get(0).getCircuitTypeName());
		assertEquals("bob", userName("CIRCUIT_TYPE", privateLine.getCircuitTypeId()));
		// Removes the remaining row so that later tests do not see it.
		config.deleteCircuitType(privateLine);
	}

	@Test
	public void viewsOfANodeAndNodeViews() throws Exception {
		// View 4 is added twice: getView lists it once, but getAllNodeView keeps all three rows.
		for (long viewId : new long[] { 4, 2, 4 }) {
			NodeView nodeView = new NodeView();
			nodeView.setNode(node(100));
			nodeView.setViewId(viewId);
			config.addNodeView(nodeView, "ann");
		}
		assertEquals("[ATM, MPLS]", names(config.getView(node(100))));
		List<NodeView> nodeViews = config.getAllNodeView();
		assertEquals(3, nodeViews.size());
		assertEquals("NODE-100", nodeViews.get(0).getNode().getName());
		// This assumes insertion order: the rows 4, 2 and 4 become 4 and 1 after this update and
		// the delete below.
		nodeViews.get(1).setViewId(1L);
		config.updateNodeView(nodeViews.get(1), "bob");
		config.deleteNodeView(nodeViews.get(2));
		assertEquals("[LAYER1, MPLS]", names(config.getView(node(100))));
		assertEquals("[]", names(config.getView(node(200))));
	}

	@Test
	public void viewsOfANodePairFallBackToTheCircuitTypeMapping() throws Exception {
		CircuitType pvc = addCircuitType("ATM PVC");
		CircuitTypeView mapping = new CircuitTypeView();
		mapping.setCircuitTypeID(pvc.getCircuitTypeId());
		mapping.setViewId(2L);
		config.addCircuitTypeViewMapping(mapping, "ann");
		// With no entry for the node pair, the circuit type's view mapping decides.
		assertEquals("[ATM]", names(config.getView(node(100), node(200), "ATM PVC")));

		CircuitTypeNodeView pairView = new CircuitTypeNodeView();
		pairView.setNodeA(node(100));
		pairView.setNodeZ(node(200));
		pairView.setCircuitType(pvc);
		pairView.setView(view(ViewEnum.LAYER1));
		config.addCircuitTypeNodeView(pairView, "ann");
		// The pair entry matches with its ends given in either order and overrides the mapping,
		// while another pair still falls back and an unknown type gives none.
		assertEquals("[LAYER1]", names(config.getView(node(200), node(100), "ATM PVC")));
		assertEquals("[ATM]", names(config.getView(node(100), node(300), "ATM PVC")));
		assertEquals("[]", names(config.getView(node(100), node(200), "No such type")));

		pairView = config.getAllCircuitTypeNodeView().get(0);
		assertEquals("ATM PVC", pairView.getCircuitType().getCircuitTypeName());
		pairView.setView(view(ViewEnum.MPLS));
		config.updateCircuitTypeNodeView(pairView, "bob");
		assertEquals("[MPLS]", names(config.getView(node(100), node(200), "ATM PVC")));
		config.deleteCircuitTypeNodeView(pairView);

		// After the pair entry is removed, the mapping decides again, now pointing at id 3, which
		// is ETHERNET.
		mapping = config.getAllCircuitTypeViewMapping().get(0);
		mapping.setViewId(3L);
		config.updateCircuitTypeViewMapping(mapping, "bob");
		assertEquals("[ETHERNET]", names(config.getView(node(100), node(200), "ATM PVC")));
		config.deleteCircuitTypeViewMapping(mapping);
		assertEquals("[]", names(config.getView(node(100), node(200), "ATM PVC")));
		config.deleteCircuitType(pvc);
	}

	@Test
	public void rowsOutliveARestart() throws Exception {
		CircuitType kept = addCircuitType("Kept");
		// A new instance reading the same database shows the rows are stored there and not only in
		// the exported object.
		MeganetConfigRmi restarted = new MeganetConfigRmiImpl();
		assertEquals("Kept", restarted.getAllCircuitTypes().get(0).getCircuitTypeName());
		restarted.deleteCircuitType(kept);
	}
}
