/*
 * Client side of a synchronous JMX message connection whose replies arrive through readMessage,
 * called by the underlying connection, instead of through a blocking read loop. connect drives a
 * state machine guarded by stateLock from UNCONNECTED, FAILED or CONNECTED through CONNECTING to
 * CONNECTED. A repeated connect reopens the link and wakes every pending caller with a
 * ConnectionClosedException. sendWithReturn either registers a ResponseMsgWrapper by message id in
 * waitingList or waits on notifLock for a notification reply, and readMessage fills these in,
 * handing any other incoming message to the SynchroCallback. close sets TERMINATED, after which
 * checkState rejects every send.
 */
package jeus.management.remote.generic;

import com.sun.jmx.remote.generic.ClientAdmin;
import com.sun.jmx.remote.generic.ClientSynchroMessageConnection;
import com.sun.jmx.remote.generic.DefaultConfig;
import com.sun.jmx.remote.generic.SynchroCallback;
import com.sun.jmx.remote.opt.util.EnvHelp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.remote.generic.ConnectionClosedException;
import javax.management.remote.generic.MessageConnection;
import javax.management.remote.message.MBeanServerRequestMessage;
import javax.management.remote.message.MBeanServerResponseMessage;
import javax.management.remote.message.Message;
import javax.management.remote.message.NotificationRequestMessage;
import javax.management.remote.message.NotificationResponseMessage;

import jeus.management.remote.jeusmp.IMessageConnection;
import jeus.management.remote.jmxmp.JMXMPConnector;
import jeus.util.LeftTime;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMXRemote;

/**
 * Client side synchronous message connection that receives its responses
 * through a {@link MessageReader} callback instead of a blocking reader thread.
 */
public class ClientSynchroMessageNonblockingConnectionImpl implements ClientSynchroMessageConnection, MessageReader {

	private MessageConnection connection;

	/**
	 * Serializes every write on connection; connect takes it while holding stateLock, so code
	 * holding it must not wait for stateLock.
	 */
	private final Object connectionLock = new Object();

	private ClientAdmin clientAdmin = null;
	private Map env;
	/**
	 * Pending MBean server requests keyed by message id; readMessage looks up the wrapper here,
	 * while connect and close fail and then clear every entry.
	 */
	private final Map<Long, ResponseMsgWrapper> waitingList;
	private Message notifResp = null;
	private final Object notifLock = new Object();
	/**
	 * Bumped on reconnect and close so that a notification waiter can tell no reply is coming: a
	 * waiter that recorded 3 and now sees 4 stops waiting.
	 */
	private long notifGeneration = 0;

	private ConnectionState clientSynchroMessageConnectionState = ConnectionState.UNCONNECTED;
	private final Object stateLock = new Object();

	/**
	 * Read from the merged env on the first connect; a request may overwrite it with the
	 * connector-wide value when env lacks jmx.remote.x.request.timeout.
	 */
	private long requestTimeout;
	private long connectedStateWaitTimeout;

	private SynchroCallback callback;

	/**
	 * The env given here serves as the base settings; entries passed to connect override it.
	 */
	public ClientSynchroMessageNonblockingConnectionImpl(MessageConnection mc, Map env) {
		waitingList = new HashMap<>();

		if(mc == null) {
			throw new IllegalArgumentException("Null message connection.");
		} else {
			connection = mc;
			this.env = env;
		}
	}

	/**
	 * Connects and opens the connection through clientAdmin, which may return a different
	 * connection to use. On failure the raw connection is closed, the state becomes stateOnFailure
	 * and the error is rethrown. The caller holds stateLock.
	 */
	private void openConnection(Map env, ConnectionState stateOnFailure) throws IOException {
		try {
			connection.connect(env);
			try {
				// clientAdmin may hand back a different connection, so the field is reassigned and
				// later writes use the returned one.
				connection = clientAdmin.connectionOpen(connection);
			} catch (IOException e) {
				try { connection.close(); } catch (IOException e1) {}
				throw e;
			}
		} catch (IOException | RuntimeException ex) {
			clientSynchroMessageConnectionState = stateOnFailure;
			// Threads waiting in checkState are woken so they see the failure state instead of
			// waiting out their timeout.
			stateLock.notifyAll();
			throw ex;
		}
	}

