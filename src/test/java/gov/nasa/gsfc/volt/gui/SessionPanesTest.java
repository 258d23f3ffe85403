/*
 * Clicks OK on the host-session and create-session panes, then checks through a ServerConnection
 * that the named session exists. Ports are free loopback ports, found by briefly binding port 0.
 * Each connection is disconnected in finally, so a failed assertion still closes it.
 */
package gov.nasa.gsfc.volt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.nasa.gsfc.volt.collab.ServerConnection;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JButton;

import org.junit.Test;

public class SessionPanesTest {

	private static int freePort() throws IOException {
		// Port 0 asks the system for any free port. The socket closes on return, so the port is
		// free for the pane to use.
		try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/** Presses the first button labelled "OK" inside the given component. */
	private static boolean pressOk(Component c) {
		// Depth-first search that stops after the first OK it clicks, so at most one button is
		// pressed.
		if (c instanceof JButton && "OK".equals(((JButton) c).getText())) {
			((JButton) c).doClick();
			return true;
		}
		if (c instanceof Container) {
			Component[] kids = ((Container) c).getComponents();
			for (int i = 0; i < kids.length; i++) {
				if (pressOk(kids[i])) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void hostSessionOkHostsAndJoinsTheSession() throws Exception {
		HostSessionPane pane = new HostSessionPane();
		pane.setUserName("ann");
		pane.setSessionName("night");
		pane.setPort(freePort());
		assertTrue(pressOk(pane));
		// After OK, the pane's value is expected to be the ServerConnection that hosted and joined
		// the session.
		ServerConnection connection = (ServerConnection) pane.getValue();
		try {
			assertTrue(connection.sessionExists("night"));
		} finally {
			connection.disconnect();
		}
	}

	@Test
	public void createSessionOkCreatesTheSession() throws Exception {
		ServerConnection connection = new ServerConnection("bob", "socket");
		try {
			CreateSessionPane pane = new CreateSessionPane(connection);
			pane.setSessionName("day");
			pane.setPort(freePort());
			assertTrue(pressOk(pane));
			// The create pane's value after OK is the session name it created.
			assertEquals("day", pane.getValue());
			assertTrue(connection.sessionExists("day"));
		} finally {
			connection.disconnect();
		}
	}
}
