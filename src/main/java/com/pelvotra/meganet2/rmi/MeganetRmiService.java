/*
 * Remote read-only query interface for network state. It returns region, site and device
 * topologies, circuit lists, device details, Shark event lists and impacted customer and end-user
 * lists. Nearly every query comes as a pair: a plain form, and an overload that adds the same four
 * ints in the same order (offset, preloadCount, pageSize, size). List results come wrapped in
 * TimestampWrapper. Most methods also declare Exception, so callers must catch any checked
 * exception, but the getDeviceTopology and getDeviceLinksTopology methods and the quadrant calls
 * declare only RemoteException.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.dto.CircuitEntityDTO;
import com.pelvotra.meganet2.dto.CustomerInfo;
import com.pelvotra.meganet2.dto.DeviceEntityDTO;
import com.pelvotra.meganet2.dto.DeviceTopology;
import com.pelvotra.meganet2.dto.EndUserInfo;
import com.pelvotra.meganet2.dto.QuadrantViewDetails;
import com.pelvotra.meganet2.dto.RegionTopology;
import com.pelvotra.meganet2.dto.SharkEvent;
import com.pelvotra.meganet2.dto.SiteTopology;
import com.pelvotra.meganet2.dto.TimestampWrapper;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface MeganetRmiService extends Remote {


	/**
	 * Takes no key at all, unlike the region, site and device queries below.
	 */
	public QuadrantViewDetails getQuadrantViewDetails()
			throws RemoteException;
	
	/**
	 * The four ints added here recur unchanged on every paged overload in this interface.
	 */
	public QuadrantViewDetails getQuadrantViewDetails(int offset, int preloadCount, int pageSize, int size)
	throws RemoteException;

	/**
	 * Declares Exception besides RemoteException, so a failure on the serving side may reach the
	 * caller as any checked exception.
	 */
	public RegionTopology getRegionTopology(String regionName)
			throws RemoteException, Exception;

	public RegionTopology getRegionTopology(String regionName, int offset, int preloadCount, int pageSize, int size) 
			throws RemoteException, Exception;
	
	/**
	 * Site lookups come in two forms: with the region named, or by site name alone.
	 */
	public SiteTopology getSiteTopology(String region, String siteName)   
			throws RemoteException, Exception ;

	public SiteTopology getSiteTopology(String region, String siteName, int offset, int preloadCount, int pageSize, int size)  
			throws RemoteException, Exception ;

	/**
	 * Same return type as the region-qualified form, but only the site name is given.
	 */
	public SiteTopology getSiteTopology(String siteName)  
	throws RemoteException, Exception ;
	
	public SiteTopology getSiteTopology(String siteName, int offset, int preloadCount, int pageSize, int size)  
	throws RemoteException, Exception ;


	/**
	 * Unlike the region and site queries, this one declares only RemoteException.
	 */
	public DeviceTopology getDeviceTopology(String region, String device) 
			throws RemoteException;

	public DeviceTopology getDeviceTopology(String region, String device, int offset, int preloadCount, int pageSize, int size) 
			throws RemoteException;

	/**
	 * Shares DeviceTopology as its return type with getDeviceTopology but is a separate remote
	 * call.
	 */
	public DeviceTopology getDeviceLinksTopology(String region, String device)
	 		throws RemoteException;
	
	public DeviceTopology getDeviceLinksTopology(String region, String device, int offset, int preloadCount, int pageSize, int size)
	 		throws RemoteException;
	
	/**
	 * The list comes inside a TimestampWrapper rather than bare, as with every list result here.
	 */
	public TimestampWrapper<List<CircuitEntityDTO>> getCircuits(String region, String site)
			throws RemoteException, Exception;

	public TimestampWrapper<List<CircuitEntityDTO>> getCircuits(String region, String site, int offset, int preloadCount, int pageSize, int size)
			throws RemoteException, Exception ;

	/**
	 * Looks a device up by name alone, with no region argument.
	 */
	public DeviceEntityDTO getDeviceInfo(String device) 
			throws RemoteException, Exception ;

	public DeviceEntityDTO getDeviceInfo(String device, int offset, int preloadCount, int pageSize, int size) 
			throws RemoteException, Exception ;

	/**
	 * Three Shark event queries follow: current events for all devices, events for one named
	 * device, and all events. Each has a paged twin.
	 */
	public TimestampWrapper<List<SharkEvent>> readSharkAllCurrentEventData()throws RemoteException,Exception;
	public TimestampWrapper<List<SharkEvent>> readSharkAllCurrentEventData(int offset, int preloadCount, int pageSize, int size)throws RemoteException,Exception;
	
	public TimestampWrapper<List<SharkEvent>> readSharkEventData(String deviceName)throws RemoteException,Exception;
	public TimestampWrapper<List<SharkEvent>> readSharkEventData(String deviceName, int offset, int preloadCount, int pageSize, int size)throws RemoteException,Exception;

	public TimestampWrapper<List<SharkEvent>> readSharkAllEventData()throws RemoteException,Exception;
	public TimestampWrapper<List<SharkEvent>> readSharkAllEventData(int offset, int preloadCount, int pageSize, int size)throws RemoteException,Exception;

	/**
	 * Customer impact is asked for per region.
	 */
	public TimestampWrapper<List<CustomerInfo>> getImpactedCustomerInfo(String region)throws RemoteException,Exception;
	
	/**
	 * End-user impact is asked for per device and interface name, a finer key than the
	 * region-level customer query.
	 */
	public TimestampWrapper<List<EndUserInfo>> getImpactedEndusersInfo(String device, String interfaceName)throws RemoteException,Exception;
	
}
