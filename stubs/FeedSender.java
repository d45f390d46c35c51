// Stand-in for the Netcool gateway and the GASP poller: it sends the server's event feed the
// alarms (NetcoolData) and interface polls (IfDetail) written as lines of a text file.
//
//     java -cp target/classes stubs/FeedSender.java HOST PORT FILE
//
// Lines, fields split by '|', '#' starting a comment:
//     ALARM|identifier|node|shelf|card|port|interface|alertGroup|acknowledged|summary|severity|stateEvent
//     POLL|node|ifDescr|ifSpeed|rx|tx|pollTime|utilPercent|adminStatus|operationalStatus
// stateEvent is a StateEvent name; adminStatus and operationalStatus are the SNMP values (1 up, 2 down).

import com.pelvotra.meganet2.eventprocessor.StateEvent;
import com.pelvotra.meganet2.eventprocessor.Statistics;
import com.pelvotra.meganet2.gasp.IfDetail;
import com.pelvotra.meganet2.netcool.domain.NetcoolData;

import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FeedSender {

	public static void main(String[] args) throws Exception {
		try (Socket socket = new Socket(args[0], Integer.parseInt(args[1]));
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
			int sent = 0;
			for (String line : Files.readAllLines(Paths.get(args[2]))) {
				line = line.replaceFirst("#.*", "").trim();
				if (line.isEmpty())
					continue;
				String[] f = line.split("\\s*\\|\\s*", -1);
				out.writeObject("ALARM".equals(f[0]) ? alarm(f) : poll(f));
				sent++;
			}
			System.out.println("sent " + sent + " records to " + args[0] + ":" + args[1]);
		}
	}

	private static NetcoolData alarm(String[] f) {
		NetcoolData alarm = new NetcoolData(f[1], f[2], f[3], f[4], f[5], f[6], f[7], Integer.parseInt(f[8]), f[9],
				Integer.parseInt(f[10]));
		alarm.setStateEvent(StateEvent.valueOf(f[11]));
		return alarm;
	}

	private static IfDetail poll(String[] f) {
		IfDetail poll = new IfDetail();
		poll.node = f[1];
		poll.ifDescr = f[2];
		poll.ifSpeed = f[3];
		poll.statistics = new Statistics();
		poll.statistics.rx = Long.parseLong(f[4]);
		poll.statistics.tx = Long.parseLong(f[5]);
		poll.statistics.pollTime = Long.parseLong(f[6]);
		poll.statistics.utilPercent = Long.parseLong(f[7]);
		poll.statistics.adminStatus = Long.parseLong(f[8]);
		poll.statistics.operationalStatus = Long.parseLong(f[9]);
		return poll;
	}
}
