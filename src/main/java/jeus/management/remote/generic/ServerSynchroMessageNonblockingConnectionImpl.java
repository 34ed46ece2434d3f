/*
 * Adapts a MessageConnection to the server-side synchronous connection contract without a blocking
 * read loop. Once setCallback installs this object as the connection's MessageReader, each
 * incoming request goes to the callback, and its response is written back on the same connection.
 * Writes from sendOneWay and from readMessage share connectionLock, so two messages never
 * interleave. A state guarded by stateLock moves from UNCONNECTED to CONNECTED in connect and to
 * TERMINATED in close, and sendOneWay waits up to the configured timeout for CONNECTED. connect
 * must run before sending, setCallback may run only once, and the connection must implement
 * IMessageConnection.
 */
package jeus.management.remote.generic;

import com.sun.jmx.remote.generic.DefaultConfig;
import com.sun.jmx.remote.generic.ServerAdmin;
import com.sun.jmx.remote.generic.ServerSynchroMessageConnection;
import com.sun.jmx.remote.generic.SynchroCallback;

import java.io.IOException;
import java.util.Map;

import javax.management.remote.generic.MessageConnection;
import javax.management.remote.message.Message;
import javax.security.auth.Subject;

import jeus.management.remote.jeusmp.IMessageConnection;
import jeus.util.LeftTime;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMXRemote;

public class ServerSynchroMessageNonblockingConnectionImpl implements ServerSynchroMessageConnection, MessageReader {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jmx.jmxmp");

	/**
	 * Serializes writes between sendOneWay and the response writes in readMessage, which can run
	 * on pool threads.
	 */
	private final Object connectionLock = new Object();

	private MessageConnection connection;

	private ServerAdmin serverAdmin = null;

	private Map env;

	private SynchroCallback callback;

	/**
	 * Guarded by stateLock; every change is followed by notifyAll so threads waiting in checkState
	 * re-examine it.
	 */
	private ConnectionState serverSynchroMessageConnectionState = ConnectionState.UNCONNECTED;

	private final Object stateLock = new Object();
	
	private final long stateWaitTimeout;
	
   /**
    * <p>
    * Constructs a {@link ServerSynchroMessageConnection} using the specified
    * {@link MessageConnection}.
    */
	public ServerSynchroMessageNonblockingConnectionImpl (MessageConnection mc, Map env) {
		if (mc == null) {
			throw new IllegalArgumentException("Null message connection.");
		}
		this.env = env;
		// Read once here; checkState uses it as the longest wait for CONNECTED.
		stateWaitTimeout = DefaultConfig.getTimeoutForWaitConnectedState(env);
		serverAdmin = DefaultConfig.getServerAdmin(this.env);
		connection = mc;
	}

	public void connect(Map env) throws IOException {
		synchronized (stateLock) {
			// Only a call from UNCONNECTED connects; any later call, including one after close,
			// does nothing.
			if (serverSynchroMessageConnectionState == ConnectionState.UNCONNECTED) {
				connection.connect(env);
				// The field is replaced by whatever connectionOpen returns, so every later read,
				// write, close and getSubject goes through that object.
				connection = serverAdmin.connectionOpen(connection);
				serverSynchroMessageConnectionState = ConnectionState.CONNECTED;
				// Wakes sendOneWay callers blocked in checkState.
				stateLock.notifyAll();
			}
		}
	}
	
   /**
    * <p>
    * Sends the specified {@link Message} asynchronously on the connection.
    * </p>
    *
    * @param msg the {@link Message} to send.
    *
    * @exception IOException if the connection is not currently usable to send messages,
    *     or if the message cannot be written.
    */

