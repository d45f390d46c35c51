package com.pelvotra.meganet2.rmi;

import com.pelvotra.meganet2.cache.CacheManager;
import com.pelvotra.meganet2.util.Settings;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Loads the caches and serves MeganetRmiService from an RMI registry on rmi.port.
 */
public class MeganetServer {

	/**
	 * Held here so that the exported objects stay reachable while the server runs.
	 */
	static Registry registry;
	static Remote meganetRmiService;

	public static void main(String[] args) throws Exception {
		String host = Settings.get("rmi.host");
		int rmiPort = Integer.parseInt(Settings.get("rmi.port"));
		System.setProperty("java.rmi.server.hostname", host);
		CacheManager.getInstance().getHardStateCacheManager().getHardStateCache();

		registry = LocateRegistry.createRegistry(rmiPort);
		meganetRmiService = new MeganetRmiServiceImpl();
		registry.rebind("MeganetRmiService", UnicastRemoteObject.exportObject(meganetRmiService, 0));
		System.out.println("Meganet server ready: RMI registry on " + host + ":" + rmiPort);
	}
}
