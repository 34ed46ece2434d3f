/*
 * Runs one pool worker that talks the TMAX protocol over a single socket to the web server's CLH
 * port, identified to it by its servant id, cpcId. When no socket is held, prepareProcessing calls
 * reconnect, which retries registerCLH: that sends a registration header, requires reply type 1101
 * and then builds request and response on the new socket. After each request, afterCleanupRequest
 * closes and clears the socket unless it can be kept, so the next prepareProcessing registers
 * again. Before the thread starts, the pool manager may call recover and sendNotify, and each of
 * them registers first if no socket is held yet.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.TmaxHeader;
import jeus.servlet.engine.io.TmaxOutputStream;
import jeus.servlet.engine.io.TmaxUtil;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.servlet.tcp.TmaxServletRequestImpl;
import jeus.servlet.tcp.TmaxServletResponse;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * Threads of Tmax thread pool are {@link TmaxRequestProcessor}s
 */
public class TmaxRequestProcessor extends RequestProcessor {
	
	private final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool.tmax");

	/**
	 * The parent cast to its TMAX type; it supplies the web server address, the shared header
	 * layout, spri, clid, the server group name and the connector used for XA recovery.
	 */
	private final TmaxThreadPoolManager tmaxThreadPoolManager;

	/**
	 * The header object containing the TMAX protocol
	 */
	private final TmaxHeader tmaxHeader;

	/**
	 * The configuration object for the connection
	 */
	private final TCPDispatcherConfig config;

	/**
	 * The port to use to connect with the CLH.
	 */
	private final int myCLHPort;

	/**
	 * The ID of servant used when registering CLH
	 */
	private int cpcId;

	/**
	 * Null means not registered: registerCLH sets it, while failures, type 108 and
	 * afterCleanupRequest clear it, and prepareProcessing reconnects whenever it is null.
	 */
	private Socket socket;

	public TmaxRequestProcessor(ThreadPoolManager parent, TCPDispatcherConfig config, int myCLHPort) {
		super(parent);

		tmaxThreadPoolManager = (TmaxThreadPoolManager) parent;
		this.config = config;
		this.myCLHPort = myCLHPort;
		// Used in log messages and returned by toString, for example "Socket[<address>:<port>]".
		this.clientInfo = "Socket[" + tmaxThreadPoolManager.getWebServerAddress() + ":" + myCLHPort + "]";
		this.tmaxHeader = tmaxThreadPoolManager.getTmaxHeader();
		this.needAwaitAsyncCompletion = true;
	}

	@Override
	protected HttpServletRequestImpl createRequest(ThreadPoolManager poolManager, RequestHeader header,
			WebServerOutputStream output) {
		return new TmaxServletRequestImpl(poolManager, config, header);
	}

	@Override
	protected HttpServletResponseImpl createResponse(WebContainerManager parent, WebServerOutputStream output) {
		return new TmaxServletResponse(parent, config, output);
	}

	@Override
	protected WebServerOutputStream createOutputStream(OutputStream output, int bufferSize) {
		// The bufferSize argument is not used; the stream is built from the shared header and the
		// connection's post-data read timeout.
		return new TmaxOutputStream(tmaxHeader, output, connectionDescriptor.getPostdataReadTimeout());
	}
	
	public void setCpCId(int id) {
		this.cpcId = id;
	}

	int getCpCId() {
		return cpcId;
	}

	/**
	 * Reconnects to the CLH if there is no socket, otherwise prepares the request and response.
	 */
	@Override
	protected boolean prepareProcessing() throws IOException {
		// After a reconnect this pass ends without calling initializeRequestAndResponse(true,
		// ...), because registerCLH already set them up with false; returning running stops the
		// worker if terminate came in while it was reconnecting.
		if (socket == null) {
			if(reconnect()) {
				thread.setIdleStartedTime(System.currentTimeMillis());
				return running;
			} 
			
			return false;
		} else {
			initializeRequestAndResponse(true, socket);
		}
		return true;
	}

