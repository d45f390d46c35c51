/*
 * Command-line driver for reading the monitoring view and the hard-state cache. main takes a
 * method name and string arguments, finds the matching public method by reflection, and invokes it
 * on a fresh instance. Each such method forwards its arguments to NetworkMonitoringView or
 * HardStateCache and, in some cases, prints the result to standard output. Only methods whose
 * parameters are all String can be reached this way. Any failure is caught and printed rather than
 * thrown.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.cache.HardStateCache;
import com.pelvotra.meganet2.cache.NetworkMonitoringView;
import com.pelvotra.meganet2.cache.domain.Device2DeviceCircuits;
import com.pelvotra.meganet2.cache.domain.DeviceEntity;
import com.pelvotra.meganet2.cache.domain.DeviceViewEntity;
import com.pelvotra.meganet2.cache.domain.MonitoredEntity;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;

public class MeganetTestRMI  {

	/**
	 * Both collaborators are built per instance by their no-arg constructors, and main makes one
	 * instance per run.
	 */
	NetworkMonitoringView networkMonitoringView = new NetworkMonitoringView();
	HardStateCache hardStateCache = new HardStateCache();
	
	//----------------------------------------------------------
	//                 DeviceViewEntity
	//----------------------------------------------------------	
	
	public void getDeviceViewMap() {
		// Prints only how many keys the map holds, not its contents.
		Map<String, DeviceViewEntity > deviceViewEntityMap = networkMonitoringView.getDeviceViewMap();
		System.out.println("total elements in the map are: " +deviceViewEntityMap.keySet().size() );
	}


	
	//----------------------------------------------------------
	//                 Region/CLLI views
	//----------------------------------------------------------
	
	public void getRegionViewMap() {
		networkMonitoringView.getRegionViewMap();
	}
	
	public void getClliViewMap() {
		networkMonitoringView.getRegionViewMap();
	}

	
	//----------------------------------------------------------
	//                Util Methods for Devices
	//----------------------------------------------------------
	
	public void getRegionClliMap() {
		networkMonitoringView.getRegionCLLIMap();
	}

	public void getClliDeviceMap() {
		networkMonitoringView.getClliDeviceMap();
	}


	
	//----------------------------------------------------------
	//                Util Methods for Region and CLLI
	//----------------------------------------------------------
	
	public void getRegionNames() {
		networkMonitoringView.getRegionNames();
	}
	
	public void getEntityStoreKey(String entity) {
		// Prints whatever key the view derives from the given entity string.
		String entityName = networkMonitoringView.getEntityStoreKey(entity);
		System.out.println("entity is:" + entityName);
	}
	
	//----------------------------------------------------------
	//                     HardStateCache
	//----------------------------------------------------------	
	
	public  void getMonitoredEntity(String entityIdStr) throws Exception {
		
		// A non-numeric argument throws NumberFormatException here; when called through main, it
		// arrives wrapped and its cause is printed.
		long entityId = Long.parseLong(entityIdStr);
		MonitoredEntity monitoredEntity = hardStateCache.getMonitoredEntity(entityId);
		System.out.println(monitoredEntity.toStringFull());
		
	}
	
	public  void getInterfaceEntityId(String ne, String shelf, String card, String ix) throws Exception {
		
		// The element, shelf, card and interface values are passed through as strings, exactly as
		// typed on the command line.
		long id = hardStateCache.getInterfaceEntityId(ne, shelf, card, ix);
		System.out.println("id is:" + id);
		
	}


	public  void getInterfaceEntityFromIfDescription(String ne, String ifDescription) throws Exception {
		
		// The lookup returns a long, which is printed as is.
		long entity = hardStateCache.getInterfaceEntityFromIfDescription(ne, ifDescription);
		System.out.println("entity:" + entity);
		
	}

	
	public  void getDeviceEntity(String deviceName) {
		
		// Prints the entity's toString.
		DeviceEntity deviceEntity =hardStateCache.getDeviceEntity(deviceName);
		System.out.println(deviceEntity.toString());
		
	}
	
	//-----------------------  getDevice2DeviceCircuits --------------
	public void getDevice2DeviceCircuits (String entityA, String entityZ) {
		
		// Looks up circuits between two entities given by name and prints the result's toString.
		Device2DeviceCircuits d2dCkts = hardStateCache.getDevice2DeviceCircuits (entityA, entityZ);
		System.out.println (d2dCkts.toString());

	}
	
	/**
	 * The first argument names one of the public methods above, the rest are its arguments.
	 */
	public static void main(String[] args) {
		try {
			// One String parameter type per argument after the method name: for
			// "getInterfaceEntityId ne1 1 2 3" the array has four entries. With no arguments at
			// all, the length is -1, and the resulting NegativeArraySizeException lands in the
			// generic catch.
			Class<?>[] parameterTypes = new Class<?>[args.length - 1];
			Arrays.fill(parameterTypes, String.class);
			// getMethod sees public methods only and needs the exact argument count, so a wrong
			// name or count gives NoSuchMethodException. The cast to Object[] spreads the copied
			// strings as separate arguments rather than passing one array.
			MeganetTestRMI.class.getMethod(args[0], parameterTypes)
					.invoke(new MeganetTestRMI(), (Object[]) Arrays.copyOfRange(args, 1, args.length));
		} catch (InvocationTargetException e) {
			// InvocationTargetException wraps whatever the invoked method threw, so its cause is
			// printed to show the real error.
			System.out.println("error: " + e.getCause());
		} catch (Exception e) {
			// Covers lookup and access failures from reflection, plus the empty-argument case.
			System.out.println("error: " + e);
		}
	}
	
} //end of class
