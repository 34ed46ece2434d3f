/*
 * Registers this web container with a Tmax master manager (TMM) over a plain socket and keeps that
 * link open. The registration reply gives the CLH count and one port per CLH, and one read
 * connector and one write connector are then built for each CLH. The constructor loads the
 * dispatcher config, and initialize needs it before it will start. initialize connects, starts the
 * TMM thread (run), then builds the connector pairs from clhCount. The inner handler writes spri,
 * clhCount, clhPort, clid and domainid, which the connectors read through the getters. destroy
 * stops the loop and closes the socket, and finish calls it before tearing down the connectors.
 */
package jeus.servlet.connector.protocol.tmax;

import static jeus.util.message.JeusMessage_WebContainer10.*;
import static jeus.util.message.JeusMessage_WebContainer4.*;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.util.Vector;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.servlet.connector.ProcessorTask;
import jeus.servlet.connector.WebConnector;
import jeus.servlet.connector.WebThreadPoolManager;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.io.TmaxHeader;
import jeus.servlet.engine.io.TmaxUtil;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.util.JeusRootClassLoader;
import jeus.util.logging.JeusLogger;

public class TMAXWebConnectorManager extends WebConnector implements Runnable {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.connector");

	/**
	 * Null when the constructor found no class name or failed to load it, and reset to null by
	 * destroy; initialize refuses to start while it is null.
	 */
	private TCPDispatcherConfig dispatcherConfig;

	private ClassLoader classLoader = JeusRootClassLoader.loader;

	// retrying time for connection recovery
	protected static int RECONNECT_INTERVAL = 5000;

	private static String DEFAULT_RECONNECT_TIMEOUT = "120000";

	// Tmax JVM's properties
	private int spri;           // service priority
	/**
	 * CLH count taken from the rcode field of the registration reply; it sizes clhPort and,
	 * doubled, poolManager.
	 */
	private int clhCount;
	private int cpcCount;
	/**
	 * One port per CLH, indexed by CLH id, filled from consecutive 4-byte ints in the reply body.
	 */
	private int[] clhPort;
	private int procType;       // process type
	private int clid;            // client id given by TMAX
	private int domainid;           // domain id of TMAX

	private XAResource xar;  // XAResource object for restoring lost (bound) transactions

	// Socket for the connection to TmaxMasterManager 
	private TMMHandlerNio tmmHandler;

	// Web Connector Pool Manager instances for each CLH instances, each managers has R/W instances
	private TMAXWebConnector[] poolManager;

	private Vector addedPools = new Vector();

	/**
	 * Guards writes to the TMM output stream in requestShutdown and the connectors' reads of
	 * clhCount and clhPort.
	 */
	private Object lock = new Object();

	/**
	 * Set true just before the TMM thread starts and false by destroy; run checks it on every loop
	 * pass and before each reconnect.
	 */
	private boolean running = false;

	private boolean reconnecting = false;

	private Thread thread = null;

	private ConnectionDescriptor backupDesc;

	private ConnectionDescriptor connDesc;

	private boolean isBackup = false;

	private boolean httpGW = false;

	private String recoverConnector = null;

	// connector name: listener id followed by the port
	protected String name;

	// port number for the protocol
	protected int port = -1;

	/**
	 * Name format example: listener "tmax1" on port 9999 gives "tmax1(9999)". A missing or
	 * unloadable config class is only logged here, and the error shows up later as a
	 * StartingException from initialize.
	 */
	public TMAXWebConnectorManager(ContextGroup contextGroup, ConnectionDescriptor connDesc) {
		this.port = connDesc.getPort();
		this.name = connDesc.getListenerId() + "(" + port + ")";
		this.contextGroup = contextGroup;
		this.connDesc = connDesc;

		String dispatcherConfigClass = connDesc.getDispatcherConfigClass();
		if (dispatcherConfigClass == null) {
			if (logger.isLoggable(_10200_LEVEL)) {
				logger.log(_10200_LEVEL, _10200, name);
			}
			return;
		}
		try {
			// Loaded through the root class loader and built with its no-arg constructor; any
			// Throwable, including a failed cast, is caught and logged.
			Class klass = classLoader.loadClass(dispatcherConfigClass);
			dispatcherConfig = (TCPDispatcherConfig) klass.newInstance();
		} catch (Throwable t) {
			if (logger.isLoggable(_10201_LEVEL)) {
				logger.log(_10201_LEVEL, _10201, new Object[]{name, dispatcherConfigClass}, t);
			}
		}
	}

