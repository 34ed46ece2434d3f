/*
 * JMXMP message connection over a JEUS non-blocking MessageTransport, which calls back into
 * onMessage and onException; it either connects out to a host and port or wraps a transport it is
 * given. Incoming messages are queued for the pull-style readMessage, or, once setMessageReader
 * installs a reader, they are scheduled to that reader on the system thread pool. Failures take
 * the same split: they are recorded in exceptionRef with a marker in the queue, or forwarded to
 * the reader. State, guarded by stateLock, moves through UNCONNECTED, CONNECTING, CONNECTED,
 * FAILED and TERMINATED, and reads and writes wait up to connectTimeout for CONNECTED.
 */
package jeus.management.remote.jeusmp;

import com.sun.jmx.remote.generic.DefaultConfig;
import com.sun.jmx.remote.socket.SocketConnectionIf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.management.remote.message.Message;
import javax.security.auth.Subject;

import jeus.util.protocol.ssl.SSLConfig;
import jeus.management.remote.generic.ConnectionState;
import jeus.management.remote.generic.MessageReader;
import jeus.server.work.ManagedThreadPool;
import jeus.server.work.ManagedThreadPoolFactory;
import jeus.server.work.Work;
import jeus.transport.MessageTransport;
import jeus.transport.MessageTransportListener;
import jeus.transport.Request;
import jeus.transport.Transport;
import jeus.transport.TransportFactory;
import jeus.transport.jeus.IoType;
import jeus.transport.jeus.JEUSTransportConfig;
import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMXRemote;
import jeus.util.properties.JeusJMXProperties;

public class UnifiedTransportConnection implements SocketConnectionIf, MessageTransportListener, IMessageConnection {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jmx.jmxmp");

	/**
	 * Returned by getConnectionId while there is no transport.
	 */
	private final static String defaultConnectionId = "default";

	private final static ManagedThreadPool managedThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();

	private volatile MessageTransport transport;

	private Subject subject;

	private String addr;

	private int port;

	private String urlPath;

	private SSLConfig sslConfig;

	private ClassLoader defaultClassLoader;

	private MessageReader messageReader;

	/**
	 * Holds messages and EXCEPTION_MARKER entries while no reader is installed; drained by
	 * readMessage or by setMessageReader.
	 */
	private final BlockingQueue<Message> messageQueue = new LinkedBlockingQueue<Message>();

	// Set once the transport is started, cleared when the first read times out
	private final AtomicBoolean isSocketConnectedOnly = new AtomicBoolean(false);

	// Reference for exception occured in onException() method
	private final AtomicReference<Exception> exceptionRef = new AtomicReference<Exception>();

	/**
	 * Compared only by identity, to mark where a failure arrived in the queue; it is never
	 * returned from readMessage nor passed to a reader's readMessage.
	 */
	private static final Message EXCEPTION_MARKER = new Message() {
	};

	/**
	 * Guarded by stateLock; each change is followed by notifyAll so threads in checkState re-check
	 * it.
	 */
	protected ConnectionState messageConnectionState = ConnectionState.UNCONNECTED;

	private final Object stateLock = new Object();

	/**
	 * In milliseconds; connect adjusts it, and it also bounds the transport's own connect.
	 */
	private long connectTimeout = 3000;

	private int checktmout;

	/**
	 * Length of each poll in readMessage, in milliseconds.
	 */
	protected int msgReadTimeout = 20000;

	public UnifiedTransportConnection(String addr, int port, String urlPath, int checktmout, SSLConfig sslConfig) {
		this.addr = addr;
		this.port = port;
		this.urlPath = urlPath;
		this.checktmout = checktmout;
		this.sslConfig = sslConfig;
	}

	public UnifiedTransportConnection(MessageTransport transport) throws IOException {
		this.transport = transport;

		replaceStreams(null, null);
	}