	@Override
	public void connect(Map env) throws IOException {
		synchronized(stateLock) {
			if(clientSynchroMessageConnectionState == ConnectionState.UNCONNECTED) {
				if(logger.isLoggable(JeusMessage_JMXRemote._85_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._85_LEVEL, JeusMessage_JMXRemote._85, this);
				}

				// Constructor settings are copied first and connect's settings second, so for a
				// key present in both the connect argument wins.
				Map newEnv = new HashMap();
				if(this.env != null) {
					newEnv.putAll(this.env);
				}

				if(env != null) {
					newEnv.putAll(env);
				}

				requestTimeout = DefaultConfig.getRequestTimeout(newEnv);
				connectedStateWaitTimeout = DefaultConfig.getTimeoutForWaitConnectedState(newEnv);
				clientAdmin = DefaultConfig.getClientAdmin(newEnv);
				clientSynchroMessageConnectionState = ConnectionState.CONNECTING;
				stateLock.notifyAll();
				// On failure the state returns to UNCONNECTED, so a later connect takes this
				// first-time path again.
				openConnection(newEnv, ConnectionState.UNCONNECTED);
				// The merged map is kept so that a reconnect reuses the same settings.
				this.env = newEnv;
				((IMessageConnection) connection).setMessageReader(this);
				clientSynchroMessageConnectionState = ConnectionState.CONNECTED;
				stateLock.notifyAll();
			} else if(clientSynchroMessageConnectionState == ConnectionState.FAILED || clientSynchroMessageConnectionState == ConnectionState.CONNECTED) {
				if(logger.isLoggable(JeusMessage_JMXRemote._86_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._86_LEVEL, JeusMessage_JMXRemote._86, this);
				}

				if(clientSynchroMessageConnectionState == ConnectionState.CONNECTED) {
					clientSynchroMessageConnectionState = ConnectionState.FAILED;
					stateLock.notifyAll();
				}

				clientSynchroMessageConnectionState = ConnectionState.CONNECTING;
				stateLock.notifyAll();
				synchronized(connectionLock) {
					// Reconnect uses the stored env while writers are blocked on connectionLock;
					// on failure the state stays FAILED and a later connect can retry.
					openConnection(this.env, ConnectionState.FAILED);
				}

				if(logger.isLoggable(JeusMessage_JMXRemote._87_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._87_LEVEL, JeusMessage_JMXRemote._87, this);
				}

				// Requests written on the old connection receive this exception instead of a
				// reply; sendWithReturn resends each of them once unless the connection is
				// terminated.
				ConnectionClosedException ce = new ConnectionClosedException("The connection has been closed by the server.");
				synchronized(waitingList) {
					Iterator iter = waitingList.keySet().iterator();

					while(iter.hasNext()) {
						Long id = (Long) iter.next();
						ResponseMsgWrapper rm = waitingList.get(id);

						synchronized(rm) {
							// A wrapper that already holds a real reply keeps it; only wrappers
							// without one receive the exception, but every wrapper is notified.
							if(!rm.got) {
								rm.got = true;
								rm.msg = ce;
							}

							rm.notify();
						}
					}
					waitingList.clear();
				}

				synchronized(notifLock) {
					// Notification waiters that recorded the old generation stop and throw
					// ConnectionClosedException.
					notifGeneration++;
					notifLock.notifyAll();
				}

				clientSynchroMessageConnectionState  = ConnectionState.CONNECTED;
				((IMessageConnection) connection).setMessageReader(this);
				stateLock.notifyAll();
			} else {
				// The remaining states are CONNECTING and TERMINATED: wait for the connect in
				// progress, or fail as checkState does.
				checkState();
			}
		}

		if(logger.isLoggable(JeusMessage_JMXRemote._88_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._88_LEVEL, JeusMessage_JMXRemote._88, this);
		}
	}

	@Override
	public void sendOneWay(Message msg) throws IOException {
		if(logger.isLoggable(JeusMessage_JMXRemote._89_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._89_LEVEL, JeusMessage_JMXRemote._89, this);
		}

		checkState();
		synchronized(connectionLock) {
			connection.writeMessage(msg);
		}
	}