	@Override
	public void init() throws StartingException {
		initialize();
	}

	public WebThreadPoolManager[] getThreadPoolManagers() {
		return null;
	}

	@Override
	public void finish() {
		// destroy runs first, so the TMM loop is stopped and its socket closed before the
		// connectors are torn down.
		destroy();
		if (pipelineStat != null) {
			pipelineStat.finish();
			pipelineStat = null;
		}

		// Each slot is nulled after destroy, so a second pass skips it.
		for (int i = 0; i < poolManager.length; i++) {
			if (poolManager[i] != null) {
				poolManager[i].destroy();
				poolManager[i] = null;
			}
		}

		contextGroup = null;
		port = -1;
		name = "";
	}

	@Override
	public void initialize() throws StartingException {
		if (dispatcherConfig == null) {
			StartingException se = new StartingException("tmax dispatcher config class must be initialized");
			if (logger.isLoggable(_10202_LEVEL)) {
				logger.log(_10202_LEVEL, _10202, name, se);
			}

			throw se;
		}

		try {
			dispatcherConfig.init();

			tmmHandler = new TMMHandlerNio();
			try {
				// A failed registration is only logged and startup goes on; clhCount keeps its
				// earlier value (0 on a first start), and run then finds isConnected false.
				tmmHandler.connect(connDesc);
			} catch (IOException ioe) {
				if (logger.isLoggable(_4050_LEVEL)) {
					logger.log(_4050_LEVEL, _4050);
				}
			}

			// running must be true before start, or run's loop would exit at once.
			running = true;
			thread = new Thread(this);
			thread.setName(getCurrentConnectionDescriptor().getListenerId() + "-tmm-connector");
			thread.start();


			// Slot 2i holds the read connector and 2i+1 the write connector for CLH i; with
			// clhCount 3 there are six slots, and CLH 1 uses slots 2 and 3.
			poolManager = new TMAXWebConnector[clhCount * 2];
			for (int i = 0; i < clhCount; i++) {
				ConnectionDescriptor tmaxConnDesc = getCurrentConnectionDescriptor();
				// R instance
				poolManager[i * 2] = new TMAXWebConnector(contextGroup, this, tmaxConnDesc, i, "-read");

				poolManager[i * 2].init();
				// W instance
				poolManager[i * 2 + 1] = new TMAXWebConnector(contextGroup, this, tmaxConnDesc, i, "-write");
				poolManager[i * 2 + 1].setOutChannel(true);
				poolManager[i * 2 + 1].init();

				// Each connector of a pair points at the other, linked only after both are
				// initialized.
				poolManager[i * 2].setPairConnector(poolManager[i * 2 + 1]);
				poolManager[i * 2 + 1].setPairConnector(poolManager[i * 2]);

			}
		} catch (Throwable t) {
			if (logger.isLoggable(_10202_LEVEL)) {
				logger.log(_10202_LEVEL, _10202, name, t);
			}

			// Any failure, including one from a connector's init, is rethrown wrapped as
			// StartingException.
			throw new StartingException(t);
		}
	}

	@Override
	public void destroy() {
		// Clearing running lets run leave its loop; closing the socket makes a blocked read fail,
		// and the catch then sees running false and does not reconnect.
		dispatcherConfig = null;
		running = false;
		if (tmmHandler != null) {
			tmmHandler.closeSocket();
		}
	}

	@Override
	public ProcessorTask newProcessorTask() {
		return new TMAXProcessorTask();
	}

	private void reconnectTMM() {
	}

	/**
	 * Reads TMM messages one at a time while running; message type 108, or any exception, triggers
	 * reconnectTMM only while still running.
	 */
	public void run() {
		if (!tmmHandler.isConnected()) {
			reconnectTMM();
		}

		while (running) {
			try {
				int msgtype = tmmHandler.handleRequest();
				if (msgtype == 108 && running) {
					reconnectTMM();
				}
			} catch (IOException ioe) {
				if (logger.isLoggable(_4051_LEVEL)) {
					logger.log(_4051_LEVEL, _4051, Thread.currentThread().getName(), ioe);
				}

				if (running) {
					reconnectTMM();
				}
			} catch (Throwable t) {
				if (logger.isLoggable(_4052_LEVEL)) {
					logger.log(_4052_LEVEL, _4052, Thread.currentThread().getName(), t);
				}

				// Whatever the reason is, try reconnection
				if (running) {
					reconnectTMM();
				}
			}
		}
	}

	/**
	 * Handles connection to TmaxMasterManager
	 */
	private class TMMHandlerNio {