	/**
	 * After doing processing, finalize it.
	 */
	@Override
	protected void finalizeProcessing() {
		// Both flags are reset so the next request starts clean; afterCleanupRequest reads
		// requestSuccessfullyRead to decide whether to keep the socket.
		executionCompleted = false;
		requestSuccessfullyRead = false;
	}

	@Override
	protected boolean checkIfRequestTypeNeedsToStop(int requestType) {
		// Type 108 closes and clears the socket and ends the worker by clearing running; any
		// negative type also asks to stop, but leaves the socket as it is.
		if (requestType == 108) {
			closeSocket(socket);
			socket = null;
			running = false;
			return true;
		} else if (requestType < 0) {
			return true;
		} 
		return false;
	}

	@Override
	protected boolean handleThrowableByProtocol(Throwable e) {
		// True only while the processor state is still before EXECUTION_WRAPPER_FOUND, so a
		// throwable raised after an execution wrapper has been found is not handled here.
		return (webThreadStatistic.getRequestProcessorState().isPreviousThan(
				RequestProcessorState.EXECUTION_WRAPPER_FOUND));
	}

	@Override
	protected void afterCleanupRequest(Throwable e) {
		/* Close the connection unless the request was read and the connection is kept open */
		if (requestSuccessfullyRead == false || response.isCloseOnExit() == true || e != null) {
			closeSocket(socket);
			socket = null;
		}
	}

	@Override
	public void	threadExitCallback() {
		// Removing it from the manager's tracked list frees its cpcId, so restoreMininumThreads
		// can make a new processor for that servant.
		tmaxThreadPoolManager.removeTmaxRequestProcessor(this);
	}
	
	/**
	 * Copies the header of the request just read into the response, so the reply is built from the
	 * same header.
	 */
	@Override
	protected void prepareRequest() {
		((TmaxServletResponse)response).setTmaxHeader(((TmaxServletRequestImpl)request).getHeader());
	}

	/**
	 * Registers with the CLH; a failed registration closes the half-opened socket.
	 */
	private void registerCLHOrClose() throws IOException {
		try {
			registerCLH();
		} catch (IOException e) {
			closeSocket(socket);
			socket = null;
			throw e;
		}
	}

