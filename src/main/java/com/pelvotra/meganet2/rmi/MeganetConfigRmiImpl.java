/*
 * Reads and writes view-selection configuration over plain JDBC. Every call opens its own
 * connection to jdbcUrl, binds its arguments in order through prepare, and closes the results, the
 * statement and the connection when it ends. query maps each row into a list through a Row reader,
 * and update runs one statement; both turn an SQLException into a RemoteException that keeps the
 * message and the cause. The constructor runs the bundled schema script before the instance can
 * serve calls. getView looks for node-pair mappings first and falls back to circuit-type mappings.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.dto.Node;
import com.pelvotra.meganet2.dto.ViewEnum;
import com.pelvotra.meganet2.util.Settings;
import com.pelvotra.meganet2.viewselection.domain.CircuitType;
import com.pelvotra.meganet2.viewselection.domain.CircuitTypeNodeView;
import com.pelvotra.meganet2.viewselection.domain.CircuitTypeView;
import com.pelvotra.meganet2.viewselection.domain.NodeView;
import com.pelvotra.meganet2.viewselection.domain.View;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view-selection store, on the database that jdbc.url names. Rows other than views get
 * their ids from the store when added; updates and deletes address rows by id.
 */
public class MeganetConfigRmiImpl implements MeganetConfigRmi {

	/**
	 * This is read once per instance. Each query and update opens a fresh connection to this URL,
	 * so no connection is held between calls.
	 */
	private final String jdbcUrl = Settings.get("jdbc.url");

