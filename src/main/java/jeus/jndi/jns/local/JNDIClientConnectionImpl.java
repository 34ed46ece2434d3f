/*
 * Keeps one transport to a naming server and multiplexes requests over it. sendMessage stamps each
 * request with a fresh id, parks a future in pending and blocks on it. onMessage, on the
 * transport's thread, completes the future whose id the reply carries. closeConnection and
 * onException fail every parked future, so no caller waits forever on a dead connection.
 * openConnection must succeed before sendMessage, which otherwise throws at once.
 */
package jeus.jndi.jns.local;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import javax.naming.NamingException;

import jeus.jndi.jns.common.ClusterManager;
import jeus.jndi.jns.common.Message;
import jeus.jndi.jns.common.NamingServerException;
import jeus.jndi.jns.server.JNSServer;
import jeus.net.impl.NodeInfo;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.transport.jeus.JEUSMessageTransport;
import jeus.transport.jeus.JEUSTransportConfig;
import jeus.transport.jeus.JEUSTransportFactory;

/**
 * The connection of a remote naming client: a "jeus" message transport to the naming
 * listener on the server's base port. Each request goes out as {id, message} and the reply
 * comes back as {id, message}, so several threads can wait on one connection. readTimeout
 * bounds the wait for a reply (0: no bound).
 */
public class JNDIClientConnectionImpl implements JNDIClientConnection, MessageTransportListener {

	private final JNDIRemoteClient client;
	private final int connectTimeout;
	private final int readTimeout;
	private final NodeInfo serverID;

	/**
	 * Assigned only after start succeeds and cleared before stopping, so readers see either a
	 * started transport or null.
	 */
	private volatile JEUSMessageTransport transport;
	private final AtomicLong requestIds = new AtomicLong();
	/**
	 * Maps each request id to the future its caller waits on; an entry lives only for the length
	 * of one sendMessage call.
	 */
	private final Map<Long, CompletableFuture<Message>> pending = new ConcurrentHashMap<Long, CompletableFuture<Message>>();

	public JNDIClientConnectionImpl(JNDIRemoteClient client, int connectTimeout, int readTimeout, NodeInfo serverID) {
		this.client = client;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.serverID = serverID;
	}

	public synchronized void openConnection() throws Exception {
		JEUSTransportConfig config = (JEUSTransportConfig) JEUSTransportFactory.getInstance().createTransportConfig();
		config.setName("JNDIClient[" + serverID + "]");
		config.setHost(serverID.getHost());
		config.setPort(serverID.getBasePort());
		// Without a virtual id, the server's JNDI listener (JNSServer.VIRTUAL_ID) is addressed.
		config.setVirtualID(serverID.getVirtualID() != null ? serverID.getVirtualID() : JNSServer.VIRTUAL_ID);
		config.setConnectTimeout(connectTimeout);
		JEUSMessageTransport t = (JEUSMessageTransport) JEUSTransportFactory.getInstance().connect(config);
		t.setTransportListener(this);
		try {
			t.start();
		} catch (Throwable e) {
			try {
				t.stop();
			} catch (Throwable ignored) {
			}
			ClusterManager.addServerToFailList(serverID.getHost(), serverID.getBasePort());
			throw e instanceof Exception ? (Exception) e : new Exception(e);
		}
		transport = t;
	}

	public synchronized void closeConnection() throws Exception {
		JEUSMessageTransport t = transport;
		// Cleared first so that new sendMessage calls fail fast while failAll wakes the ones
		// already waiting.
		transport = null;
		failAll(new NamingServerException("the connection to " + serverID + " is closed"));
		if (t != null) {
			try {
				t.stop();
			} catch (Throwable e) {
				throw e instanceof Exception ? (Exception) e : new Exception(e);
			}
		}
	}

	public boolean isConnectionClosed() {
		JEUSMessageTransport t = transport;
		return t == null || !t.isRunning();
	}

	public Message sendMessage(Message req) throws NamingException {
		JEUSMessageTransport t = transport;
		if (t == null || !t.isRunning())
			throw new NamingServerException("no connection to the naming server " + serverID);
		Long id = requestIds.incrementAndGet();
		CompletableFuture<Message> reply = new CompletableFuture<Message>();
		// Registered before the send, so a reply that arrives at once still finds its future.
		pending.put(id, reply);
		try {
			t.oneway(new Object[] { id, req });
			// With readTimeout 5000, for example, the call waits at most 5000 ms, after which the
			// TimeoutException becomes "no reply ... within 5000 ms"; with 0 it waits until a
			// reply or failAll.
			return readTimeout > 0 ? reply.get(readTimeout, TimeUnit.MILLISECONDS) : reply.get();
		} catch (IOException e) {
			throw new NamingServerException("sending " + req + " to " + serverID + " failed", e);
		} catch (TimeoutException e) {
			throw new NamingServerException("no reply to " + req + " from " + serverID + " within " + readTimeout
					+ " ms");
		} catch (ExecutionException e) {
			// failAll completes the future with a NamingServerException, which is rethrown as it
			// is.
			if (e.getCause() instanceof NamingException)
				throw (NamingException) e.getCause();
			throw new NamingServerException("request " + req + " failed", e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new NamingServerException("interrupted while waiting for " + req);
		} finally {
			// Removing the entry in every case keeps pending from growing with timed-out or failed
			// requests; a late reply then finds no future in onMessage and is dropped.
			pending.remove(id);
		}
	}

	public void onMessage(Transport transport, Object message) {
		Object[] envelope = (Object[]) message;
		// Ids are Long on both sides, so the map lookup matches by value.
		CompletableFuture<Message> reply = pending.get(envelope[0]);
		if (reply != null)
			reply.complete((Message) envelope[1]);
	}

	public Object onRequest(Transport transport, Request request) {
		return null;
	}

	/**
	 * A lost connection ends the client, so that the next context gets a new one.
	 */
	public void onException(Transport transport, Exception exception) {
		failAll(new NamingServerException("the connection to " + serverID + " failed", exception));
		// The parameter shadows the field; only a failure of the current transport closes the
		// client, not one of a transport that was already replaced.
		if (transport == this.transport)
			client.close();
	}

	private void failAll(NamingException cause) {
		for (CompletableFuture<Message> reply : pending.values())
			reply.completeExceptionally(cause);
	}

	@Override
	public String toString() {
		return "JNDIClientConnection[" + serverID + (isConnectionClosed() ? ", closed" : "") + "]";
	}
}