	public void connect(Map env) throws IOException {
		long connectWait = DefaultConfig.getTimeoutForWaitConnectedState(env);

		// Example: a wait of 1000 keeps 3000, a wait of 5000 gives 5000, and -1 gives 0, after
		// which checkState never waits. The value carries over between calls, so it only grows
		// unless reset to 0.
		if (connectWait < 0) {
			connectTimeout = 0;
		} else {
			connectTimeout = Math.max(connectTimeout, connectWait);
		}

		synchronized (stateLock) {
			// Every connect drops the installed reader, so messages arriving on the new connection
			// are queued until setMessageReader is called again.
			setQueueingMode();

			if (messageConnectionState == ConnectionState.UNCONNECTED) {
				if (logger.isLoggable(JeusMessage_JMXRemote._104_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._104_LEVEL, JeusMessage_JMXRemote._104);
				}
				messageConnectionState = ConnectionState.CONNECTING;
				stateLock.notifyAll();

				// A connection built around a given transport skips starting one and skips arming
				// the no-response check.
				if (transport == null) {
					startMessageTransportOrFail();
					setSocketConnectedOnly();
				}

				if (env != null) {
					// Kept for startMessageTransport, which passes it to the transport config as
					// the content handler class loader.
					defaultClassLoader = (ClassLoader) env.get("jmx.remote.default.class.loader");
				}

				messageConnectionState = ConnectionState.CONNECTED;
				stateLock.notifyAll();
			} else if (messageConnectionState == ConnectionState.FAILED
					|| messageConnectionState == ConnectionState.CONNECTED) {
				if (logger.isLoggable(JeusMessage_JMXRemote._105_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._105_LEVEL, JeusMessage_JMXRemote._105);
				}
				// From CONNECTED, the state passes FAILED and the current transport is stopped; a
				// stop failure is rethrown as IOException, leaving the state FAILED.
				if (messageConnectionState == ConnectionState.CONNECTED) {
					messageConnectionState = ConnectionState.FAILED;
					stateLock.notifyAll();

					try {
						transport.stop();
						transport = null;
					} catch (Throwable t) {
						if (t instanceof IOException) {
							throw (IOException) t;
						} else {
							throw new IOException(t);
						}
					}
				}
				messageConnectionState = ConnectionState.CONNECTING;
				stateLock.notifyAll();

				startMessageTransportOrFail();
				setSocketConnectedOnly();

				messageConnectionState = ConnectionState.CONNECTED;
				stateLock.notifyAll();
			} else if (messageConnectionState == ConnectionState.TERMINATED) {
				throw new IllegalStateException("The connection has been closed.");
			} else {
				if (logger.isLoggable(JeusMessage_JMXRemote._106_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._106_LEVEL, JeusMessage_JMXRemote._106);
				}
				// Another thread is connecting; this waits for it and throws IllegalStateException
				// if it has not reached CONNECTED within connectTimeout.
				checkState();
			}
		}
	}

	public Message readMessage() throws IOException, ClassNotFoundException {
		// Throws IllegalStateException, not IOException, when closed or not connected in time.
		checkState();

		Message msg = null;

		// Example: with a reply R and then a marker queued, the first read sees R at the head,
		// skips the exception check and returns R. The second sees the marker at the head and
		// throws the recorded exception. The third polls the marker, finds no exception left, and
		// loops to wait again.
		while (msg == null) {
			// An exception recorded earlier is reported before blocking on the queue, once the
			// messages that came before it are read.
			Message head = messageQueue.peek();
			Exception ex = head != null && head != EXCEPTION_MARKER ? null : exceptionRef.getAndSet(null);
			if (ex != null) {
				throw new IOException("Exception occurred but no exception transfered from the other side", ex);
			}

			try {
				msg = messageQueue.poll(msgReadTimeout, TimeUnit.MILLISECONDS);
			} catch (InterruptedException ire) {
				throw new IOException(ire.toString());
			}

			// onException offers an empty marker message to wake the poll, so the recorded
			// exception is checked after each poll; a message that came before the failure (the
			// other side's last answer) is handed out first, and the failure on the next read.
			ex = msg != null && msg != EXCEPTION_MARKER ? null : exceptionRef.getAndSet(null);
			if (ex != null) {
				if (ex instanceof IOException) {
					throw (IOException) ex;
				} else {
					throw new IOException("failed to receive message: see following exception", ex);
				}
			}

			// Once the flag is cleared, a timed-out poll just loops, so a read keeps waiting in
			// msgReadTimeout steps until a message or a failure arrives.
			if (msg == null && isSocketConnectedOnly.getAndSet(false)) {
				throw new IOException("no response from MBeanServer during connection initiation");
			}

			// A marker whose exception was already reported is skipped.
			if (msg == EXCEPTION_MARKER) {
				msg = null;
			}
		}

		return msg;
	}