	public void sendOneWay(Message msg) throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._96_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._96_LEVEL, JeusMessage_JMXRemote._96);
		}
		// Waits for CONNECTED, or throws IOException when closed or when the wait runs out.
		checkState();
		synchronized (connectionLock) {
			connection.writeMessage(msg);
		}
	}

	public void setCallback(SynchroCallback cb) {
		// Only one callback may ever be set; a second call fails even with the same instance.
		if (callback != null) {
			throw new IllegalArgumentException(
					"The callback has been assigned.");
		}
		if (cb == null) {
			throw new IllegalArgumentException("Null callback.");
		}
		// The callback is stored before the reader is registered, because registering delivers any
		// queued messages to readMessage at once, and readMessage needs the callback.
		callback = cb;
		((IMessageConnection) connection).setMessageReader(this);
	}

   /**
    * <p>
    * Gets the connection Id of the underlying {@link MessageConnection}.
    * </p>
    *
    * @return the connection Id of the underlying <code>MessageConnection</code>.
    */
	public String getConnectionId() {
		return connection.getConnectionId();
	}

	public void close() throws IOException {
		if (logger.isLoggable(JeusMessage_JMXRemote._97_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._97_LEVEL, JeusMessage_JMXRemote._97);
		}
		synchronized (stateLock) {
			// A second close returns at once.
			if (serverSynchroMessageConnectionState == ConnectionState.TERMINATED) {
				return;
			} else {
				serverSynchroMessageConnectionState = ConnectionState.TERMINATED;
				if (logger.isLoggable(JeusMessage_JMXRemote._98_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._98_LEVEL, JeusMessage_JMXRemote._98);
				}
				if (connection != null) {
					connection.close();
				}
				serverAdmin.connectionClosed(connection);
				if (logger.isLoggable(JeusMessage_JMXRemote._99_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._99_LEVEL, JeusMessage_JMXRemote._99);
				}
				stateLock.notifyAll();
			}
		}
	}
   
	public MessageConnection getAsynchroConnection() { 
		return connection;
	}
	
	public void readMessage(final Message msg) {
		try {
			// A null result from the callback means nothing is sent back.
			Message resp = callback.execute(msg);
			if (resp != null) {
				synchronized (connectionLock) {
					// An IllegalStateException from the write, as when the connection was closed
					// meanwhile, drops the response; an IOException goes to the outer handler.
					try {
						connection.writeMessage(resp);
					} catch (IllegalStateException e) {
						// the response is dropped
					}				
				}
			}
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_JMXRemote._150_LEVEL)) {
				logger.log(JeusMessage_JMXRemote._150_LEVEL, JeusMessage_JMXRemote._150, msg, t);
			}
			synchronized (stateLock) {	
				// Failures reach the callback only while CONNECTED, so nothing is reported after
				// close; an Error or other non-Exception is wrapped to fit connectionException.
				if (serverSynchroMessageConnectionState == ConnectionState.CONNECTED && callback != null) {
					if (t instanceof java.lang.Exception) {
						callback.connectionException((Exception)t);
					} else {
						callback.connectionException(new Exception(t.getMessage(), t));
					}
				}			
			}
		}
		
		
	}
	
	public void connectionException(Exception ex) {
		synchronized (stateLock) {
			// Same rule as in readMessage: transport failures reach the callback only while
			// CONNECTED.
			if (serverSynchroMessageConnectionState == ConnectionState.CONNECTED && callback != null) {
				callback.connectionException(ex);
			}			
		}
	}
	
	public Subject getSubject() {
		return serverAdmin.getSubject(connection);
	}
	
	private void checkState() throws IOException {
		synchronized (stateLock) {
			if (serverSynchroMessageConnectionState == ConnectionState.CONNECTED) {
				return;
			} else if (serverSynchroMessageConnectionState == ConnectionState.TERMINATED) {
				throw new IOException("The connection has been closed.");
			} else {
				// wait releases stateLock so that connect or close can change the state;
				// remainingTime is refreshed from leftTime after each wake, and the loop stops
				// once it is zero or less. An interrupt ends the wait early.
				long remainingTime = stateWaitTimeout;

				LeftTime leftTime = new LeftTime(stateWaitTimeout);
				while (serverSynchroMessageConnectionState != ConnectionState.CONNECTED &&
						serverSynchroMessageConnectionState != ConnectionState.TERMINATED &&
						remainingTime > 0) {
					try {
						stateLock.wait(remainingTime);
					} catch (InterruptedException ire) {
						break;
					}
					remainingTime = leftTime.check(); 
				}
				// A TERMINATED state, a timeout or an interrupt all end here with IOException
				// unless the state became CONNECTED.
				if (serverSynchroMessageConnectionState == ConnectionState.CONNECTED) {
					return;
				} else {
					throw new IOException("The connection is not currently established.");
				}
			}
		}
	}
	
}
