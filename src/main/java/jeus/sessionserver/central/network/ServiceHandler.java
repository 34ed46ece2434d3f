/*
 * Serves requests from remote clients of a central session store: each incoming byte message
 * becomes a Packet that is routed by its manager name and opcode to a SessionManager call, and the
 * answer goes back on the same socket stream. One handler instance serves many threads. For that
 * reason receivePacket puts the current handler id, socket id and stream into thread-local slots,
 * every operation method reads them from there, and they are cleared when the request ends. Backup
 * transfers can span several request/reply rounds. Their cursors live in per-socket tables, which
 * makeDataPerSocketId must create before such a transfer and which clearDataPerSocketId or destroy
 * discard. After destroy has nulled the fields, the request paths log and return instead of
 * working.
 */
package jeus.sessionserver.central.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.impl.SocketStream14;
import jeus.sessionserver.central.CentralSessionServer;
import jeus.sessionserver.central.Constants;
import jeus.sessionserver.central.Entry;
import jeus.sessionserver.central.SessionManager;
import jeus.sessionserver.central.SessionTimeDataUpdateFailException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;
import jeus.util.message.JeusMessage_Session1;

/**
 * The opcode and status constants used unqualified below come in through SMCode, since this class
 * has no superclass other than Object and no static imports.
 */
public final class ServiceHandler implements SMCode {

	private static final JeusLogger logger = 
		(JeusLogger) JeusLogger.getLogger("jeus.session");

	/**
	 * Used only to drop this handler's id from the acceptor when a request ends in an exception.
	 */
	private SessionServerAcceptor acceptor;
	/**
	 * Table from CentralSessionServer.getSessionMans(), keyed by manager name; service looks up
	 * each packet's name here to choose the SessionManager that runs the operation.
	 */
	private Hashtable sessionManagers;
	/**
	 * Per-thread request context, set for the duration of one receivePacket call. It lets the
	 * private operation methods reach the caller's handler id without taking it as a parameter,
	 * and it keeps concurrent requests on different threads apart even though they share this one
	 * instance.
	 */
	private ThreadLocal handlerId;
	private ThreadLocal socketId;
	private ThreadLocal sockStream;

	/**
	 * Maps SocketID to an inner table of manager name to the Vector of entries still to be sent in
	 * an in-memory backup transfer. The inner table for a socket exists only after
	 * makeDataPerSocketId has run for it.
	 */
	private Hashtable backupData;
	/**
	 * Parallel to backupData with the same keys, holding the Integer position of the next entry to
	 * send. getBackupData puts or removes both inner values together, so a stored list always has
	 * a stored index.
	 */
	private Hashtable backupDataIndex;
	/**
	 * Same pair of cursor tables as backupData and backupDataIndex, used by the DB-backed transfer
	 * in getBackupDataDB.
	 */
	private Hashtable backupDataDB;
	private Hashtable backupDataDBIndex;


	/**********************************************************
	 * Container
	 *********************************************************/

	public ServiceHandler(SessionServerAcceptor acceptor) {
		this.acceptor = acceptor;
		// The manager table is fetched once here, so service sees whatever that table holds at
		// lookup time.
		sessionManagers = CentralSessionServer.getSessionMans();
		handlerId = new ThreadLocal();
		socketId = new ThreadLocal();
		sockStream  = new ThreadLocal();
		backupData = new Hashtable();
		backupDataIndex =new Hashtable();
		backupDataDB = new Hashtable();
		backupDataDBIndex = new Hashtable();
	}

	/**
	 * Clears every pending transfer cursor while the tables still exist, then nulls all fields.
	 * Calls made afterwards find null fields and stop at their guards instead of throwing
	 * NullPointerException.
	 */
	public void destroy() {
		clearDataByAllSocketId();
		backupData = null;
		backupDataIndex = null;
		backupDataDB = null;
		backupDataDBIndex = null;
		handlerId = null;
		socketId = null;
		sockStream = null;
		sessionManagers = null;
		acceptor = null;
	}

	/**********************************************************
	 * Service
	 *********************************************************/

	/*
	 * Network level(SockStream) receives remote client's packet
	 * and calls receivePacket(). receivePacket() has to handle
	 * handler thread on every network level(HandlerSockStream).
	 */
	public void receivePacket(byte[] message, SocketStream sockStream, String Id) {
		// These fields are null only after destroy; a packet that arrives then is logged and
		// dropped without any reply.
		if( handlerId==null || socketId==null || this.sockStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) {
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to receive a packet"));
			}
			return;
		}