	/**
	 * Register CLH
	 */
	private void registerCLH() throws IOException {
		// Opens a new socket on every call and overwrites the field; a failure after this line
		// leaves the socket open, and callers close and clear it.
		socket = new Socket(tmaxThreadPoolManager.getWebServerAddress(), myCLHPort);
		OutputStream out = socket.getOutputStream();
		InputStream in = socket.getInputStream();
		// Message type 101, with the TYPE field set to 26 for a tms server and to 25 otherwise.
		byte[] header = TmaxUtil.makeHeader(tmaxHeader, 101);
		if (tmaxThreadPoolManager.isTms()) {
			TmaxUtil.writeInt(header, 26, tmaxHeader.TYPE_OFFSET());
		} else {
			TmaxUtil.writeInt(header, 25, tmaxHeader.TYPE_OFFSET());
		}
		// spri goes into SVCICD and this servant's cpcId into ETC, the same fields that sendNotify
		// fills.
		int spri = tmaxThreadPoolManager.getSpri();
		TmaxUtil.writeInt(header, spri, tmaxHeader.SVCICD_OFFSET());
		TmaxUtil.writeInt(header, cpcId, tmaxHeader.ETC_OFFSET());

		String xaResourceClass = tmaxThreadPoolManager.getConnectionDescriptor().getXAResourceClass();
		// A non-empty XA resource class sets SVCIFLAGS to 1; a null or empty one leaves the field
		// as makeHeader built it.
		if (xaResourceClass != null && !xaResourceClass.equals("")) {
			TmaxUtil.writeInt(header, 1, tmaxHeader.SVCIFLAGS_OFFSET()); // Recover
		}

		String svgname = tmaxThreadPoolManager.getServerGroupName();
		if (svgname != null) {
			TmaxUtil.writeString(tmaxHeader, header, svgname, tmaxHeader.SUBTYPE_OFFSET());
		}

		if (tmaxThreadPoolManager.isTms()) {
			// Only a tms server carries the clid, in the RCODE field.
			int clid = tmaxThreadPoolManager.getClid();
			TmaxUtil.writeInt(header, clid, tmaxHeader.RCODE_OFFSET());
		}

		out.write(header);
		out.flush();

		// Blocks until a reply header arrives; any message type other than 1101 becomes an
		// IOException that reports the type received.
		byte[] reply = TmaxUtil.recvHeader(tmaxHeader, in);
		int msgtype = TmaxUtil.readInt(reply, tmaxHeader.MSGTYPE_OFFSET());
		if (msgtype != 1101) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3920, msgtype));
		}
		// The request and response are initialised with false here, and the socket is then
		// attached to both.
		initializeRequestAndResponse(false, socket);
		request.setSocket(socket);
		response.setSocket(socket);

        if (logger.isLoggable(JeusMessage_WebContainer2._3902_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3902_LEVEL, JeusMessage_WebContainer2._3902, threadId,
					String.valueOf(myCLHPort), String.valueOf(socket.getLocalPort()));
		}
	}

	/**
	 * Retries registration until it succeeds, running or reconnecting turns false, or the attempt
	 * budget runs out; with no backup servers the budget is unlimited, otherwise it is
	 * getReconnectCountForBackup, e.g. 3 gives at most three attempts with a reconnect-interval
	 * sleep after each failure.
	 */
	private boolean reconnect() {
        if (logger.isLoggable(JeusMessage_WebContainer2._3903_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3903_LEVEL, JeusMessage_WebContainer2._3903, threadId, clientInfo);
		}

		int count = poolManager.getConnectionDescriptor().getReconnectCountForBackup();
		List<ConnectionDescriptor> backupServerDescriptor = poolManager.getConnectionDescriptor()
				.getBackupServerDescriptor();

		boolean infinite = (backupServerDescriptor == null || backupServerDescriptor.isEmpty());
		// The loop runs only while this stays true; success clears it before returning.
		reconnecting = true;

		while ((running == true) && (reconnecting == true) && (infinite || count > 0)) {
			try {
				registerCLH();
				reconnecting = false;
                if (logger.isLoggable(JeusMessage_WebContainer2._3904_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3904_LEVEL, JeusMessage_WebContainer2._3904, threadId, clientInfo);
				}
				return true;
			} catch (Throwable th) {
				// Closes the socket that the failed attempt may have opened, so the next attempt
				// starts with none.
				closeSocket(socket);
				socket = null;

                if (logger.isLoggable(JeusMessage_WebContainer2._3905_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3905_LEVEL, JeusMessage_WebContainer2._3905,
							new String[]{threadId, clientInfo}, th);
				}

				// Only an IOException is retried; any other throwable ends the loop at once with
				// false.
				if (th instanceof IOException == false) {
					return false;
				}

				try {
					// An interrupted sleep is ignored, and the loop goes on to its next check.
					Thread.sleep(tmaxThreadPoolManager.getConnectionDescriptor().getReconnectInterval());
				} catch (InterruptedException e) {
				}

				// Attempts are counted only when backup servers are configured.
				if (!infinite) {
					count -= 1;
				}
			}
		}

		// Give up to reconnect
		return false;
	}

	/**
	 * Sends a notify header for this servant to the CLH.
	 */
	public void sendNotify() throws IOException {
		// It uses the same TYPE, SVCICD, ETC and SUBTYPE fields as registration, but message type
		// 177. A servant made by the pool has not registered with its CLH yet: it does so first.
		if (socket == null) {
			registerCLHOrClose();
		}
		OutputStream outputstream = socket.getOutputStream();
		byte[] header = TmaxUtil.makeHeader(tmaxHeader, 177);
		int spri = tmaxThreadPoolManager.getSpri();
		TmaxUtil.writeInt(header, 26, tmaxHeader.TYPE_OFFSET());
		TmaxUtil.writeInt(header, spri, tmaxHeader.SVCICD_OFFSET());
		TmaxUtil.writeInt(header, cpcId, tmaxHeader.ETC_OFFSET());
		String s = tmaxThreadPoolManager.getServerGroupName();
		if(s != null) {
			TmaxUtil.writeString(tmaxHeader, header, s, tmaxHeader.SUBTYPE_OFFSET());
		}
		// Only writes the header; unlike registerCLH and recover, no reply is read here.
		outputstream.write(header);
		outputstream.flush();
	}

	/**
	 * If Servlet is executed on XA and transaction uses TMAX, recovery operation of transaction is executed
	 *
	 * @param vector : vector
	 */
	public void recover(Vector vector) throws IOException {
		// runs before the servant's thread starts, so it registers with its CLH first
		if (socket == null) {
			registerCLHOrClose();
		}
		OutputStream out = socket.getOutputStream();
		InputStream in = socket.getInputStream();

		// The socket's current timeout is saved, and the exchange runs with a 30-second timeout
		// until it is restored at the end.
		int timeout = socket.getSoTimeout();
		socket.setSoTimeout(30000); // 30 seconds
        if (logger.isLoggable(JeusMessage_WebContainer2._3906_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3906_LEVEL, JeusMessage_WebContainer2._3906, threadId);
		}

		byte[] header = TmaxUtil.makeHeader(tmaxHeader, 173);
		int spri = tmaxThreadPoolManager.getSpri();
		TmaxUtil.writeInt(header, 26, tmaxHeader.TYPE_OFFSET());
		// The vector must not be empty: ETC carries the first 4 bytes of the first Xid's global
		// transaction id.
		int firstTxId = TmaxUtil.readInt(((Xid) vector.elementAt(0)).getGlobalTransactionId(), 0);
		TmaxUtil.writeInt(header, spri, tmaxHeader.SVCICD_OFFSET());
		TmaxUtil.writeInt(header, firstTxId, tmaxHeader.ETC_OFFSET());
		// RCODE holds the number of Xids, and ASIZE and SVCILEN both hold the data length at 20
		// bytes each; 3 Xids give 60.
		TmaxUtil.writeInt(header, vector.size(), tmaxHeader.RCODE_OFFSET());
		TmaxUtil.writeInt(header, vector.size() * 20, tmaxHeader.ASIZE_OFFSET());
		TmaxUtil.writeInt(header, vector.size() * 20, tmaxHeader.SVCILEN_OFFSET());
		String s = tmaxThreadPoolManager.getServerGroupName();
		if (s != null) {
			TmaxUtil.writeString(tmaxHeader, header, s, tmaxHeader.SUBTYPE_OFFSET());
		}

		// Each 20-byte record leaves bytes 0 to 3 zero, copies the first 8 bytes of the global id
		// to bytes 4 to 11 and the first 4 bytes of the branch qualifier to 12 to 15; record 2
		// starts at byte 40, so its id fills 44 to 51.
		byte[] data = new byte[vector.size() * 20];
		for (int idx = 0; idx < vector.size(); idx++) {
			byte[] txId = ((Xid) vector.elementAt(idx)).getGlobalTransactionId();
			// TMAX uses 8 bytes of the global transaction id
			System.arraycopy(txId, 0, data, idx * 20 + 4, 8);
			byte[] branchQualifier = ((Xid) vector.elementAt(idx)).getBranchQualifier();
			// BranchId is 4 byte Integer
			System.arraycopy(branchQualifier, 0, data, idx * 20 + 12, 4);
		}

		// The header and the data are written and flushed one after the other on the same stream.
		out.write(header);
		out.flush();
		out.write(data);
		out.flush();

		byte[] recvHeader = TmaxUtil.recvHeader(tmaxHeader, in);
		int msgType = TmaxUtil.readInt(recvHeader, tmaxHeader.MSGTYPE_OFFSET());
		// The reply must be type 1173; its RCODE field holds how many 20-byte records follow.
		if (msgType != 1173) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3921, msgType));
		}
		int count = TmaxUtil.readInt(recvHeader, tmaxHeader.RCODE_OFFSET());

		try {
			data = TmaxUtil.recvData(in, 20 * count);
		} catch (IOException e) {
			throw e;
		}

		if (data != null) {
			XAResource xaResource = tmaxThreadPoolManager.getConnector().getXar();
			Xid xid = null;

			byte[] gtxId = new byte[8]; // Global Transaction ID from TMAX
			// In each returned record the int at offset 0 is the action type and bytes 4 to 11
			// hold the global id, which is matched against the sent Xids by their first 8 bytes.
			for (int i = 0; i < count; i++) {
				xid = null;
				int type = TmaxUtil.readInt(data, i * 20);
				System.arraycopy(data, i * 20 + 4, gtxId, 0, 8);

				/*
				 * TMAX sends only 8 bytes of the global transaction id,
				 * so the first 8 bytes are compared instead of Xid instances.
				 */
				for (int idx = 0; idx < vector.size(); idx++) {
					byte[] tmp = ((Xid) vector.elementAt(idx)).getGlobalTransactionId();
					boolean same = true;
					for (int j = 0; j < 8; j++) {
						if (tmp[j] != gtxId[j]) {
							same = false;
							break;
						}
					}
					if (same == false) {
						continue;
					}
					xid = ((Xid) vector.elementAt(idx));

					try {
						// Types -1 and 0 are only logged, 113 commits one-phase false, and 114 and
						// 115 roll back; any other type throws an IOException and ends recover
						// without handling the rest.
						switch (type) {
						case -1:
						case 0:
							if (logger.isLoggable(JeusMessage_WebContainer2._3907_LEVEL)) {
	                            logger.log(JeusMessage_WebContainer2._3907_LEVEL, JeusMessage_WebContainer2._3907, TmaxUtil.byteArrayToHexString(gtxId),
										JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3918));
							}
							break;
						case 113:
							xaResource.commit(xid, false);
							if (logger.isLoggable(JeusMessage_WebContainer2._3907_LEVEL)) {
								logger.log(JeusMessage_WebContainer2._3907_LEVEL, JeusMessage_WebContainer2._3907, TmaxUtil.byteArrayToHexString(gtxId),
										JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3916));
							}
							break;
						case 114:
							xaResource.rollback(xid);
							if (logger.isLoggable(JeusMessage_WebContainer2._3907_LEVEL)) {
								logger.log(JeusMessage_WebContainer2._3907_LEVEL, JeusMessage_WebContainer2._3907, TmaxUtil.byteArrayToHexString(gtxId),
										JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3917));
							}
							break;
						case 115:
							xaResource.rollback(xid);
							if (logger.isLoggable(JeusMessage_WebContainer2._3907_LEVEL)) {
								logger.log(JeusMessage_WebContainer2._3907_LEVEL, JeusMessage_WebContainer2._3907, TmaxUtil.byteArrayToHexString(gtxId),
										JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3917));
							}
							break;
						default:
							throw new IOException(
									JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3922, threadId, type));
						}
					} catch (XAException e) {
						// An XAException for one Xid is printed, and the remaining records are
						// still handled.
						e.printStackTrace();
					}
					// Only the first sent Xid whose global id matches is acted on.
					break;
				}

				// A returned id that matches none of the sent Xids is logged in hex and skipped.
				if (xid == null) {
					if (logger.isLoggable(JeusMessage_WebContainer2._3909_LEVEL)) {
						logger.log(JeusMessage_WebContainer2._3909_LEVEL, JeusMessage_WebContainer2._3909, threadId,
								TmaxUtil.byteArrayToHexString(gtxId));
					}
				}
			}
		}

		// Restores the timeout saved before the 30-second exchange.
		socket.setSoTimeout(timeout);

	}

	@Override
	public void terminate() {
		// Only clears running, which reconnect's loop and prepareProcessing check; it does not
		// close the socket.
		running = false;
	}
	
	@Override
	public String toString() {
		return clientInfo;
	}
}