		/**
		 * True only after a full successful connect, and cleared by closeSocket.
		 */
		private boolean connected = false;

		private Socket socket;

		private InputStream in;

		private OutputStream out;

		private TmaxHeader tmaxHeader = null;  // header to be used in this connector

		/**
		 * Set when an XAResource class is configured, and cleared when the recovery scan returns
		 * no xids.
		 */
		private boolean recover;

		private boolean recovered;

		/**
		 * Holds one Vector of xids per CLH, indexed by CLH id.
		 */
		private Vector xidVector = new Vector(); // xids and corresponding CLH instances

		public TMMHandlerNio() {
		}

		boolean isConnected() {
			return connected;
		}

		/**
		 * Timeout 0 returns false without trying, a negative timeout retries forever, and a
		 * positive one is cut by the interval after each failed try. Example with 12000 ms and a
		 * 5000 ms interval: tries leave 7000, 2000, then -3000, and the fourth failure returns
		 * false.
		 */
		boolean reconnect(ConnectionDescriptor tmaxConnDesc) {
			long timeout = tmaxConnDesc.getReconnectTimeout();
			if (timeout == 0) {
				return false;
			}

			boolean infinite = false;
			if (timeout < 0) {
				infinite = true;
			}

			while (true) {
				try {
					connect(tmaxConnDesc);
					return true;
				} catch (Throwable t) {
					// Every Throwable from connect, including a StartingException, is logged and
					// retried.
					if (logger.isLoggable(_4058_LEVEL)) {
						logger.log(_4058_LEVEL, _4058);
					}
				}

				if (infinite || timeout > 0) {
					try {
						Thread.sleep(TMAXWebConnector.RECONNECT_INTERVAL);
					} catch (InterruptedException ie) {
						// continue anyway
					}

					if (!infinite) {
						timeout -= TMAXWebConnector.RECONNECT_INTERVAL;
					}
				} else {
					return false;
				}
			}
		}

