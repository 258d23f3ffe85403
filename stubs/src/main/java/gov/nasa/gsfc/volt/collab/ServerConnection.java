// Stands in for VOLT's collaboration client (gov.nasa.gsfc.volt.collab), which cannot be had here:
// sessions are hosted by a small TCP session server on this machine's loopback address.
package gov.nasa.gsfc.volt.collab;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A user's connection to collaboration sessions over the "socket" transport. createSession hosts
 * a session on a port of this machine, joinSession joins a session hosted in this program, and
 * disconnect leaves it and closes the sessions this connection hosts.
 * <p>
 * The session server speaks a line protocol, fields separated by tabs: <code>JOIN session
 * user</code> is answered <code>OK</code> or <code>ERR reason</code>, <code>EXISTS session</code>
 * is answered <code>YES</code> or <code>NO</code>, and <code>LEAVE</code> ends the membership.
 */
public class ServerConnection {

	/** The port of each session hosted in this program, by session name. */
	private static final Map sSessions = new HashMap();

	/** The user name given to the sessions joined. */
	private final String fUserName;
	/** The session servers this connection hosts. */
	private final List fHosted = new ArrayList();
	/** The socket of the joined session, or null; open while the user is a member. */
	private Socket fSocket = null;

	/**
	 * Make a connection for the user; no network connection is opened yet.
	 * @throws CollaborationException when the user name is blank or the transport is not "socket".
	 */
	public ServerConnection(String userName, String transport) throws CollaborationException {
		if (isBlank(userName))
			throw new CollaborationException("You must enter a valid User Name.");
		if (!"socket".equals(transport))
			throw new CollaborationException("Unknown transport: " + transport);
		fUserName = userName;
	}

	/**
	 * Host the session on the port of this machine.
	 * @throws CollaborationException when the name is blank or taken, the port is out of 1-65535,
	 * or the port cannot be bound.
	 */
	public void createSession(String sessionName, int port) throws CollaborationException {
		if (isBlank(sessionName))
			throw new CollaborationException("You must enter a valid Session Name.");
		if (port < 1 || port > 65535)
			throw new CollaborationException("The port must be between 1 and 65535, not " + port + ".");
		synchronized (sSessions) {
			if (sSessions.containsKey(sessionName))
				throw new CollaborationException("Session " + sessionName + " already exists.");
			ServerSocket socket;
			try {
				socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			} catch (IOException e) {
				throw new CollaborationException("Cannot host on port " + port + ": " + e.getMessage());
			}
			SessionServer server = new SessionServer(sessionName, socket);
			sSessions.put(sessionName, Integer.valueOf(port));
			fHosted.add(server);
			server.start();
		}
	}

	/**
	 * Join the session; the connection stays a member until disconnect.
	 * @throws CollaborationException when the session is unknown or refuses the user.
	 */
	public void joinSession(String sessionName) throws CollaborationException {
		Integer port;
		synchronized (sSessions) {
			port = (Integer) sSessions.get(sessionName);
		}
		if (port == null)
			throw new CollaborationException("Unknown session: " + sessionName);
		leave();
		Socket socket = null;
		try {
			socket = new Socket(InetAddress.getLoopbackAddress(), port.intValue());
			String reply = request(socket, "JOIN\t" + sessionName + "\t" + fUserName);
			if (!"OK".equals(reply))
				throw new IOException(String.valueOf(reply));
			fSocket = socket;
		} catch (IOException e) {
			close(socket);
			throw new CollaborationException("Cannot join session " + sessionName + ": "
					+ e.getMessage());
		}
	}

	/**
	 * True when the session is hosted in this program and its server answers for it.
	 */
	public boolean sessionExists(String sessionName) {
		Integer port;
		synchronized (sSessions) {
			port = (Integer) sSessions.get(sessionName);
		}
		if (port == null)
			return false;
		Socket socket = null;
		try {
			socket = new Socket(InetAddress.getLoopbackAddress(), port.intValue());
			return "YES".equals(request(socket, "EXISTS\t" + sessionName));
		} catch (IOException e) {
			return false;
		} finally {
			close(socket);
		}
	}

	/**
	 * Leave the joined session and close the sessions this connection hosts. Safe to call again.
	 */
	public void disconnect() {
		leave();
		synchronized (sSessions) {
			for (Iterator i = fHosted.iterator(); i.hasNext();) {
				SessionServer server = (SessionServer) i.next();
				sSessions.remove(server.fName);
				server.shutdown();
				try {
					server.join(1000);
				} catch (InterruptedException e) {
					// Stop waiting; the port is freed when the server ends.
				}
			}
			fHosted.clear();
		}
	}

	/** Send LEAVE and close the socket of the joined session, if any. */
	private void leave() {
		if (fSocket != null) {
			try {
				new PrintWriter(fSocket.getOutputStream(), true).println("LEAVE");
			} catch (IOException e) {
				// The session is gone already.
			}
			close(fSocket);
			fSocket = null;
		}
	}

	/** Send the line and read the answer; null when the server closed the socket. */
	private static String request(Socket socket, String line) throws IOException {
		new PrintWriter(socket.getOutputStream(), true).println(line);
		return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
	}

	private static void close(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (IOException e) {
			// Nothing more to release.
		}
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * The server of one hosted session: it accepts connections until its socket is closed, then
	 * closes those of its members.
	 */
	private static class SessionServer extends Thread {
		private final String fName;
		private final ServerSocket fSocket;
		/** The open connections: the members and those asking whether the session exists. */
		private final List fClients = new ArrayList();
		/** The threads serving the connections, and the accepting thread once started. */
		private final List fThreads = new ArrayList();

		SessionServer(String name, ServerSocket socket) {
			super("Session server " + name);
			fName = name;
			fSocket = socket;
			setDaemon(true);
		}

		public void run() {
			try {
				while (true) {
					final Socket client = fSocket.accept();
					synchronized (fClients) {
						fClients.add(client);
					}
					Thread thread = new Thread(getName() + " client") {
						public void run() {
							serve(client);
						}
					};
					thread.setDaemon(true);
					synchronized (fClients) {
						fThreads.add(thread);
					}
					thread.start();
				}
			} catch (IOException e) {
				// The socket was closed: the session ends.
			}
			shutdown();
		}

		/**
		 * Close the server's socket and the connections of its members, and wait for their
		 * threads, which finish closing them, so the port is free on return.
		 */
		void shutdown() {
			close(fSocket);
			List threads;
			synchronized (fClients) {
				for (Iterator i = fClients.iterator(); i.hasNext();)
					close((Socket) i.next());
				fClients.clear();
				threads = new ArrayList(fThreads);
			}
			for (Iterator i = threads.iterator(); i.hasNext();) {
				Thread thread = (Thread) i.next();
				try {
					if (thread != Thread.currentThread())
						thread.join(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		/** Answer the client's requests until it leaves or its socket closes. */
		private void serve(Socket client) {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true);
				String line;
				while ((line = in.readLine()) != null && !line.equals("LEAVE")) {
					String[] fields = line.split("\t", -1);
					boolean ours = fields.length > 1 && fields[1].equals(fName);
					if (fields[0].equals("JOIN"))
						out.println(ours && fields.length == 3 ? "OK" : "ERR no such session");
					else if (fields[0].equals("EXISTS"))
						out.println(ours ? "YES" : "NO");
					else
						out.println("ERR unknown request");
				}
			} catch (IOException e) {
				// The connection broke: the client is gone.
			}
			close(client);
			synchronized (fClients) {
				fClients.remove(client);
				fThreads.remove(Thread.currentThread());
			}
		}
	}
}
