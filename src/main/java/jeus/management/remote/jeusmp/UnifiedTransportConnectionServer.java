/*
 * Turns connections arriving at a unified transport server into JMX message connections for a
 * connector server. start registers this object with the transport server under its virtual ID,
 * and onTransport queues each transport handed to it. accept takes the queued transports in
 * arrival order, wraps each one in a UnifiedTransportConnection and starts it. stop unregisters
 * the object and queues a marker, so an accept blocked on the queue wakes up and fails.
 */
package jeus.management.remote.jeusmp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.management.remote.JMXServiceURL;
import javax.management.remote.generic.MessageConnection;
import javax.management.remote.generic.MessageConnectionServer;

import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.virtual.VirtualServerTransport;
import jeus.transport.unification.virtual.VirtualTransportListener;

/**
 * JMXMP connection server on a unified transport port: the connections made to the virtual ID
 * (the URL path of the connector) become message connections for the connector server.
 */
public class UnifiedTransportConnectionServer implements MessageConnectionServer, VirtualTransportListener {
	private final JMXServiceURL address;
	private final UnifiedTransportServer transportServer;
	private final String virtualID;
	/**
	 * Holds VirtualServerTransports and, after stop, the Boolean.FALSE marker, so the element type
	 * is Object; the queue is unbounded, so onTransport never blocks.
	 */
	private final BlockingQueue<Object> accepted = new LinkedBlockingQueue<Object>();
	private volatile boolean active;

	public UnifiedTransportConnectionServer(JMXServiceURL address, UnifiedTransportServer transportServer) {
		this.address = address;
		this.transportServer = transportServer;
		String path = address.getURLPath();
		// Example: the path "/jmxmp" gives the ID "jmxmp"; getId and getExposeName both return it.
		this.virtualID = path.startsWith("/") ? path.substring(1) : path;
	}

	public void start(Map env) throws IOException {
		// active is set before registering, so any connection that arrives after registration
		// finds the server already active.
		active = true;
		transportServer.register(this);
	}

	/**
	 * Waits for the next connection; the message transport starts once its connection listens
	 * to it.
	 */
	public MessageConnection accept() throws IOException {
		Object next;
		try {
			next = accepted.take();
		} catch (InterruptedException e) {
			// accept may only throw IOException, so the interrupt is reported as an
			// InterruptedIOException.
			throw new InterruptedIOException(e.toString());
		}
		// Each stop queues one marker, which ends one accept; transports queued before the marker
		// are still handed out first.
		if (!(next instanceof VirtualServerTransport)) {
			throw new IOException("The connection server has been stopped.");
		}
		VirtualServerTransport transport = (VirtualServerTransport) next;
		UnifiedTransportConnection connection = new UnifiedTransportConnection(transport);
		transport.setTransportListener(connection);
		try {
			transport.start();
		} catch (Throwable t) {
			// Any Throwable, Errors included, reaches the caller as an IOException; an IOException
			// is rethrown unchanged.
			throw t instanceof IOException ? (IOException) t : new IOException(t);
		}
		return connection;
	}

	public void stop() throws IOException {
		active = false;
		transportServer.unregister(this);
		// The marker is queued after unregistering, so it follows every transport already in the
		// queue.
		accepted.add(Boolean.FALSE);
	}

	public JMXServiceURL getAddress() {
		return address;
	}

	public String getId() {
		return virtualID;
	}

	public String[] getAliases() {
		return new String[0];
	}

	public String getExposeName() {
		return virtualID;
	}

	public boolean isActive() {
		return active;
	}

	public void onTransport(VirtualServerTransport transport) throws TransportException {
		accepted.add(transport);
	}

	/**
	 * Does nothing.
	 */
	public void processException() {
	}
}