	public void writeMessage(Message msg) throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._109_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._109_LEVEL, JeusMessage_JMXRemote._109, transport);
		}
		// Throws IllegalStateException when not connected;
		// ServerSynchroMessageNonblockingConnectionImpl drops a response on that exception.
		checkState();
		( transport).oneway(msg);
	}

	public void close() throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._110_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._110_LEVEL, JeusMessage_JMXRemote._110);
		}

		synchronized (stateLock) {
			// Repeated close is a no-op, and a failing transport stop is only logged, so close
			// does not throw because of it.
			if (messageConnectionState == ConnectionState.TERMINATED) {
				return;
			}
			messageConnectionState = ConnectionState.TERMINATED;

			try {
				transport.stop();
				transport = null;
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_JMXRemote._111_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._111_LEVEL, JeusMessage_JMXRemote._111, t);
				}
			}
			// Wakes checkState waiters, which then throw because the state is TERMINATED.
			stateLock.notifyAll();
		}
	}

	public String getConnectionId() {
		if (transport == null) {
			return defaultConnectionId;
		}

		JEUSTransportConfig config = (JEUSTransportConfig) transport.getTransportConfig();

		// transport host and port, then the principals of the authenticated subject
		StringBuilder buf = new StringBuilder();
		buf.append("jmxmp://").append(config.getHost()).append(":").append(config.getPort()).append(" ");
		if (subject != null) {
			Set principals = subject.getPrincipals();
			String sep = "";
			for (Object o : principals) {
				Principal p = (Principal) o;
				String n = p.getName().replace(' ', '_').replace(';', ':');
				buf.append(sep).append(n);
				sep = ";";
			}
		}
		buf.append(" ").append(System.identityHashCode(this));
		return buf.toString();
	}

	public Socket getSocket() {
		throw new JeusRuntimeException("Not supported");
	}

	public void setSocket(Socket s) throws IOException {
		throw new JeusRuntimeException("Not supported");
	}

	public void replaceStreams(InputStream is, OutputStream os) throws IOException {
	}

	@Override
	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public void onMessage(Transport transport, final Object message) throws Exception {
		assert (message instanceof Message);

		MessageReader reader = null;
		// The reader is read, and a message queued, under the same lock setMessageReader uses, so
		// no message is queued after the queue was handed to the reader; dispatch happens outside it.
		synchronized (this) {
			if (messageReader != null) {
				reader = messageReader;
			} else {
				messageQueue.add((Message) message);
			}
		}

		if (reader != null) {
			final MessageReader messageReader = reader;
			// Each message becomes separate work on the shared system pool, so the reader runs off
			// the calling thread.
			managedThreadPool.schedule(new Work() {
				@Override
				public String getName() {
					return "JMXMP";
				}

				@Override
				public void release() {

				}

				@Override
				public void run() {
					messageReader.readMessage((Message) message);
				}
			});
		}
	}

	public Object onRequest(Transport transport, Request request) throws Exception {
		// oneway
		return null;
	}

	public void onException(Transport transport, Exception exception) {
		// A null exception stands for a closed connection and is replaced, so the reader or
		// readMessage still sees a failure.
		if (exception == null) {
			exception = new Exception("Connection closed.");
		}

		MessageReader reader = null;
		synchronized (this) {
			if (messageReader != null) {
				reader = messageReader;
			} else {
				// Only the latest unreported exception is kept; an earlier one is overwritten, and
				// its extra marker is skipped when read.
				exceptionRef.set(exception);
				messageQueue.offer(EXCEPTION_MARKER);
			}
		}

		if (reader != null) {
			final MessageReader messageReader = reader;
			final Exception e = exception;
			managedThreadPool.schedule(new Work() {
				@Override
				public String getName() {
					return "JMXMP";
				}

				@Override
				public void release() {

				}

				@Override
				public void run() {
					messageReader.connectionException(e);
				}
			});
		}
	}

	public void setMessageReader(MessageReader messageReader) {
		synchronized (this) {
			// Queued messages and failures are delivered on the calling thread, in arrival order,
			// before the reader is installed, all under this object's lock so onMessage cannot
			// queue a message behind the drain.
			List<Message> messages = new ArrayList<Message>();
			messageQueue.drainTo(messages);

			for (Message msg : messages) {
				if (msg == EXCEPTION_MARKER) {
					// A marker whose exception readMessage already reported yields nothing.
					Exception ex = exceptionRef.getAndSet(null);
					if (ex != null) {
						messageReader.connectionException(ex);
					}
				} else {
					messageReader.readMessage(msg);
				}
			}

			this.messageReader = messageReader;
		}
	}

	private void setQueueingMode() {
		synchronized (this) {
			messageReader = null;
		}
	}

	protected void setSocketConnectedOnly() {
		// Armed after each transport start; readMessage uses it to fail a read whose poll times
		// out.
		isSocketConnectedOnly.set(true);
	}

	private void checkState() throws IllegalStateException {
		synchronized (stateLock) {
			if (messageConnectionState == ConnectionState.CONNECTED) {
				return;
			} else if (messageConnectionState == ConnectionState.TERMINATED) {
				throw new IllegalStateException("The connection has been closed.");
			} else {
				// Example: with connectTimeout 3000 and state CONNECTING, the thread waits until
				// connect or close notifies or 3000 ms pass; endTime keeps the total bounded
				// across early wakeups, and with connectTimeout 0 there is no wait at all.
				long waitingTime = connectTimeout;
				long endTime = System.currentTimeMillis() + waitingTime;
				while (messageConnectionState != ConnectionState.CONNECTED
						&& messageConnectionState != ConnectionState.TERMINATED && waitingTime > 0) {
					try {
						stateLock.wait(waitingTime);
					} catch (InterruptedException ire) {
						// An interrupt ends the wait; the state is then checked once more.
						break;
					}
					waitingTime = endTime - System.currentTimeMillis();
				}
				if (messageConnectionState == ConnectionState.CONNECTED) {
					return;
				} else {
					throw new IllegalStateException("The connection is not currently established.");
				}
			}
		}
	}

	/**
	 * Starts the transport. A failure leaves the state FAILED, so the next connect goes through the
	 * reconnect branch. The caller holds stateLock.
	 */
	private void startMessageTransportOrFail() throws IOException {
		boolean started = false;
		try {
			startMessageTransport();
			started = true;
		} finally {
			if (!started) {
				// Any Throwable, errors included, leaves the state FAILED, and waiters are woken
				// to see it.
				messageConnectionState = ConnectionState.FAILED;
				stateLock.notifyAll();
			}
		}
	}

	private void startMessageTransport() throws IOException {
		// A transport left from an earlier connect is stopped first; failures there are ignored.
		if (transport != null) {
			try {
				transport.stop();
			} catch (Throwable ignore) {
			}
		}

		TransportFactory factory = TransportFactory.getTransportFactory("jeus");

		JEUSTransportConfig config = (JEUSTransportConfig) factory.createTransportConfig();
		config.setName("JMX[" + urlPath + "](remote: " + addr + ":" + port + ")");
		config.setIoType(IoType.NON_BLOCKING);
		config.setHost(addr);
		config.setPort(port);
		config.setConnectTimeout((int) connectTimeout);
		config.setEnablePing(true);
		config.setPingPeriod(JeusJMXProperties.JMXMP_PING_PERIOD);
		config.setPingTimeout(JeusJMXProperties.JMXMP_PING_TIMEOUT);
		// A checktmout of zero or less leaves the transport's read timeout unset.
		if (checktmout > 0) {
			config.setReadTimeout(checktmout);
		}
		config.setVirtualID( urlPath);

		if (sslConfig != null) {
			// This side connects out, so SSL runs in client mode; the SSLConfig passed to the
			// constructor is itself modified.
			sslConfig.setUseClientMode(true);
			config.setSSLConfig(sslConfig);
		}

		config.setContentHandlerClassLoader(defaultClassLoader);
		config.setSelectorGroupName("JMX[" + urlPath + "]");
		config.setGracefulClose(false);

		transport = (MessageTransport) factory.connect(config);

		transport.setTransportListener(this);

		try {
			transport.start();
		} catch (Throwable t) {
			try {
				transport.stop();
			} catch (Throwable ignore) {
			}

			if (t instanceof IOException) {
				throw (IOException) t;
			} else {
				throw new IOException(t);
			}
		}
	}

}