		/**
		 * Registers with the TMM and fills the manager's shared fields from the reply. Each I/O
		 * failure after the socket opens closes it before rethrowing, so no half-open streams
		 * remain.
		 */
		void connect(ConnectionDescriptor tmaxConnDesc) throws IOException {
			if (tmaxConnDesc.getServerType() != null &&
					tmaxConnDesc.getServerType().equalsIgnoreCase("httpGW")) {
				// httpGW is only ever set here, never cleared.
				httpGW = true;
			}
			// try to register or re-register into TMM
			String xaResourceClass = tmaxConnDesc.getXAResourceClass();
			// An empty class name counts as unset. The class comes from the thread context loader
			// and needs a constructor taking the connDesc field's runtime class.
			if (xaResourceClass != null && !xaResourceClass.equals("")) {
				recover = true;
				try {
					Class[] ctorParamTypes = {connDesc.getClass()};
					Object[] ctorArgs = {connDesc};
					Class xaClass = Thread.currentThread().getContextClassLoader().loadClass(xaResourceClass);
					Constructor constructor = xaClass.getDeclaredConstructor(ctorParamTypes);
					xar = (XAResource) constructor.newInstance(ctorArgs);
				} catch (Exception e) {
					throw new StartingException("fail to instantiate XAResource class : " +
							xaResourceClass, e);
				}
			}

			// create TmaxHeader instance
			String tmaxVer = tmaxConnDesc.getTmaxVersion();
			// Only "40" exactly, or "3X" in any case, is accepted; anything else, null included,
			// fails before a socket is opened.
			if ("40".equals(tmaxVer)) {
				tmaxHeader = TmaxUtil.VER4_HEADER;
			} else if ("3X".equalsIgnoreCase(tmaxVer)) {
				tmaxHeader = TmaxUtil.VER3_HEADER;
			} else {
				throw new IOException("TMMHandler : Unrecognized value - tmax version : " +
						tmaxVer);
			}

			// make socket connection to TMM
			socket = new Socket(tmaxConnDesc.getWebServerAddress(), tmaxConnDesc.getPort());

			out = new BufferedOutputStream(socket.getOutputStream());
			in = new BufferedInputStream(socket.getInputStream());
			// Registration request of message type 101; the type field is 26 for server type
			// "tms", else 25.
			byte[] header = TmaxUtil.makeHeader(tmaxHeader, 101);
			if (tmaxConnDesc.getServerType() != null &&
					tmaxConnDesc.getServerType().equalsIgnoreCase("tms")) {
				TmaxUtil.writeInt(header, 26, tmaxHeader.TYPE_OFFSET());
			} else {
				TmaxUtil.writeInt(header, 25, tmaxHeader.TYPE_OFFSET());
			}

			TmaxUtil.writeString(tmaxHeader, header, tmaxConnDesc.getServerName(),
					tmaxHeader.SVCINAME_OFFSET());
			String svgname = tmaxConnDesc.getServerGroupName();
			// With a server group name, the subtype field carries it and rcode is 0; without one,
			// rcode is -1.
			if (svgname != null) {
				TmaxUtil.writeString(tmaxHeader, header, svgname,
						tmaxHeader.SUBTYPE_OFFSET());
				TmaxUtil.writeInt(header, 0, tmaxHeader.RCODE_OFFSET());
			} else {
				TmaxUtil.writeInt(header, -1, tmaxHeader.RCODE_OFFSET());
			}

			try {
				out.write(header);
				out.flush();
			} catch (IOException ioe) {
				closeSocket();
				throw ioe;
			}

			byte[] reply;
			try {
				reply = TmaxUtil.recvHeader(tmaxHeader, in);
			} catch (IOException ioe) {
				closeSocket();
				throw ioe;
			}

			int msgtype = TmaxUtil.readInt(reply, tmaxHeader.MSGTYPE_OFFSET());
			// Any reply type other than 1101 closes the socket and fails the registration.
			if (msgtype != 1101) { // if error, close the socket and fail
				closeSocket();
				throw new IOException("tmm_register : error replied : " + msgtype);
			}

			// The reply reuses the header offsets: svcicd gives spri, rcode gives clhCount, etc
			// gives cpcCount, type gives procType, clid gives clid and etc2 gives domainid.
			spri = TmaxUtil.readInt(reply, tmaxHeader.SVCICD_OFFSET());
			clhCount = TmaxUtil.readInt(reply, tmaxHeader.RCODE_OFFSET());
			cpcCount = TmaxUtil.readInt(reply, tmaxHeader.ETC_OFFSET());
			procType = TmaxUtil.readInt(reply, tmaxHeader.TYPE_OFFSET());
			clid = TmaxUtil.readInt(reply, tmaxHeader.CLID_OFFSET());
			domainid = TmaxUtil.readInt(reply, tmaxHeader.ETC2_OFFSET());

			int datalen = TmaxUtil.readInt(reply, tmaxHeader.SVCILEN_OFFSET());
			// The body must hold one 4-byte port per CLH; clhCount 2 needs at least 8 bytes, and
			// extra bytes are read but ignored.
			if (datalen < clhCount * 4) {
				closeSocket();
				throw new IOException("not enough data received. expected = " + (clhCount * 4) +
						", received = " + datalen);
			}

			byte[] data;
			try {
				data = TmaxUtil.recvData(in, datalen);
			} catch (IOException ioe) {
				closeSocket();
				throw ioe;
			}
			clhPort = new int[clhCount];
			for (int i = 0; i < clhCount; i++) {
				clhPort[i] = TmaxUtil.readInt(data, i * 4);
			}

			// Set before recovery, so an XAException during the scan is only logged and does not
			// fail the connect.
			connected = true;
			if (logger.isLoggable(_4061_LEVEL)) {
				logger.log(_4061_LEVEL, _4061, new Object[]{
						new Integer(spri), new Integer(clhCount),
						new Integer(cpcCount), new Integer(procType)});
			}

			// XAResource recovery
			if (recover && xar != null) {
				// create list
				for (int i = 0; i < clhCount; i++) {
					xidVector.add(i, new Vector());
				}
				Xid[] xids = null;
				try {
					// A single recovery scan, with start and end flags together.
					xids = xar.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
				} catch (XAException xae) {
					xae.printStackTrace();
					if (logger.isLoggable(_4063_LEVEL)) {
						logger.log(_4063_LEVEL, _4063, xar, xae);
					}
				}

				if (xids == null || xids.length == 0) {
					recover = false;
					if (logger.isLoggable(_4064_LEVEL)) {
						logger.log(_4064_LEVEL, _4064);
					}
				} else {
					if (logger.isLoggable(_4065_LEVEL)) {
						logger.log(_4065_LEVEL, _4065, new Integer(xids.length));
					}

					for (int i = 0; i < xids.length; i++) {
						// separate xids according to DomainId
						Xid xid = xids[i];
						byte[] gtxId = xid.getGlobalTransactionId();
						// The top bits of the first 4 bytes of the global id are matched against
						// domainid; head 0x00C00005 >> 22 gives 3.
						int gtxIdHead = TmaxUtil.readInt(gtxId, 0);
						// skip the xid if it is getting from other domains
						if (domainid != (gtxIdHead >> 22)) {
							continue;
						}
						// search CLH id , add to the list
						int clhId = gtxIdHead << 24;
						// A CLH id out of range falls back to CLH 0.
						if (clhId < 0 || clhId >= clhCount) {
							clhId = 0;
						}

						if (xidVector.elementAt(clhId) == null) {
							Vector xidList = new Vector();
							xidList.add(xid);
							xidVector.add(clhId, xidList);
						} else {
							Vector existingList = (Vector) xidVector.get(clhId);
							existingList.add(xid);
						}
					}
				}
			}
			// Set even when recovery was skipped or found nothing.
			recovered = true;
		}

