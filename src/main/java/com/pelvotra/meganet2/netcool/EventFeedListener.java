/*
 * Runs a server socket thread that starts one reader thread per accepted connection. Each reader
 * deserializes records until the peer closes. For each record it resolves the interface in the
 * hard state cache, feeds it the alarm's state event or the poll's statistics, then publishes a
 * new frame. All of this runs under the SoftStateCacheManager lock, so records from different
 * connections apply one at a time and each publish sees a complete update. A bad record is logged
 * and skipped without closing its connection.
 */
package com.pelvotra.meganet2.netcool;

import com.pelvotra.meganet2.cache.CacheManager;
import com.pelvotra.meganet2.cache.HardStateCache;
import com.pelvotra.meganet2.cache.SoftStateCacheManager;
import com.pelvotra.meganet2.cache.domain.DeviceEntity;
import com.pelvotra.meganet2.cache.domain.InterfaceEntity;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.gasp.IfDetail;
import com.pelvotra.meganet2.netcool.domain.NetcoolData;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The event feed: reads serialized NetcoolData alarms and IfDetail interface polls from each
 * connection until it closes, hands each to its interface and publishes the working copy.
 */
public class EventFeedListener extends Thread {

	private final ServerSocket serverSocket;

	public EventFeedListener(int port) throws IOException {
		super("event-feed");
		// Binds at construction, so a port already in use fails here rather than in run().
		serverSocket = new ServerSocket(port);
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Blocks for the next connection; an I/O error here, such as the socket closing,
				// ends the accept loop for good.
				Socket socket = serverSocket.accept();
				// Each connection gets its own thread, named by the peer's port, so one slow
				// sender does not hold up accepting others.
				new Thread(() -> read(socket), "event-feed-" + socket.getPort()).start();
			}
		} catch (IOException e) {
			System.out.println("event feed stopped: " + e);
		}
	}

	private void read(Socket socket) {
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()))) {
			while (true) {
				Object record = in.readObject();
				// Errors handling one record are caught inside the loop and the connection goes
				// on; errors reading the stream reach the outer handlers and end it.
				try {
					process(record);
				} catch (Exception e) {
					System.out.println("feed record skipped: " + e.getMessage());
				}
			}
		} catch (EOFException e) {
			// the sender has closed the connection
		} catch (Exception e) {
			System.out.println("feed connection closed: " + e);
		}
	}

	void process(Object record) throws Exception {
		// Loads the inventory on the first record if nothing has loaded it yet.
		HardStateCache hardStateCache = CacheManager.getInstance().getHardStateCacheManager().getHardStateCache();
		SoftStateCacheManager softStateCacheManager = SoftStateCacheManager.getInstance();
		// The lock covers both the entity update and the publish, and publish also locks this
		// manager, so a frame never captures a half-applied record.
		synchronized (softStateCacheManager) {
			if (record instanceof NetcoolData) {
				NetcoolData alarm = (NetcoolData) record;
				DeviceEntity device = hardStateCache.getDeviceEntity(alarm.getNode());
				// The device is found by the alarm's node name and the interface by the alarm on
				// that device; if either is unknown, this throws and the record is skipped.
				InterfaceEntity ixEntity = null == device ? null : device.getInterfaceEntity(alarm);
				if (null == ixEntity)
					throw new Exception("unknown device or interface in alarm " + alarm.getIdentifier() + ": "
							+ alarm.getNode() + " " + alarm.getShelf() + "/" + alarm.getCard() + "/" + alarm.getPort());
				ixEntity.processNewEvent(new Event(alarm.getStateEvent(), null));
			} else {
				// Any record that is not NetcoolData is treated as an IfDetail, so other types
				// fail the cast and are skipped as bad records.
				IfDetail poll = (IfDetail) record;
				long entityId = hardStateCache.getInterfaceEntityFromIfDescription(poll.node, poll.ifDescr);
				if (-1 == entityId)
					throw new Exception("unknown device or interface in poll: " + poll.node + " " + poll.ifDescr);
				InterfaceEntity ixEntity = (InterfaceEntity) hardStateCache.getMonitoredEntity(entityId);
				// The poll replaces the interface's stored IfDetail before its statistics are
				// processed.
				ixEntity.setIfDetail(poll);
				ixEntity.processNewEvent(new Event(null, poll.statistics));
			}
			// Publishes after every record, so each record yields its own frame and overwrites its
			// hour's slot.
			softStateCacheManager.publish();
		}
	}
}