	/**
	 * Maps the current row of a result set to one object. query advances the cursor itself and
	 * calls this once per row, so a reader must only read columns.
	 */
	private interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	/**
	 * Applies the schema where its tables are missing.
	 */
	public MeganetConfigRmiImpl() throws Exception {
		// The whole script is read and split at every semicolon. The remaining statements run
		// through update in file order, each on its own connection, so the first one that fails
		// stops construction with a RemoteException.
		try (InputStream in = MeganetConfigRmiImpl.class.getResourceAsStream("/view-selection.sql")) {
			for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				// replaceAll strips from "--" to the end of each line, because "." does not match
				// a newline. "-- note\nCREATE ..." therefore keeps its CREATE, while a segment
				// made only of comments or whitespace is skipped.
				if (!statement.replaceAll("--.*", "").trim().isEmpty())
					update(statement);
			}
		}
	}

	/**
	 * try-with-resources closes the result set, the statement and the connection in reverse order,
	 * even when a Row reader throws.
	 */
	private <T> List<T> query(String sql, Row<T> row, Object... parameters) throws RemoteException {
		try (Connection connection = DriverManager.getConnection(jdbcUrl);
				PreparedStatement statement = prepare(connection, sql, parameters);
				ResultSet rs = statement.executeQuery()) {
			// Rows keep the order of the result set. An empty result gives an empty list, never
			// null.
			List<T> rows = new ArrayList<T>();
			while (rs.next())
				rows.add(row.read(rs));
			return rows;
		} catch (SQLException e) {
			// RMI callers see only RemoteException, so the SQL cause travels inside it.
			throw new RemoteException("view selection store: " + e.getMessage(), e);
		}
	}

	private void update(String sql, Object... parameters) throws RemoteException {
		try (Connection connection = DriverManager.getConnection(jdbcUrl);
				PreparedStatement statement = prepare(connection, sql, parameters)) {
			// The affected row count is ignored. An update or delete whose id matches no row
			// finishes without any error.
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new RemoteException("view selection store: " + e.getMessage(), e);
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... parameters)
			throws SQLException {
		// Parameters are bound 1-based in the order given, so their count and order must match the
		// placeholders. setObject lets the driver choose the SQL type from the Java type.
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < parameters.length; i++)
			statement.setObject(i + 1, parameters[i]);
		return statement;
	}

	/**
	 * The first column holds the view id.
	 */
	private static View view(ResultSet rs) throws SQLException {
		View view = new View();
		// The column is read by position, not by name. The same reader therefore serves N.VIEW_ID,
		// M.VIEW_ID, VIEW_ID and ID, and each query that uses it must put the view id first.
		view.setViewEnum(ViewEnum.getEnum(rs.getInt(1)));
		return view;
	}

	private static Node node(ResultSet rs, String column) throws SQLException {
		// The prefix picks a column pair. "NODE_A" reads NODE_A_NAME and NODE_A_ID, and "NODE"
		// reads NODE_NAME and NODE_ID.
		Node node = new Node(rs.getString(column + "_NAME"));
		node.setId(rs.getLong(column + "_ID"));
		return node;
	}

	private static long viewId(View view) {
		// The stored view id is the enum's own id, so views are keyed by their ViewEnum constant
		// rather than by a generated id.
		return view.getViewEnum().getId();
	}

	//----------------------------------------------------------
	//                 Views
	//----------------------------------------------------------

	/**
	 * The views of the CircuitTypeNodeViews for that pair, in either order, and circuit type;
	 * else the views that CircuitTypeView maps to the circuit type.
	 */
	@Override
	public List<View> getView(Node nodeA, Node nodeZ, String circuitTypeName) throws RemoteException {
		// The pair is matched in both directions, so the parameters run name, A, Z, Z, A. A
		// mapping stored as Z to A is found for a call with A and Z. DISTINCT with ORDER BY
		// returns each view once, in id order.
		List<View> views = query("SELECT DISTINCT N.VIEW_ID FROM CIRCUIT_TYPE_NODE_VIEW N"
				+ " JOIN CIRCUIT_TYPE T ON T.ID = N.CIRCUIT_TYPE_ID WHERE T.NAME = ?"
				+ " AND ((N.NODE_A_ID = ? AND N.NODE_Z_ID = ?) OR (N.NODE_A_ID = ? AND N.NODE_Z_ID = ?))"
				+ " ORDER BY N.VIEW_ID", MeganetConfigRmiImpl::view,
				circuitTypeName, nodeA.getId(), nodeZ.getId(), nodeZ.getId(), nodeA.getId());
		// The fallback runs only when no pair mapping exists for that circuit type. A name found
		// in neither table gives an empty list.
		if (views.isEmpty())
			views = query("SELECT DISTINCT M.VIEW_ID FROM CIRCUIT_TYPE_VIEW M"
					+ " JOIN CIRCUIT_TYPE T ON T.ID = M.CIRCUIT_TYPE_ID WHERE T.NAME = ? ORDER BY M.VIEW_ID",
					MeganetConfigRmiImpl::view, circuitTypeName);
		return views;
	}

	/**
	 * The views of that node's NodeViews.
	 */
	@Override
	public List<View> getView(Node node) throws RemoteException {
		return query("SELECT DISTINCT VIEW_ID FROM NODE_VIEW WHERE NODE_ID = ? ORDER BY VIEW_ID",
				MeganetConfigRmiImpl::view, node.getId());
	}

	@Override
	public List<View> getAllViews() throws RemoteException {
		return query("SELECT ID FROM VIEWS ORDER BY ID", MeganetConfigRmiImpl::view);
	}

	@Override
	public void addView(View view, String userName) throws RemoteException {
		// ID and NAME both come from the enum constant, so a view row always mirrors its ViewEnum.
		update("INSERT INTO VIEWS (ID, NAME, USER_NAME) VALUES (?, ?, ?)", viewId(view), view.getViewEnum().name(),
				userName);
	}

	@Override
	public void updateView(View view, String userName) throws RemoteException {
		// The row is chosen by the enum id. NAME is rewritten from the enum name, and the user is
		// recorded.
		update("UPDATE VIEWS SET NAME = ?, USER_NAME = ? WHERE ID = ?", view.getViewEnum().name(), userName,
				viewId(view));
	}

	@Override
	public void deleteView(View view) throws RemoteException {
		update("DELETE FROM VIEWS WHERE ID = ?", viewId(view));
	}

	//----------------------------------------------------------
	//                 Circuit types
	//----------------------------------------------------------

	private static CircuitType circuitType(ResultSet rs) throws SQLException {
		CircuitType circuitType = new CircuitType();
		circuitType.setCircuitTypeId(rs.getLong("ID"));
		circuitType.setCircuitTypeName(rs.getString("NAME"));
		return circuitType;
	}

	@Override
	public List<CircuitType> getAllCircuitTypes() throws RemoteException {
		return query("SELECT ID, NAME FROM CIRCUIT_TYPE ORDER BY ID", MeganetConfigRmiImpl::circuitType);
	}

	@Override
	public void addCircuitType(CircuitType circuitType, String userName) throws RemoteException {
		// The CircuitType's own id is not sent, so any id it carries is ignored here.
		update("INSERT INTO CIRCUIT_TYPE (NAME, USER_NAME) VALUES (?, ?)", circuitType.getCircuitTypeName(), userName);
	}

	@Override
	public void updateCircuitType(CircuitType circuitType, String userName) throws RemoteException {
		// The row is found by the circuit type id, and only the name and user change.
		update("UPDATE CIRCUIT_TYPE SET NAME = ?, USER_NAME = ? WHERE ID = ?", circuitType.getCircuitTypeName(),
				userName, circuitType.getCircuitTypeId());
	}

	@Override
	public void deleteCircuitType(CircuitType circuitType) throws RemoteException {
		update("DELETE FROM CIRCUIT_TYPE WHERE ID = ?", circuitType.getCircuitTypeId());
	}

	//----------------------------------------------------------
	//                 Circuit type to view
	//----------------------------------------------------------

	private static CircuitTypeView circuitTypeView(ResultSet rs) throws SQLException {
		CircuitTypeView circuitTypeView = new CircuitTypeView();
		// The mapping's own id, which update and delete use later to address this row.
		circuitTypeView.setId_(rs.getLong("ID"));
		circuitTypeView.setCircuitTypeID(rs.getLong("CIRCUIT_TYPE_ID"));
		circuitTypeView.setViewId(rs.getLong("VIEW_ID"));
		return circuitTypeView;
	}

	@Override
	public List<CircuitTypeView> getAllCircuitTypeViewMapping() throws RemoteException {
		return query("SELECT ID, CIRCUIT_TYPE_ID, VIEW_ID FROM CIRCUIT_TYPE_VIEW ORDER BY ID",
				MeganetConfigRmiImpl::circuitTypeView);
	}

	@Override
	public void addCircuitTypeViewMapping(CircuitTypeView circuitTypeView, String userName) throws RemoteException {
		// Only the two referenced ids and the user are stored. The mapping's own id is not sent.
		update("INSERT INTO CIRCUIT_TYPE_VIEW (CIRCUIT_TYPE_ID, VIEW_ID, USER_NAME) VALUES (?, ?, ?)",
				circuitTypeView.getCircuitTypeID(), circuitTypeView.getViewId(), userName);
	}

	@Override
	public void updateCircuitTypeViewMapping(CircuitTypeView circuitTypeView, String userName)
			throws RemoteException {
		// Both referenced ids may change. The row is located by getId_, which is bound last to
		// match WHERE.
		update("UPDATE CIRCUIT_TYPE_VIEW SET CIRCUIT_TYPE_ID = ?, VIEW_ID = ?, USER_NAME = ? WHERE ID = ?",
				circuitTypeView.getCircuitTypeID(), circuitTypeView.getViewId(), userName, circuitTypeView.getId_());
	}

	@Override
	public void deleteCircuitTypeViewMapping(CircuitTypeView circuitTypeView) throws RemoteException {
		update("DELETE FROM CIRCUIT_TYPE_VIEW WHERE ID = ?", circuitTypeView.getId_());
	}

	//----------------------------------------------------------
	//                 Circuit type between two nodes to view
	//----------------------------------------------------------

	private static CircuitTypeNodeView circuitTypeNodeView(ResultSet rs) throws SQLException {
		// Reads the columns selected by getAllCircuitTypeNodeView. view(rs) reads by position
		// there, which is why N.VIEW_ID comes first in that SELECT.
		CircuitTypeNodeView circuitTypeNodeView = new CircuitTypeNodeView();
		circuitTypeNodeView.setId(rs.getLong("ID"));
		circuitTypeNodeView.setNodeA(node(rs, "NODE_A"));
		circuitTypeNodeView.setNodeZ(node(rs, "NODE_Z"));
		circuitTypeNodeView.setView(view(rs));
		// The circuit type is rebuilt from the joined columns. Under the LEFT JOIN, a mapping
		// whose type row no longer exists keeps its id but gets a null name.
		CircuitType circuitType = new CircuitType();
		circuitType.setCircuitTypeId(rs.getLong("CIRCUIT_TYPE_ID"));
		circuitType.setCircuitTypeName(rs.getString("CIRCUIT_TYPE_NAME"));
		circuitTypeNodeView.setCircuitType(circuitType);
		return circuitTypeNodeView;
	}

	/**
	 * The columns in the order that add and update set them, then the id.
	 */
	private static Object[] columns(CircuitTypeNodeView circuitTypeNodeView, String userName) {
		// The eight values follow the placeholder order of both statements, with the mapping id
		// last. The insert takes the first seven, and the update uses all eight, the id feeding
		// WHERE.
		return new Object[] { circuitTypeNodeView.getNodeA().getId(), circuitTypeNodeView.getNodeA().getName(),
				circuitTypeNodeView.getNodeZ().getId(), circuitTypeNodeView.getNodeZ().getName(),
				circuitTypeNodeView.getCircuitType().getCircuitTypeId(), viewId(circuitTypeNodeView.getView()),
				userName, circuitTypeNodeView.getId() };
	}

	@Override
	public List<CircuitTypeNodeView> getAllCircuitTypeNodeView() throws RemoteException {
		// The LEFT JOIN keeps mappings whose circuit type row is gone, so every stored mapping is
		// listed.
		return query("SELECT N.VIEW_ID, N.ID, N.NODE_A_ID, N.NODE_A_NAME, N.NODE_Z_ID, N.NODE_Z_NAME,"
				+ " N.CIRCUIT_TYPE_ID, T.NAME AS CIRCUIT_TYPE_NAME FROM CIRCUIT_TYPE_NODE_VIEW N"
				+ " LEFT JOIN CIRCUIT_TYPE T ON T.ID = N.CIRCUIT_TYPE_ID ORDER BY N.ID",
				MeganetConfigRmiImpl::circuitTypeNodeView);
	}

	@Override
	public void addCircuitTypeNodeView(CircuitTypeNodeView circuitTypeNodeView, String userName)
			throws RemoteException {
		// copyOf drops the trailing id, so seven values meet seven placeholders.
		update("INSERT INTO CIRCUIT_TYPE_NODE_VIEW (NODE_A_ID, NODE_A_NAME, NODE_Z_ID, NODE_Z_NAME,"
				+ " CIRCUIT_TYPE_ID, VIEW_ID, USER_NAME) VALUES (?, ?, ?, ?, ?, ?, ?)",
				Arrays.copyOf(columns(circuitTypeNodeView, userName), 7));
	}

	@Override
	public void updateCircuitTypeNodeView(CircuitTypeNodeView circuitTypeNodeView, String userName)
			throws RemoteException {
		// The array is passed as the varargs array itself, so its eight values bind in order.
		update("UPDATE CIRCUIT_TYPE_NODE_VIEW SET NODE_A_ID = ?, NODE_A_NAME = ?, NODE_Z_ID = ?, NODE_Z_NAME = ?,"
				+ " CIRCUIT_TYPE_ID = ?, VIEW_ID = ?, USER_NAME = ? WHERE ID = ?",
				columns(circuitTypeNodeView, userName));
	}

	@Override
	public void deleteCircuitTypeNodeView(CircuitTypeNodeView circuitTypeNodeView) throws RemoteException {
		update("DELETE FROM CIRCUIT_TYPE_NODE_VIEW WHERE ID = ?", circuitTypeNodeView.getId());
	}

	//----------------------------------------------------------
	//                 Node to view
	//----------------------------------------------------------

	private static NodeView nodeView(ResultSet rs) throws SQLException {
		NodeView nodeView = new NodeView();
		nodeView.setId(rs.getLong("ID"));
		// Node id and name come from NODE_ID and NODE_NAME.
		nodeView.setNode(node(rs, "NODE"));
		nodeView.setViewId(rs.getLong("VIEW_ID"));
		return nodeView;
	}

	@Override
	public List<NodeView> getAllNodeView() throws RemoteException {
		return query("SELECT ID, NODE_ID, NODE_NAME, VIEW_ID FROM NODE_VIEW ORDER BY ID", MeganetConfigRmiImpl::nodeView);
	}

	@Override
	public void addNodeView(NodeView nodeView, String userName) throws RemoteException {
		// The node name is stored next to its id. Reads return this stored name, not one looked up
		// anew.
		update("INSERT INTO NODE_VIEW (NODE_ID, NODE_NAME, VIEW_ID, USER_NAME) VALUES (?, ?, ?, ?)",
				nodeView.getNode().getId(), nodeView.getNode().getName(), nodeView.getViewId(), userName);
	}

	@Override
	public void updateNodeView(NodeView nodeView, String userName) throws RemoteException {
		// Id, name and view may all change. The row is found by the NodeView's id, bound last.
		update("UPDATE NODE_VIEW SET NODE_ID = ?, NODE_NAME = ?, VIEW_ID = ?, USER_NAME = ? WHERE ID = ?",
				nodeView.getNode().getId(), nodeView.getNode().getName(), nodeView.getViewId(), userName,
				nodeView.getId());
	}

	@Override
	public void deleteNodeView(NodeView nodeView) throws RemoteException {
		update("DELETE FROM NODE_VIEW WHERE ID = ?", nodeView.getId());
	}
}
