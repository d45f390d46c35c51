/*
 * Remote interface for creating, listing, updating and deleting view-selection settings: views,
 * circuit types, circuit type to view mappings, node-pair and circuit-type view entries, and
 * single-node view entries. Every add and update takes the acting user name, but deletes take only
 * the object. As a java.rmi.Remote interface, each method declares RemoteException, and its
 * arguments and results are marshalled, which is why the domain classes it uses are Serializable.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.dto.Node;
import com.pelvotra.meganet2.viewselection.domain.CircuitType;
import com.pelvotra.meganet2.viewselection.domain.CircuitTypeNodeView;
import com.pelvotra.meganet2.viewselection.domain.CircuitTypeView;
import com.pelvotra.meganet2.viewselection.domain.NodeView;
import com.pelvotra.meganet2.viewselection.domain.View;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

	public interface MeganetConfigRmi extends Remote{
	
		/**
		 * Looks up views for a pair of end nodes together with a circuit type given by name rather
		 * than by CircuitType object.
		 */
		public List<View> getView(Node nodeA, Node nodeZ, String circuitTypeName)
			throws RemoteException;
		/**
		 * Single-node lookup, matching the shape of NodeView entries, which tie one Node to a view
		 * id.
		 */
		public List<View> getView(Node node)
			throws RemoteException;
		public List<View> getAllViews()
			throws RemoteException;
		/**
		 * The userName argument is passed with every add and update call in this interface, but
		 * never with a delete.
		 */
		public void addView(View view, String userName)
			throws RemoteException;
		public void updateView(View view, String userName)
			throws RemoteException;
		public void deleteView(View view)
			throws RemoteException;
	
		public List<CircuitType> getAllCircuitTypes()
			throws RemoteException;
		public void addCircuitType(CircuitType circuitType, String userName)
			throws RemoteException;
		public void updateCircuitType(CircuitType circuitType, String userName)
			throws RemoteException;
		public void deleteCircuitType(CircuitType circuitType)
			throws RemoteException;
		
	
		/**
		 * These entries carry only Long ids for the circuit type and the view, not the objects
		 * themselves.
		 */
		public List<CircuitTypeView> getAllCircuitTypeViewMapping()
			throws RemoteException;
		public void addCircuitTypeViewMapping(CircuitTypeView circuitTypeView, String userName)
			throws RemoteException;
		public void updateCircuitTypeViewMapping(CircuitTypeView circuitTypeView, String userName)
			throws RemoteException;
		public void deleteCircuitTypeViewMapping(CircuitTypeView circuitTypeView)
			throws RemoteException;

		
		/**
		 * Unlike CircuitTypeView, these entries hold full Node, CircuitType and View objects, so
		 * all of them are marshalled with each call.
		 */
		public List<CircuitTypeNodeView> getAllCircuitTypeNodeView()
			throws RemoteException;
		public void addCircuitTypeNodeView(CircuitTypeNodeView circuitTypeNodeView, String userName)
			throws RemoteException;
		public void updateCircuitTypeNodeView(CircuitTypeNodeView circuitTypeNodeView, String userName)
			throws RemoteException;
		public void deleteCircuitTypeNodeView(CircuitTypeNodeView circuitTypeNodeView)
			throws RemoteException;
		
	
		public List<NodeView> getAllNodeView()
			throws RemoteException;
		public void addNodeView(NodeView nodeView, String userName)
			throws RemoteException;
		public void updateNodeView(NodeView nodeView, String userName)
			throws RemoteException;
		public void deleteNodeView(NodeView nodeView)
			throws RemoteException;
	}
