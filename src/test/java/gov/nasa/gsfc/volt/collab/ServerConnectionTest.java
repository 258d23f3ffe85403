package gov.nasa.gsfc.volt.collab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class ServerConnectionTest {

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void hostsJoinsAndFreesThePortOnDisconnect() throws Exception {
		int port = freePort();
		ServerConnection host = new ServerConnection("ann", "socket");
		host.createSession("hosted", port);
		host.joinSession("hosted");
		ServerConnection guest = new ServerConnection("bob", "socket");
		guest.joinSession("hosted");
		assertTrue(guest.sessionExists("hosted"));
		assertFalse(guest.sessionExists("other"));

		// A guest leaving ends nothing; the host leaving ends its session, and twice is harmless.
		guest.disconnect();
		assertTrue(host.sessionExists("hosted"));
		host.disconnect();
		host.disconnect();
		assertFalse(guest.sessionExists("hosted"));
		assertThrows(CollaborationException.class, () -> guest.joinSession("hosted"));
		// The port is free again and the name can be hosted anew.
		guest.createSession("hosted", port);
		guest.disconnect();
	}

	@Test
	public void refusesBadRequests() throws Exception {
		assertThrows(CollaborationException.class, () -> new ServerConnection(" ", "socket"));
		assertThrows(CollaborationException.class, () -> new ServerConnection("ann", "rmi"));
		ServerConnection connection = new ServerConnection("ann", "socket");
		int port = freePort();
		assertThrows(CollaborationException.class, () -> connection.createSession(" ", port));
		assertThrows(CollaborationException.class, () -> connection.createSession("s", 0));
		assertThrows(CollaborationException.class, () -> connection.createSession("s", 65536));
		assertThrows(CollaborationException.class, () -> connection.joinSession("unknown"));

		// A name already hosted, and a port in use.
		connection.createSession("taken", port);
		assertThrows(CollaborationException.class, () -> connection.createSession("taken", freePort()));
		assertThrows(CollaborationException.class, () -> connection.createSession("other", port));
		assertFalse(connection.sessionExists("other"));
		connection.disconnect();
	}
}