		/**
		 * Sends message type 48 naming this server; the write is done under lock.
		 */
		void requestShutdown() throws IOException {
			byte[] header = TmaxUtil.makeHeader(tmaxHeader, 48);
			TmaxUtil.writeString(tmaxHeader, header, connDesc.getServerName(),
					tmaxHeader.SVCINAME_OFFSET());
			synchronized (lock) {
				out.write(header);
				out.flush();
			}

			if (logger.isLoggable(_4062_LEVEL)) {
				logger.log(_4062_LEVEL, _4062);
			}
		}

		/**
		 * Close errors are ignored and each stream is nulled, so repeated calls do nothing more.
		 */
		void closeSocket() {
			connected = false;
			recovered = false;
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
				}
				in = null;
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
				}
				out = null;
			}

			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ioe) {
				}
				socket = null;
			}
		}

		/**
		 * Blocks until one header arrives. Type 109 is ignored, 203 is answered as a ping and any
		 * other type gets a generic reply, so 108 is answered with 2108 before run reconnects.
		 */
		public int handleRequest() throws IOException {
			byte[] header = TmaxUtil.recvHeader(tmaxHeader, in);
			int msgtype = TmaxUtil.readInt(header, tmaxHeader.MSGTYPE_OFFSET());
			switch (msgtype) {
				case 109:
					break;
				case 203:
					processPingRequest(header);
					break;
				default:
					processUnknownRequest(header, msgtype);
			}
			return msgtype;
		}

		/**
		 * The socket is closed whether or not unregistration succeeds.
		 */
		private void unregisterTMM() {
			try {
				TmaxUtil.unregisterConnection(tmaxHeader, out, in, true, procType);
				logger.log(_4066_LEVEL, _4066);
			} catch (IOException ioe) {
				logger.log(_4067_LEVEL, _4067, ioe);
			}
			closeSocket();
		}

		private void processPingRequest(byte[] header) throws IOException {
			logger.log(_4069_LEVEL, _4069);
			// The received header is sent back with only its message type changed to 1203.
			TmaxUtil.writeInt(header, 1203, tmaxHeader.MSGTYPE_OFFSET());
			out.write(header);
			out.flush();
		}

		private void processCLHAddedRequest(byte[] header) throws IOException {
		}

		private void processUnknownRequest(byte[] header, int msgtype) throws IOException {
			if (logger.isLoggable(_4071_LEVEL)) {
				logger.log(_4071_LEVEL, _4071, new Object[]{
						new Integer(msgtype),
						new Integer(TmaxUtil.readInt(header, tmaxHeader.RCODE_OFFSET()))});
			}

			// set reply to 2000 + msgtype
			TmaxUtil.writeInt(header, msgtype + 2000, tmaxHeader.MSGTYPE_OFFSET());
			out.write(header);
			out.flush();
		}
	}

	/**
	 * isBackup chooses the backup descriptor over the primary one.
	 */
	public ConnectionDescriptor getCurrentConnectionDescriptor() {
		if (isBackup) {
			return backupDesc;
		} else {
			return connDesc;
		}
	}

	public int getClhCount() {
		synchronized (lock) {
			return clhCount;
		}
	}

	/**
	 * clhId must be in 0..clhCount-1, and clhPort is null until the first successful connect.
	 */
	public int getClhPort(int clhId) {
		synchronized (lock) {
			return clhPort[clhId];
		}
	}

	public TCPDispatcherConfig getDispatcherConfig() {
		return dispatcherConfig;
	}

	public int getSpri() {
		return spri;
	}

	public int getClid() {
		return clid;
	}

	public boolean isHttpGW() {
		return httpGW;
	}
}