	@Override
	public Message sendWithReturn(Message msg) throws IOException {
		checkState();
		Message ret = null;

		if(logger.isLoggable(JeusMessage_JMXRemote._90_LEVEL)) {
			logger.log(JeusMessage_JMXRemote._90_LEVEL, JeusMessage_JMXRemote._90, new Object[] { msg, this });
		}

		// Notification requests carry no id and share a single reply slot, so the generation is
		// recorded before the write and the wait lasts until readMessage stores a reply or the
		// generation changes.
		if(msg instanceof NotificationRequestMessage) {
			notifResp = null;
			long generation;
			synchronized(notifLock) {
				generation = notifGeneration;
			}
			synchronized(connectionLock) {
				connection.writeMessage(msg);
			}
			synchronized(notifLock) {
				while(notifResp == null && generation == notifGeneration) {
					try {
						notifLock.wait();
					} catch (InterruptedException ire) {
						InterruptedIOException iioe = new InterruptedIOException(ire.toString());

						EnvHelp.initCause(iioe, ire);
						throw iioe;
					}
				}

				// A null reply here means the generation moved, so the wait was ended by a
				// reconnect or by close.
				if(notifResp == null) {
					throw new ConnectionClosedException("The connection has been closed.");
				}
				ret = notifResp;
				notifResp = null;
			}
			return ret;
		} else if(msg instanceof MBeanServerRequestMessage) {
			Long id = ((MBeanServerRequestMessage) msg).getMessageId();
			// a request closed by a reconnect is sent once more
			boolean retried = false;
			// The connector-wide timeout below can overwrite requestTimeout, which is restored
			// only after a successful reply.
			long originalRequestTimeout = this.requestTimeout;
			MessageReadByTimeout:
			while(true) {
				ResponseMsgWrapper mwrapper = new ResponseMsgWrapper();

				synchronized(waitingList) {
					// The wrapper is registered before the write so that a reply arriving
					// immediately finds it.
					waitingList.put(id, mwrapper);
				}

				synchronized(connectionLock) {
					connection.writeMessage(msg);
				}

				// Without an explicit jmx.remote.x.request.timeout, a positive JMXMPConnector
				// timeout replaces the configured one; for example, 30000 lets the wait below last
				// up to 30000 ms.
				if(env.get("jmx.remote.x.request.timeout") == null) {
					long timeout = JMXMPConnector.getRequestTimeout();
					if(timeout > 0) {
						this.requestTimeout = timeout;
					}
				}

				long remainingTime = this.requestTimeout;
				LeftTime timeout = new LeftTime(this.requestTimeout);

				if(env.get("jmx.remote.x.request.timeout") != null && logger.isLoggable(JeusMessage_JMXRemote._152_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._152_LEVEL, JeusMessage_JMXRemote._152, remainingTime);
				}

				synchronized(mwrapper) {
					// After each wake remainingTime is taken from LeftTime.check; an interrupt
					// ends the wait at once and is not rethrown, so got alone decides the outcome.
					while(!mwrapper.got && remainingTime > 0) {
						try {
							mwrapper.wait(remainingTime);
						} catch (InterruptedException ire) {
							break;
						}

						remainingTime = timeout.check();
					}
				}

				if(logger.isLoggable(JeusMessage_JMXRemote._153_LEVEL)) {
					logger.log(JeusMessage_JMXRemote._153_LEVEL, JeusMessage_JMXRemote._153, remainingTime);
				}

				synchronized(waitingList) {
					// The entry is removed in every outcome, so a late reply finds no wrapper and
					// readMessage only logs it.
					waitingList.remove(id);
				}

				// With no reply, a terminated connection reports closure; a timeout or an
				// interrupt reports an InterruptedIOException instead.
				if(!mwrapper.got) {
					if(isTerminated()) {
						throw new IOException("The connection has been closed or broken.");
					}
					throw new InterruptedIOException("Waiting response timeout: " + this.requestTimeout);
				}

				if(mwrapper.msg instanceof MBeanServerResponseMessage) {
					ret = (MBeanServerResponseMessage) mwrapper.msg;
					this.requestTimeout = originalRequestTimeout;
					break;
				}

				// This exception comes from a reconnect or from close; the request is resent once
				// with a fresh wrapper, and a second closure or a terminated state rethrows it.
				if(mwrapper.msg instanceof ConnectionClosedException) {
					if (isTerminated()) {
						throw (ConnectionClosedException) mwrapper.msg;
					}
					if (retried) {
						throw (ConnectionClosedException) mwrapper.msg;
					}
					retried = true;
					logger.log(JeusMessage_JMXRemote._91_LEVEL, JeusMessage_JMXRemote._91);
					continue MessageReadByTimeout;
				}

				throw new IOException("wrong response: " + mwrapper.msg);
			}

			return ret;
		}
		// Any other message type is rejected before anything is written.
		throw new IOException("unknown message type: " + msg);
	}

	@Override
	public void close() throws IOException {
		// A second call returns at once, so close can be called repeatedly.
		synchronized(stateLock) {
			if(clientSynchroMessageConnectionState == ConnectionState.TERMINATED) {
				return;
			}
			clientSynchroMessageConnectionState = ConnectionState.TERMINATED;
			logger.log(JeusMessage_JMXRemote._93_LEVEL, JeusMessage_JMXRemote._93);

			// The connection is closed before clientAdmin is told, and pending request and
			// notification waiters are then released with ConnectionClosedException, as on a
			// reconnect.
			if(connection != null) {
				connection.close();
			}
			if(clientAdmin != null) {
				clientAdmin.connectionClosed(connection);
			}
			logger.log(JeusMessage_JMXRemote._94_LEVEL, JeusMessage_JMXRemote._94);

			synchronized(waitingList) {
				Iterator iter = waitingList.values().iterator();

				while(iter.hasNext()) {
					ResponseMsgWrapper rm = (ResponseMsgWrapper) iter.next();
					ConnectionClosedException ce = new ConnectionClosedException("The connection has been closed by the server.");

					synchronized(rm) {
						if(!rm.got) {
							rm.got = true;
							rm.msg = ce;
						}

						rm.notify();
					}
				}

				waitingList.clear();
			}
			synchronized(notifLock) {
				notifGeneration++;
				notifLock.notifyAll();
			}
			// Threads in checkState wake, see TERMINATED and throw.
			stateLock.notifyAll();
		}
	}

