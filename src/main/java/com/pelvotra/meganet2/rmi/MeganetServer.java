/*
 * Starts the server process: reads host and ports through Settings, loads the hard state cache,
 * creates an RMI registry, exports and binds the two services, and then starts the event feed
 * listener. The order matters, because the hostname property must be set before any export and the
 * cache must be loaded before clients or feed records can reach it.
 */
package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.cache.CacheManager;
import com.pelvotra.meganet2.netcool.EventFeedListener;
import com.pelvotra.meganet2.util.Settings;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Loads the caches, serves MeganetRmiService and MeganetConfigRmi from an RMI registry on
 * rmi.port and receives the event feed on feed.port.
 */
public class MeganetServer {

	/**
	 * Held here so that the exported objects stay reachable while the server runs.
	 */
	static Registry registry;
	static Remote meganetRmiService;
	static Remote meganetConfigRmi;

	public static void main(String[] args) throws Exception {
		String host = Settings.get("rmi.host");
		int rmiPort = Integer.parseInt(Settings.get("rmi.port"));
		// Set before any object is exported, so the stubs bound below name this host rather than
		// one the JVM picks.
		System.setProperty("java.rmi.server.hostname", host);
		// The returned cache is discarded; the call only forces the inventory to load before
		// anything is served.
		CacheManager.getInstance().getHardStateCacheManager().getHardStateCache();

		registry = LocateRegistry.createRegistry(rmiPort);
		meganetRmiService = new MeganetRmiServiceImpl();
		// Port 0 lets the exported object listen on any free port, and rebind replaces any earlier
		// binding of the same name.
		registry.rebind("MeganetRmiService", UnicastRemoteObject.exportObject(meganetRmiService, 0));
		meganetConfigRmi = new MeganetConfigRmiImpl();
		registry.rebind("MeganetConfigRmi", UnicastRemoteObject.exportObject(meganetConfigRmi, 0));
		// A missing feed.port reads as an empty string, which parseInt rejects, but only after
		// both services are already bound.
		int feedPort = Integer.parseInt(Settings.get("feed.port"));
		new EventFeedListener(feedPort).start();
		System.out.println("Meganet server ready: RMI registry on " + host + ":" + rmiPort + ", event feed on port "
				+ feedPort);
	}
}