		// The local socketId shadows the field, which is why the field is reached as
		// this.socketId. All three slots must be set before service runs, because every operation
		// method reads them.
		SocketID socketId = sockStream.getSocketID();
		handlerId.set(Id);
		this.socketId.set(socketId);
		this.sockStream.set(sockStream);
		// The packet is built from the raw bytes and then dispatched. Any failure here, including
		// one that escapes from an operation method, ends this connection.
		try {
			// build packet
			Packet rcvpkt = new Packet();
			rcvpkt.receive(message);
			// support service
			service(rcvpkt);
		} catch ( IOException e) {
			// After the stack trace, shutdown destroys the stream held in the thread-local slot.
			// That is why it runs inside the catch, before finally empties the slot; the acceptor
			// is then told to forget this handler id.
			e.printStackTrace();
			shutdown();
			acceptor.removeHandler(Id);
		} catch (Throwable t) {
			// Catches everything else the same way, for example a ClassCastException from an
			// operation method's cast of the stream to SocketStream14, so the connection is torn
			// down rather than the error reaching the network layer.
			t.printStackTrace();
			shutdown();
			acceptor.removeHandler(Id);
		} finally {
			// Emptied on every exit path so that the thread carries no stale id, socket id or
			// stream into later work, where a helper could otherwise reply on the wrong
			// connection.
			handlerId.set(null);
			this.socketId.set(null);
			this.sockStream.set(null);
		}
	}

	/**
	 * Closes only the stream of the request running on the calling thread. Called from a thread
	 * that is not inside receivePacket, the slot is empty, and the method just logs and returns.
	 */
	public void shutdown() {
		if( sockStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to shutdown"));
			return;
		}
		SocketStream socketStream = (SocketStream)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to shutdown"));
			return;
		}
		socketStream.destroy();
	}
	
	/**********************************************************
	 * Operations
	 *********************************************************/

	/*
	 * Analysis a packet and calls appropriate operation
	 */
	private void service(Packet rcvpkt)
	{
		// Both fields are null only after destroy; the packet is then dropped without a reply.
		if( sessionManagers==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) )
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to service a packet"));
			return;
		}

		short opcode = rcvpkt.getOpcode();
		String smname = rcvpkt.getName();
		// A missing name, or a name with no registered manager, is answered with an ERROR_REPLY
		// through returnError, since no operation can run without a manager.
		if (smname == null) {
			if( logger.isLoggable(JeusMessage_Session1._2008_LEVEL) ) 
				logger.log(JeusMessage_Session1._2008_LEVEL, JeusMessage_Session1._2008, 
						   new Object[] { handlerId.get(), smname });
			returnError(rcvpkt);
			return;
		} else {
			SessionManager mngr = (SessionManager) sessionManagers.get(smname);
			if( mngr == null ) { 
				if( logger.isLoggable(JeusMessage_Session1._2008_LEVEL) ) 
					logger.log(JeusMessage_Session1._2008_LEVEL, JeusMessage_Session1._2008, 
							   new Object[] { handlerId.get(), smname });
				returnError(rcvpkt);
				return;
			}

			switch (opcode) {
			case ADD_SESSION:
				addSession(mngr, rcvpkt, false, false);
				break;
			case ADD_NEW_SESSION:
				addSession(mngr, rcvpkt, false, true);
				break;
			// The two async add opcodes share one branch, and the isNew flag is recovered by
			// comparing the opcode with ADD_NEW_SESSION_ASYNC.
			case ADD_SESSION_ASYNC:
			case ADD_NEW_SESSION_ASYNC:
				addSession(mngr, rcvpkt, true, opcode==ADD_NEW_SESSION_ASYNC);
				break;
			case GET_SESSION:
				getSession(mngr, rcvpkt);
				break;
			case REMOVE_SESSION:
				removeSession(mngr, rcvpkt, false);
				break;
			case REMOVE_SESSION_ASYNC:
				removeSession(mngr, rcvpkt, true);
				break;
			case UPDATE_SESSION_TIME_DATA:
				updateSessionTimeData(mngr, rcvpkt, false);
				break;
			case UPDATE_SESSION_TIME_DATA_ASYNC:
				updateSessionTimeData(mngr, rcvpkt, true);
				break;
			case ALL_LIST_COUNT:
				getAllSessionsSize(mngr, rcvpkt);
				break;
			case PASSIVATE_LIST_COUNT:
				getPassivateSessionsSize(mngr, rcvpkt);
				break;
			case ACTIVE_LIST_COUNT:
				getActiveSessionsSize(mngr, rcvpkt);
				break;
			case EXPIRED_SESSION_COUNT:
				getExpiredSessionsSize(mngr, rcvpkt);
				break;
			case INVALIDATED_SESSION_COUNT:
				getInvalidatedSessionsSize(mngr, rcvpkt);
				break;
			case BACKUP_DATA:
				getBackupData(smname, mngr, rcvpkt);
				break;
			case BACKUP_DATA_DB:
				getBackupDataDB(smname, mngr, rcvpkt);
				break;
			case GET_SERVLET_SESSION:
				getServletSession(mngr,rcvpkt);
				break;
			case ALIVE:
				isAlive(mngr, rcvpkt);
				break;
			case SET_CHECKTO:
				setCheckTO(mngr, rcvpkt);
				break;
			case SET_BACKUPTRIGGER:
				setBackupTrigger(mngr, rcvpkt);
				break;
			case SET_REMOVETO:
				setRemovalTO(mngr, rcvpkt);
				break;
			case SET_PASSIVATIONTO:
				setPassivationTO(mngr, rcvpkt);
				break;
			case IS_RECOVERY:
				isRecovery(mngr,rcvpkt);
				break;
			case DUMP_BACKUP:
				dumpBackup(mngr, rcvpkt);
				break;
			// Closes the connection without sending any reply.
			case SHUTDOWN_REQUEST:
				// quit: close the connection
				SocketStream socketStream = (SocketStream)sockStream.get();
				if( socketStream!=null )
					socketStream.destroy();
				break;
			default:
				// Unknown opcodes are logged with the handler id and get no reply at all, so a
				// synchronous client waiting on one receives nothing.
				if( logger.isLoggable(JeusMessage_Session1._2009_LEVEL) ) 
					logger.log(JeusMessage_Session1._2009_LEVEL, JeusMessage_Session1._2009, 
							   new Object[] { handlerId.get(), String.valueOf(opcode) });
				break;
			}
		}
	}

	/**
	 * The value must start with an 8-byte long access time followed by a 4-byte int max inactive
	 * time, which is 12 bytes read in that order. A shorter value makes the read throw, and the
	 * failure is logged and, for the synchronous form, answered with an error reply.
	 */
	private void updateSessionTimeData(SessionManager sessionMan, Packet rcvpkt, boolean async)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) )
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to update session time data"));
			return;
		}

		// Every operation method casts the thread's stream to SocketStream14; a stream of another
		// type throws ClassCastException, which escapes to receivePacket and closes the
		// connection.
		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) )
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to update session time data"));
			return;
		}

		Object key = rcvpkt.getKey();
		byte[] contents = rcvpkt.getValue();
		if (key == null) {
			if( logger.isLoggable(JeusMessage_Session1._2016_LEVEL) )
				logger.log(JeusMessage_Session1._2016_LEVEL, JeusMessage_Session1._2016, handlerId.get());
			returnError(rcvpkt);
			return;
		} else if (contents == null) {
			if( logger.isLoggable(JeusMessage_Session1._2017_LEVEL) )
				logger.log(JeusMessage_Session1._2017_LEVEL, JeusMessage_Session1._2017, handlerId.get());
			returnError(rcvpkt);
			return;
		} else {
			// DataInputStream reads big-endian values. For a 12-byte value, bytes 0 to 7 become
			// thisAccessTime and bytes 8 to 11 become maxInactiveTime; any bytes after byte 12 are
			// ignored.
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(contents));
			try { //read time data from dis
				long thisAccessTime = dis.readLong();
				int  maxInactiveTime = dis.readInt();

				try {
					sessionMan.updateSessionTimeData(key, thisAccessTime, maxInactiveTime);

					// A successful async update returns here and sends nothing. Only the
					// synchronous form reaches the success status below.
					if ( async ) {
						return;
					}
					
					// success status
					rcvpkt.setValue(UPDATE_SESSION_TIME_DATA_SUCCESS);

					if (logger.isLoggable(JeusMessage_Session0._1409_LEVEL))
						logger.log(JeusMessage_Session0._1409_LEVEL, JeusMessage_Session0._1409, new String[] { (String)key, new Date(thisAccessTime).toString(), new Date(maxInactiveTime).toString() } );

				} catch (SessionTimeDataUpdateFailException e) {
					// The manager reports a refused update with this exception. It is answered
					// with the fail status instead of an error reply, so the client can tell a
					// refused update apart from a malformed request.
					if (logger.isLoggable(JeusMessage_Session0._1410_LEVEL))
						logger.log(JeusMessage_Session0._1410_LEVEL, JeusMessage_Session0._1410, new String[] { (String)key, new Date(thisAccessTime).toString(), new Date(maxInactiveTime).toString() } );

					// update failure status
					rcvpkt.setValue(UPDATE_SESSION_TIME_DATA_FAIL);
				}
				// The single reply carries either the success or the fail status in its value.
				rcvpkt.sendReply(socketStream);
			} catch (IOException ie) {
				if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) )
					logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, ie);
				if( !async )
					returnError(rcvpkt);
				return;
			}
		}
	}
	
	/**
	 * Stores the session bytes under the key. isNew selects addNewSession instead of addSession,
	 * and async suppresses the acknowledgement. A null key or null contents gets an error reply
	 * before the manager is touched.
	 */
	private void addSession(SessionManager sessionMan, Packet rcvpkt, boolean async, boolean isNew)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to add a session"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to add a session"));
			return;
		}

		Object key = rcvpkt.getKey();
		byte[] contents = rcvpkt.getValue();
		if (key == null) {
			if( logger.isLoggable(JeusMessage_Session1._2010_LEVEL) )
				logger.log(JeusMessage_Session1._2010_LEVEL, JeusMessage_Session1._2010, 
						   handlerId.get());
			returnError(rcvpkt);
			return;
		} else if (contents == null) {
			if( logger.isLoggable(JeusMessage_Session1._2011_LEVEL) )
				logger.log(JeusMessage_Session1._2011_LEVEL, JeusMessage_Session1._2011, 
						   handlerId.get());
			returnError(rcvpkt);
			return;
		} else {
			// The key is cast to String only for this log call, and only when the level is
			// enabled.
			if( logger.isLoggable(JeusMessage_Session0._1405_LEVEL) )
				logger.log(JeusMessage_Session0._1405_LEVEL, JeusMessage_Session0._1405, (String)key);
			try {
				if( isNew )
					sessionMan.addNewSession(key, contents);
				else
					sessionMan.addSession(key, contents);
				// Async adds return before replying. A synchronous add is acknowledged with an
				// empty value.
				if( async ) return;
				rcvpkt.setValue(null);
				rcvpkt.sendReply(socketStream);
			} catch (IOException ie) {
				// This catch and the next cover both the manager call and sendReply. With
				// NEW_SESSION_CONSISTENT on and isNew set, the key is removed again, so a new
				// session whose add or acknowledgement failed is not left behind. Otherwise the
				// failure is only logged. Neither branch sends an error reply.
				if( Constants.NEW_SESSION_CONSISTENT && isNew ) {
					if( logger.isLoggable(JeusMessage_Session1._2123_LEVEL) )
						logger.log(JeusMessage_Session1._2123_LEVEL, JeusMessage_Session1._2123, 
							   new Object[] { handlerId.get(), key }, ie);
					sessionMan.removeSession(key);
				} else if ( logger.isLoggable(JeusMessage_Session1._2012_LEVEL) ) 
					logger.log(JeusMessage_Session1._2012_LEVEL, JeusMessage_Session1._2012,
							   new Object[] { handlerId.get(), key }, ie);
			} catch (Exception e) {
				if( Constants.NEW_SESSION_CONSISTENT && isNew ) {
					if( logger.isLoggable(JeusMessage_Session1._2123_LEVEL) )
						logger.log(JeusMessage_Session1._2123_LEVEL, JeusMessage_Session1._2123, 
							   new Object[] { handlerId.get(), key }, e);
					sessionMan.removeSession(key);
				} else if ( logger.isLoggable(JeusMessage_Session1._2012_LEVEL) ) 
					logger.log(JeusMessage_Session1._2012_LEVEL, JeusMessage_Session1._2012, 
						   new Object[] { handlerId.get(), key }, e);
			}
		}
	}

	/**
	 * Looks up the stored bytes for the key and returns them in the reply. A null key gets an
	 * error reply; a failure while reading or replying is only logged.
	 */
	private void getSession(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) )
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a session"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get a session"));
			return;
		}

		Object key = rcvpkt.getKey();
		if (key == null) {
			if( logger.isLoggable(JeusMessage_Session1._2013_LEVEL) ) 
				logger.log(JeusMessage_Session1._2013_LEVEL, JeusMessage_Session1._2013, 
						   handlerId.get());  
			returnError(rcvpkt);
			return;
		} else {
			try {
				byte[] contents = sessionMan.getSession(key);
				// Both branches send a reply. A null value stands for no stored contents under
				// that key, so a missing session is not treated as an error.
				if (contents != null) {
					rcvpkt.setValue(contents);
					rcvpkt.sendReply(socketStream);
				} else {
					rcvpkt.setValue(null);
					rcvpkt.sendReply(socketStream);
				}
				// Logged only after the reply has gone out; a failed send skips this line and goes
				// to the catch.
				if( logger.isLoggable(JeusMessage_Session0._1406_LEVEL) ) 
					logger.log(JeusMessage_Session0._1406_LEVEL, JeusMessage_Session0._1406, (String)key);
			} catch (IOException ie) {
				if( logger.isLoggable(JeusMessage_Session1._2014_LEVEL) ) 
					logger.log(JeusMessage_Session1._2014_LEVEL, JeusMessage_Session1._2014, 
							   new Object[] { handlerId.get(), key }, ie);
			} catch (Exception e) {
				if( logger.isLoggable(JeusMessage_Session1._2014_LEVEL) ) 
					logger.log(JeusMessage_Session1._2014_LEVEL, JeusMessage_Session1._2014, 
							   new Object[] { handlerId.get(), key }, e);
			}
		}
	}

	/**
	 * Removes the key from the manager. async suppresses the empty acknowledgement, and failures
	 * are only logged, so a synchronous caller whose removal failed gets no reply.
	 */
	private void removeSession(SessionManager sessionMan, Packet rcvpkt,
							   boolean async)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to remove a session"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to remove a session"));
			return;
		}

		Object key = rcvpkt.getKey();
		if (key == null) {
			if( logger.isLoggable(JeusMessage_Session1._2015_LEVEL) ) 
				logger.log(JeusMessage_Session1._2015_LEVEL, JeusMessage_Session1._2015, 
						   handlerId.get());  
			returnError(rcvpkt);
			return;
		} else {
			try {
				sessionMan.removeSession(key);
				if( async ) return;
				rcvpkt.setValue(null);
				rcvpkt.sendReply(socketStream);
			} catch (IOException ie) {
				if( logger.isLoggable(JeusMessage_Session1._2016_LEVEL) ) 
					logger.log(JeusMessage_Session1._2016_LEVEL, JeusMessage_Session1._2016,
							   new Object[] { handlerId.get(), key }, ie);
			} catch (Exception e) {
				if( logger.isLoggable(JeusMessage_Session1._2016_LEVEL) ) 
					logger.log(JeusMessage_Session1._2016_LEVEL, JeusMessage_Session1._2016, 
							   new Object[] { handlerId.get(), key }, e);
			}
		}
	}

	/**
	 * Acts as a liveness probe. sessionMan.alive() must return normally before the empty reply is
	 * sent, so an exception from it leaves the caller without an answer.
	 */
	private void isAlive(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to process isAlive()"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to process isAlive()"));
			return;
		}

		try {
			sessionMan.alive();
			if( logger.isLoggable(JeusMessage_Session1._2017_LEVEL) ) 
				logger.log(JeusMessage_Session1._2017_LEVEL, JeusMessage_Session1._2017, handlerId.get());
			rcvpkt.setValue(null);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2018_LEVEL) ) 
				logger.log(JeusMessage_Session1._2018_LEVEL, JeusMessage_Session1._2018, handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2018_LEVEL) ) 
				logger.log(JeusMessage_Session1._2018_LEVEL, JeusMessage_Session1._2018, handlerId.get(), e);
		}
	}

	/**
	 * Replies with the manager's total session count as an int value. The other count methods
	 * below follow the same shape with a different manager call and log message.
	 */
	private void getAllSessionsSize(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get all sessions size"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get all sessions size"));
			return;
		}

		try {
			int size = sessionMan.getAllSessionsSize();
			rcvpkt.setValue(size);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2019_LEVEL) ) 
				logger.log(JeusMessage_Session1._2019_LEVEL, JeusMessage_Session1._2019, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2019_LEVEL) ) 
				logger.log(JeusMessage_Session1._2019_LEVEL, JeusMessage_Session1._2019, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape as getAllSessionsSize, answering with the active-session count.
	 */
	private void getActiveSessionsSize(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a active seesions size"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get a active seesions size"));
			return;
		}

		try {
			int size = sessionMan.getActiveSessionsSize();
			rcvpkt.setValue(size);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2020_LEVEL) ) 
				logger.log(JeusMessage_Session1._2020_LEVEL, JeusMessage_Session1._2020, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2020_LEVEL) ) 
				logger.log(JeusMessage_Session1._2020_LEVEL, JeusMessage_Session1._2020, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape, answering with the count of passivated sessions.
	 */
	private void getPassivateSessionsSize(SessionManager sessionMan, 
										  Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a passivate sessions size"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get a passivate sessions size"));
			return;
		}

		try {
			int size = sessionMan.getPassivateSessionsSize();
			rcvpkt.setValue(size);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2021_LEVEL) ) 
				logger.log(JeusMessage_Session1._2021_LEVEL, JeusMessage_Session1._2021, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2021_LEVEL) ) 
				logger.log(JeusMessage_Session1._2021_LEVEL, JeusMessage_Session1._2021, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape, answering with the expired-session count; the guard messages reuse the passivate
	 * wording.
	 */
	private void getExpiredSessionsSize(SessionManager sessionMan, 
										  Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a passivate sessions size"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get a passivate sessions size"));
			return;
		}

		try {
			int size = sessionMan.getExpiredSessionsSize();
			rcvpkt.setValue(size);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2082_LEVEL) ) 
				logger.log(JeusMessage_Session1._2082_LEVEL, JeusMessage_Session1._2082, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2082_LEVEL) ) 
				logger.log(JeusMessage_Session1._2082_LEVEL, JeusMessage_Session1._2082, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape, answering with the invalidated-session count.
	 */
	private void getInvalidatedSessionsSize(SessionManager sessionMan, 
										  Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a passivate sessions size"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get a passivate sessions size"));
			return;
		}

		try {
			int size = sessionMan.getInvalidatedSessionsSize();
			rcvpkt.setValue(size);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2083_LEVEL) ) 
				logger.log(JeusMessage_Session1._2083_LEVEL, JeusMessage_Session1._2083, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2083_LEVEL) ) 
				logger.log(JeusMessage_Session1._2083_LEVEL, JeusMessage_Session1._2083, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Takes the int carried in the packet's value index and passes it to the manager, then
	 * acknowledges with an empty value. The three setters that follow differ only in the manager
	 * method they call and in their log message.
	 */
	public void setCheckTO(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to set CheckTO()"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to set CheckTO()"));
			return;
		}

		try {
			int index = rcvpkt.getValueIndex();
			sessionMan.setCheckTO(index);
			rcvpkt.setValue(null);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2022_LEVEL) ) 
				logger.log(JeusMessage_Session1._2022_LEVEL, JeusMessage_Session1._2022,
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2022_LEVEL) ) 
				logger.log(JeusMessage_Session1._2022_LEVEL, JeusMessage_Session1._2022,
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape as setCheckTO, passing the value index to setBackupTrigger.
	 */
	public void setBackupTrigger(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) { 
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to set a backup trigger"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to set a backup trigger"));
			return;
		}

		try {
			int index = rcvpkt.getValueIndex();
			sessionMan.setBackupTrigger(index);
			rcvpkt.setValue(null);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2023_LEVEL) ) 
				logger.log(JeusMessage_Session1._2023_LEVEL, JeusMessage_Session1._2023,
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2023_LEVEL) ) 
				logger.log(JeusMessage_Session1._2023_LEVEL, JeusMessage_Session1._2023,
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape, passing the value index to setRemovalTO.
	 */
	public void setRemovalTO(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to set RemovalTO"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to set RemovalTO"));
			return;
		}

		try {
			int index = rcvpkt.getValueIndex();
			sessionMan.setRemovalTO(index);
			rcvpkt.setValue(null);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2024_LEVEL) ) 
				logger.log(JeusMessage_Session1._2024_LEVEL, JeusMessage_Session1._2024,
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2024_LEVEL) ) 
				logger.log(JeusMessage_Session1._2024_LEVEL, JeusMessage_Session1._2024,
						   handlerId.get(), e);
		}
	}

	/**
	 * Same shape, passing the value index to setPassivationTO.
	 */
	public void setPassivationTO(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to set PassivationTO"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to set PassivationTO"));
			return;
		}

		try {
			int index = rcvpkt.getValueIndex();
			sessionMan.setPassivationTO(index);
			rcvpkt.setValue(null);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2025_LEVEL) ) 
				logger.log(JeusMessage_Session1._2025_LEVEL, JeusMessage_Session1._2025,
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2025_LEVEL) ) 
				logger.log(JeusMessage_Session1._2025_LEVEL, JeusMessage_Session1._2025,
						   handlerId.get(), e);
		}
	}
	
	public void isRecovery(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to process isRecovery()"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to process isRecovery()"));
			return;
		}

		try {
			boolean flag = sessionMan.isRecovery();
			// The boolean is sent as an int, 1 for true and 0 for false, because the reply value
			// is set through the int overload.
			int value = (flag == true) ? 1 : 0;
			rcvpkt.setValue(value);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if( logger.isLoggable(JeusMessage_Session1._2026_LEVEL) ) 
				logger.log(JeusMessage_Session1._2026_LEVEL, JeusMessage_Session1._2026, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2026_LEVEL) ) 
				logger.log(JeusMessage_Session1._2026_LEVEL, JeusMessage_Session1._2026, 
						   handlerId.get(), e);
		}

	}

	/**
	 * Does the same lookup and reply as getSession, including the null-value reply for a missing
	 * session, but without the success log.
	 */
	public void getServletSession(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a servlet seesion"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to get a servlet seesion"));
			return;
		}

		Object key = rcvpkt.getKey();
		if (key == null) {
			if( logger.isLoggable(JeusMessage_Session1._2013_LEVEL) ) 
				logger.log(JeusMessage_Session1._2013_LEVEL, JeusMessage_Session1._2013,
						   handlerId.get());
			returnError(rcvpkt);
			return;
		} else {
			try {
				byte[] contents = sessionMan.getSession(key);
				if (contents != null) {
					rcvpkt.setValue(contents);
					rcvpkt.sendReply(socketStream);
				} else {
					rcvpkt.setValue(null);
					rcvpkt.sendReply(socketStream);
				}
			} catch (IOException ie) {
				if( logger.isLoggable(JeusMessage_Session1._2014_LEVEL) ) 
					logger.log(JeusMessage_Session1._2014_LEVEL, JeusMessage_Session1._2014,
							   new Object[] { handlerId.get(), key }, ie);
			} catch (Exception e) {
				if( logger.isLoggable(JeusMessage_Session1._2014_LEVEL) ) 
					logger.log(JeusMessage_Session1._2014_LEVEL, JeusMessage_Session1._2014,
							   new Object[] { handlerId.get(), key }, e);
			}
		}
	}

	/**
	 * Hands the entry list carried by the packet to the manager, logs how many entries it held,
	 * and acknowledges with an empty value. Any failure, including one from reading the list, is
	 * only logged.
	 */
	private void dumpBackup(SessionManager sessionMan, Packet rcvpkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to dump a backup"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) ) 
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to dump a backup"));
			return;
		}

		try {
			Vector list = rcvpkt.getEntryList();
			sessionMan.dumpBackup(list);
			if( logger.isLoggable(JeusMessage_Session1._2027_LEVEL) ) 
				logger.log(JeusMessage_Session1._2027_LEVEL, JeusMessage_Session1._2027, 
						   new Object[] { handlerId.get(), String.valueOf(list.size()) } );
			rcvpkt.setValue(null);
			rcvpkt.sendReply(socketStream);
		} catch (IOException ie) {
			if(logger.isLoggable(JeusMessage_Session1._2028_LEVEL))
				logger.log(JeusMessage_Session1._2028_LEVEL, JeusMessage_Session1._2028, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2028_LEVEL) ) 
				logger.log(JeusMessage_Session1._2028_LEVEL, JeusMessage_Session1._2028, 
						   handlerId.get(), e);

		}
	}

	/**
	 * Streams the manager's backup entries to the client in chunks, one chunk per request. When
	 * entries remain, the reply opcode becomes BACKUP_DATA_MORE and the cursor is kept per socket
	 * and per manager name, so the next BACKUP_DATA request for that name on the same socket
	 * continues where this one stopped.
	 */
	private void getBackupData(String smname, SessionManager sessionMan, 
							   Packet rcvpkt)
	{
		if( sockStream==null || socketId==null || handlerId==null || 
			backupData==null ||	backupDataIndex==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a backup data"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		SocketID id = (SocketID)socketId.get();
		if( socketStream==null || id==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2074_LEVEL) ) 
				logger.log(JeusMessage_Session1._2074_LEVEL, JeusMessage_Session1._2074,
						   new Exception("failed to get a backup data"));
			return;
		}

		// The inner tables exist only if makeDataPerSocketId ran for this socket. Without it, the
		// request is logged and dropped with no reply.
		Hashtable tempBackupData = 
			(Hashtable)backupData.get(id);
		Hashtable tempBackupDataIndex = 
			(Hashtable)backupDataIndex.get(id);
		if( tempBackupData==null || tempBackupDataIndex==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2075_LEVEL) ) 
				logger.log(JeusMessage_Session1._2075_LEVEL, JeusMessage_Session1._2075,
						   id, new Exception("failed to get a backup data"));
			return;
		}

		// A stored list means a transfer is in progress, so the method resumes at the saved index.
		// Otherwise it starts at 0 with a fresh list from the manager; the snapshot is then reused
		// until it has been fully sent.
		int index=0;
		Vector list = (Vector)tempBackupData.get(smname);
		Integer tmp = (Integer)tempBackupDataIndex.get(smname);
		if( list!=null ) {
			index = tmp.intValue();
		} else {
			list = sessionMan.getBackupData();
		}

		try {
			if ( list!= null && list.size() > 0 ) {
				// Each chunk starts with a 262144-byte buffer, which grows only by doubling when a
				// single entry cannot fit.
				byte[] dumpBuffer = new byte[262144];
				int size = list.size();
				int count = index;
				int acceptcnt=0;
				rcvpkt.setEmptyValue(dumpBuffer);
				// Worked example: with 10 entries and index 0, if entries 0 to 3 fit and entry 4
				// is rejected, then acceptcnt is 4 and count is 4. The reply carries 4 entries
				// with opcode BACKUP_DATA_MORE, and 4 is stored as the next starting index.
				while( count<size ) {
					boolean accepted = 
						rcvpkt.dumpEntry((Entry)list.get(count));
					// The first entry of a chunk did not fit, so the buffer doubles, for example
					// from 262144 to 524288 bytes, and the same entry is tried again. Doubling
					// continues until that entry is accepted.
					if ( accepted==false && acceptcnt==0 ) {
						dumpBuffer = new byte[dumpBuffer.length*2];
						rcvpkt.setEmptyValue(dumpBuffer);
					} else if ( accepted==true ) {
						count++;
						acceptcnt++;
					}
					// The chunk ends at the first rejection after at least one acceptance, or when
					// the list is used up. The value index tells the client how many entries this
					// reply holds.
					if ( (accepted==false)&(acceptcnt>0) || count==size ) {
						rcvpkt.setValueIndex(acceptcnt);
						break;
					}
				}
				// When entries remain, the snapshot and the next position are saved together under
				// the manager name so that the following request can resume.
				if( count<size ) {
					// more entries remain to be sent
					rcvpkt.setOpcode((short) BACKUP_DATA_MORE);
					tempBackupData.put(smname, list);
					tempBackupDataIndex.put(smname, new Integer(count));
				} else {
					// The transfer is complete, so both cursor entries are dropped and the next
					// BACKUP_DATA request for this name starts from a fresh list.
					tempBackupData.remove(smname);
					tempBackupDataIndex.remove(smname);
				}
				if(logger.isLoggable(JeusMessage_Session1._2029_LEVEL))
					logger.log(JeusMessage_Session1._2029_LEVEL, JeusMessage_Session1._2029, 
							   new Object[] { handlerId.get(), String.valueOf(count), String.valueOf(size) } );
				rcvpkt.sendReply(socketStream);
			} else {
				// An empty or null list is answered with an empty value, and no cursor is kept.
				rcvpkt.setValue(null);
				rcvpkt.sendReply(socketStream);
			}
		} catch (IOException ie) {
			if(logger.isLoggable(JeusMessage_Session1._2030_LEVEL))
				logger.log(JeusMessage_Session1._2030_LEVEL, JeusMessage_Session1._2030, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2030_LEVEL) ) 
				logger.log(JeusMessage_Session1._2030_LEVEL, JeusMessage_Session1._2030, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Same chunked protocol as getBackupData, using the DB cursor tables, getBackupDataDB and
	 * opcode BACKUP_DATA_DB_MORE. The difference is that each entry's contents are loaded from the
	 * manager just before the entry is dumped.
	 */
	private void getBackupDataDB(String smname, SessionManager sessionMan, 
							   Packet rcvpkt)
	{
		if( sockStream==null || socketId==null || handlerId==null ||
			backupDataDB==null || backupDataDBIndex==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) )
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to get a backup data DB"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		SocketID id = (SocketID)socketId.get();
		if( socketStream==null || id==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2074_LEVEL) ) 
				logger.log(JeusMessage_Session1._2074_LEVEL, JeusMessage_Session1._2074,
						   new Exception("failed to get a backup data DB"));
			return;
		}

		Hashtable tempBackupDataDB = 
			(Hashtable)backupDataDB.get(id);
		Hashtable tempBackupDataDBIndex = 
			(Hashtable)backupDataDBIndex.get(id);
		// As in getBackupData, a socket without tables from makeDataPerSocketId gets no reply.
		if( tempBackupDataDB==null || tempBackupDataDBIndex==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2076_LEVEL) ) 
				logger.log(JeusMessage_Session1._2076_LEVEL, JeusMessage_Session1._2076, id, 
						   new Exception("failed to get a backup data DB"));
			return;
		}

		int index=0;
		Vector list = (Vector)tempBackupDataDB.get(smname);
		Integer tmp = (Integer)tempBackupDataDBIndex.get(smname);
		if( list!=null ) {
			index = tmp.intValue();
		} else {
			list = sessionMan.getBackupDataDB();
		}

		try {
			if ( list!= null && list.size() > 0 ) {
				byte[] dumpBuffer = new byte[262144];
				int size = list.size();
				int count = index;
				int acceptcnt=0;
				Entry e=null;

				rcvpkt.setEmptyValue(dumpBuffer);
				while( count<size ) {
					// Contents are fetched per entry and written into the shared Entry object. An
					// entry that is retried after the buffer doubles has its contents loaded again
					// on the next pass.
					e = (Entry)list.get(count);
					e.contents = sessionMan.getDBData(e);
					boolean accepted = rcvpkt.dumpEntry(e);
					if ( accepted==false && acceptcnt==0 ) {
						dumpBuffer = new byte[dumpBuffer.length*2];
						rcvpkt.setEmptyValue(dumpBuffer);
					} else if ( accepted==true ) {
						count++;
						acceptcnt++;
					}
					// Same stop rule as getBackupData: the first rejection after at least one
					// acceptance, or the end of the list.
					if ( (accepted==false)&(acceptcnt>0) || count==size ) {
						rcvpkt.setValueIndex(acceptcnt);
						break;
					}
				}
				// Saves or drops the DB cursor exactly as getBackupData does for its own tables.
				if( count<size ) {
					// more entries remain to be sent
					rcvpkt.setOpcode((short) BACKUP_DATA_DB_MORE);
					tempBackupDataDB.put(smname, list);
					tempBackupDataDBIndex.put(smname, new Integer(count));
				} else {
					tempBackupDataDB.remove(smname);
					tempBackupDataDBIndex.remove(smname);
				}
				if(logger.isLoggable(JeusMessage_Session1._2029_LEVEL))
					logger.log(JeusMessage_Session1._2029_LEVEL, JeusMessage_Session1._2029, 
							   new Object[] { handlerId.get(), String.valueOf(count), String.valueOf(size) } );
				rcvpkt.sendReply(socketStream);
			} else {
				rcvpkt.setValue(null);
				rcvpkt.sendReply(socketStream);
			}
		} catch (IOException ie) {
			if(logger.isLoggable(JeusMessage_Session1._2030_LEVEL))
				logger.log(JeusMessage_Session1._2030_LEVEL, JeusMessage_Session1._2030, 
						   handlerId.get(), ie);
		} catch (Exception e) {
			if( logger.isLoggable(JeusMessage_Session1._2030_LEVEL) ) 
				logger.log(JeusMessage_Session1._2030_LEVEL, JeusMessage_Session1._2030, 
						   handlerId.get(), e);
		}
	}

	/**
	 * Turns the received packet itself into the reply. The opcode becomes ERROR_REPLY and the key
	 * and value are cleared before sending. Any failure to send is logged, not rethrown.
	 */
	private void returnError(Packet pkt)
	{
		if( sockStream==null || handlerId==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2072_LEVEL) ) 
				logger.log(JeusMessage_Session1._2072_LEVEL, JeusMessage_Session1._2072, 
						   new Exception("failed to return a error"));
			return;
		}

		SocketStream14 socketStream = (SocketStream14)sockStream.get();
		if( socketStream==null ) {
			if( logger.isLoggable(JeusMessage_Session1._2073_LEVEL) )
				logger.log(JeusMessage_Session1._2073_LEVEL, JeusMessage_Session1._2073, 
						   new Exception("failed to return a error"));
			return;
		}

		try {
			// error response
			pkt.setOpcode((short) ERROR_REPLY);
			pkt.setKey(null);
			pkt.setValue(null);
			pkt.sendReply(socketStream);
		} catch (Exception e) {
			if(logger.isLoggable(JeusMessage_Session1._2033_LEVEL))
				logger.log(JeusMessage_Session1._2033_LEVEL, JeusMessage_Session1._2033, 
						   handlerId.get(), e);
		}
	}

	/***************************************************************
	 * Per-socket backup transfer state
	 ***************************************************************/

	private Hashtable makeSpecialDataBySocketId(Hashtable table, SocketID id) {
    	// Returns the socket's inner table and creates an empty one on first use. Calling it again
    	// for the same socket returns the existing table, which keeps any pending cursors. A null
    	// outer table, as after destroy, yields null.
    	if ( table == null ) {
			return null;
		}
    	Hashtable data = (Hashtable)table.get(id);
    	if ( data == null  ) {
			data = new Hashtable();
			table.put(id, data);
    	}
    	return data;
	}

	/**
	 * Removes the socket's inner table and empties it, discarding any half-finished transfer
	 * cursors for that socket.
	 */
	private void clearSpecialDataBySocketId(Hashtable table, SocketID id) {
    	if ( table == null ) {
			return;
		}
    	Hashtable data = (Hashtable)table.remove(id);
    	if ( data != null  ) {
			data.clear();
    	}
	}

	/**
	 * Holds the outer table's lock while it empties each inner table and then the outer table
	 * itself.
	 */
	private void clearSpecialDataByAllSocketId(Hashtable table) {
		if( table!=null ) {
			synchronized(table) {
				if( table!=null ) {
					Iterator iter = table.values().iterator();
					while( iter.hasNext() ) {
						Hashtable data = (Hashtable)iter.next();
						data.clear();
					}
					table.clear();
					table=null;
				}
			}
		}
	}

	/**
	 * Must run for a socket before getBackupData or getBackupDataDB can serve it, since both give
	 * up when these inner tables are missing. All four tables get an inner table for the id.
	 */
	public void makeDataPerSocketId(SocketID id) {
		if( logger.isLoggable(JeusMessage_Session1._2077_LEVEL) )
			logger.log(JeusMessage_Session1._2077_LEVEL, JeusMessage_Session1._2077, id);

		makeSpecialDataBySocketId(backupData, id);
		makeSpecialDataBySocketId(backupDataIndex, id);
		makeSpecialDataBySocketId(backupDataDB, id);
		makeSpecialDataBySocketId(backupDataDBIndex, id);
	}

	/**
	 * Discards all four per-socket cursor tables for the id. A transfer for that socket that is
	 * still in progress cannot resume afterwards.
	 */
	public void clearDataPerSocketId(SocketID id) {
		if( logger.isLoggable(JeusMessage_Session1._2078_LEVEL) )
			logger.log(JeusMessage_Session1._2078_LEVEL, JeusMessage_Session1._2078, id);

		clearSpecialDataBySocketId(backupData, id);
		clearSpecialDataBySocketId(backupDataIndex, id);
		clearSpecialDataBySocketId(backupDataDB, id);
		clearSpecialDataBySocketId(backupDataDBIndex, id);
	}

	/**
	 * Empties every socket's cursor tables across all four maps; destroy calls it before nulling
	 * the fields.
	 */
	private void clearDataByAllSocketId() {
		clearSpecialDataByAllSocketId(backupData);
		clearSpecialDataByAllSocketId(backupDataIndex);
		clearSpecialDataByAllSocketId(backupDataDB);
		clearSpecialDataByAllSocketId(backupDataDBIndex);
	}
}