	@Override
	public String getConnectionId() {
		// clientAdmin is assigned only in connect, so this requires a prior connect.
		return clientAdmin.getConnectionId();
	}

	public MessageConnection getAsynchroConnection() {
		return connection;
	}

	@Override
	public void connectionException(Exception ex) {
		// Without a callback the exception is dropped.
		if(callback != null) {
			callback.connectionException(ex);
		}
	}

	/**
	 * Called by the connection for each incoming message and routed by its type.
	 */
	@Override
	public void readMessage(Message msg) {
		try {
			if(msg instanceof NotificationResponseMessage) {
				synchronized(notifLock) {
					notifResp = msg;
					// There is one slot, so a new notification reply replaces any reply not yet
					// taken.
					notifLock.notify();
				}
			} else if(msg instanceof MBeanServerResponseMessage) {
				ResponseMsgWrapper mwrapper;

				synchronized(waitingList) {
					mwrapper = waitingList.get(((MBeanServerResponseMessage) msg).getMessageId());
				}

				// A reply with no waiter, for example after a timeout removed its entry, is
				// checked against the state and then logged.
				if(mwrapper == null) {
					checkState();
					if(logger.isLoggable(JeusMessage_JMXRemote._95_LEVEL)) {
						logger.log(JeusMessage_JMXRemote._95_LEVEL, JeusMessage_JMXRemote._95);
					}
				} else {
					synchronized(mwrapper) {
						mwrapper.setMsg(msg);
						mwrapper.notify();
					}
				}
			} else {
				try {
                    // Other messages are handled by the callback, and its reply, if any, is
                    // written back on the same connection.
                    Message resp = callback.execute(msg);
                    if(resp != null) {
                        synchronized(connectionLock) {
                            connection.writeMessage(resp);
                        }
                    }

				} catch (Exception ie) {
					synchronized(stateLock) {
						// Failures are reported only while CONNECTED, so errors raised during a
						// reconnect or after close are not passed on.
						if(clientSynchroMessageConnectionState == ConnectionState.CONNECTED && callback != null) {
							callback.connectionException(ie);
						}
					}
				}
			}
		} catch (Exception eee) {}
	}

	public void setSynchroCallback(SynchroCallback callback) {
		this.callback = callback;
	}

	/**
	 * Holds one pending reply; got and msg are read and written under the wrapper's own monitor.
	 */
	private static class ResponseMsgWrapper {

		public boolean got = false;

		public Object msg = null;

		public ResponseMsgWrapper() {
		}

		public void setMsg(Message msg) {
			this.got = true;
			this.msg = msg;
		}
	}

	/**
	 * Returns at once when CONNECTED, throws when TERMINATED, and otherwise waits up to
	 * connectedStateWaitTimeout for a connect to finish. Before the first connect that timeout is
	 * 0, so the call fails without waiting.
	 */
	private void checkState() throws IOException {
		synchronized(stateLock) {
			if(clientSynchroMessageConnectionState == ConnectionState.CONNECTED) {
				return;
			}

			if(clientSynchroMessageConnectionState == ConnectionState.TERMINATED) {
				throw new IOException("The connection has been closed.");
			}

			long remainingTime = connectedStateWaitTimeout;
			LeftTime timeout = new LeftTime(connectedStateWaitTimeout);

			while(clientSynchroMessageConnectionState != ConnectionState.CONNECTED && clientSynchroMessageConnectionState != ConnectionState.TERMINATED && remainingTime > 0) {
				try {
					stateLock.wait(remainingTime);
				} catch (InterruptedException ire) {
					break;
				}

				remainingTime = timeout.check();
			}

			if(clientSynchroMessageConnectionState == ConnectionState.CONNECTED) {
				return;
			}
			throw new IOException("The connection is not currently established.");
		}
	}

	private boolean isTerminated() {
		synchronized(stateLock) {
			return clientSynchroMessageConnectionState == ConnectionState.TERMINATED ? true : false;
		}
	}

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jmx.jmxmp");

}
