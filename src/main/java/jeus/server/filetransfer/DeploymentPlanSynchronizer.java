package jeus.server.filetransfer;

import static jeus.util.message.JeusMessageBundles.getMessage;
import static jeus.util.message.JeusMessage_Server.*;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;

import jeus.net.SocketProxy;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.filetransfer.operation.FileTransferOPcode;
import jeus.server.util.ServerUtil;
import jeus.util.HostInfo;
import jeus.util.logging.JeusLogger;
import jeus.util.net.NetworkConstants;
import jeus.util.protocol.ssl.SSLConfig;
import jeus.util.server.JeusEnvironment;

/**
 * Client side of the file transfer service on a Domain Admin Server. There is one cached instance
 * per HostInfo, kept in a static map. close() removes the entry, so the next getInstance builds a
 * new one. Operations on one instance are serialized by operationLock.
 */
public class DeploymentPlanSynchronizer {

	public static final String FILE_TRANSFER_ID = "FileTransfer";

	private static final ConcurrentHashMap<HostInfo, DeploymentPlanSynchronizer> 
	hostInfoToDeploymentPlanSynchronizerMap =
				new ConcurrentHashMap<HostInfo, DeploymentPlanSynchronizer>();

	public static JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.filetransfer");
	
	/**
	 * file transfer timeout after 60 sec
	 */
	private static final int ftpTO = 60000;

	/**
	 * magic number for requesting authentication
	 */
	private static final int MAGIC_NUMBER = 973630;
	/**
	 * authentication status : success
	 */
	private static final int AUTHENTICATION_SUCCESS = 0;
	/**
	 * authorization status : success
	 */
	private static final int AUTHORIZATION_SUCCESS = 0;

	private final int fileBufferSize = 256 * 1024;

	private HostInfo hostInfo;
	private Subject subject;
	private Socket socket;
	private DataInputStream input;
	private DataOutputStream output;
	private ReentrantLock operationLock = new ReentrantLock();
	/**
	 * {@code true} if the connection to the remote server is established
	 * and ready to access; {@code false} otherwise.
	 */
	private final AtomicBoolean isConnected = new AtomicBoolean();
	private boolean isSameMachine;

	/**
	 * A null subject is replaced with the calling thread's current subject when the instance is
	 * built, not when it connects.
	 */
	private DeploymentPlanSynchronizer(final HostInfo hostInfo, final Subject subject) {
		this.hostInfo = hostInfo;
		this.subject = subject;
		if (subject == null) {
			this.subject = SecurityCommonService.getCurrentSubject();
		}
	}

	/**
	 * 
	 * Provides the {@code DeploymentPlanSynchronizer} instance for the given host.
	 * 
	 * @param hostInfo
	 */
	public static DeploymentPlanSynchronizer getInstance(final HostInfo hostInfo) throws Exception {
		return getInstance(hostInfo, null);
	}

	/**
	 * 
	 * Provides the {@code DeploymentPlanSynchronizer} instance for the given host and subject.
	 * 
	 * @param hostInfo
	 * @param subject
	 */
	public static DeploymentPlanSynchronizer getInstance(final HostInfo hostInfo, final Subject subject) throws Exception {
		DeploymentPlanSynchronizer deploymentPlanSynchronizer = hostInfoToDeploymentPlanSynchronizerMap.get(hostInfo);

		if (deploymentPlanSynchronizer == null) {
			// A new `DeploymentPlanSynchronizer` for the current `hostInfo`
			// will be added to the map. But, another thread could have
			// added at almost same time. So, `deploymentPlanSynchronizerToAdd`
			// may or may not be used.
			final DeploymentPlanSynchronizer deploymentPlanSynchronizerToAdd =
					new DeploymentPlanSynchronizer(hostInfo, subject);
			deploymentPlanSynchronizer = hostInfoToDeploymentPlanSynchronizerMap
					.putIfAbsent(hostInfo, deploymentPlanSynchronizerToAdd);

			if (deploymentPlanSynchronizer == null) {
				// `deploymentPlanSynchronizerToAdd` which is the same as
				// the current `deploymentPlanSynchronizer` has been added to the map.
				// So, we need to check whether the current `deploymentPlanSynchronizer`
				// can be connected or not.
				deploymentPlanSynchronizer =
						hostInfoToDeploymentPlanSynchronizerMap.get(hostInfo);
				// Only the thread whose instance won putIfAbsent connects here. If this throws,
				// the unconnected instance stays in the map, and a later sendFile retries through
				// checkConnection.
				deploymentPlanSynchronizer.checkConnection();
			}
		}

		// Note that connection check is not required for threads that fail to
		// add their own `DeploymentPlanSynchronizer` instance to the map.
		// It is because it means that another thread have already had a connection
		// check, or is having it.

		return deploymentPlanSynchronizer;
	}

	/**
	 * @return map of current {@code DeploymentPlanSynchronizer}
	 */
	public static Map<HostInfo, DeploymentPlanSynchronizer> getHostInfoToDeploymentPlanSynchronizerMap() {

		return Collections.unmodifiableMap(hostInfoToDeploymentPlanSynchronizerMap);
	}

	/**
	 * Synchronously connect to the related Domain Admin Server.
	 *
	 * @throws Exception if the connection attempt failed.
	 */
	private void connect() throws Exception {
		// isConnected is set only after a successful authentication reply. A failed handshake
		// leaves it false, so the next call reconnects from scratch.
		if (!isConnected.get()) {
			final InetAddress localServerInetAddress = NetworkConstants.LOCAL_INETADDRESS;
			final InetAddress requestedServer =
					NetworkConstants.getByName(hostInfo.getHostname());

			// isSameMachine is only ever set to true, never cleared. It is sent in the upload
			// header, and it decides whether the server answers with a path comparison instead of
			// receiving file bytes.
			if (localServerInetAddress.equals(requestedServer)) {
				isSameMachine = true;
				if (logger.isLoggable(_200_LEVEL)) {
					logger.log(_200_LEVEL, _200, hostInfo);
				}
			}

			SSLConfig sslConfig;
			try {
				sslConfig = JeusEnvironment.currentServerContext().getSSLConfig();
				if (sslConfig != null) {
					// The server's SSLConfig is cloned before switching to client mode, so the
					// server context's own config keeps its mode.
					sslConfig = (SSLConfig) sslConfig.clone();
					sslConfig.setUseClientMode(true);
				}
			} catch (final IllegalStateException ignore) {
				// create SSLConfig with system properties if we are not in specific server context
				sslConfig = SSLConfig.createWithSystemProperties();
			}

			// Without an SSL config a null SSLContext is passed.
			final SSLContext sslContext = (sslConfig != null) ? sslConfig.getSSLContext() : null;
			socket = SocketProxy.getConnection(hostInfo.getHostname(), hostInfo.getPort(),
					FILE_TRANSFER_ID, 10000, false, sslContext);

			try {
				input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 8192));
				output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 8192));

				// Handshake order is: magic number, subject length, subject bytes. The server then
				// replies with one int, where 0 means authenticated.
				writeHeaderConnected(subject);
				readHeaderConnected();
			} catch (final Exception e) {
				try {
					socket.close();
				} catch (final Exception ignore) {
				}
				throw e;
			}
			if (logger.isLoggable(_201_LEVEL)) {
				logger.log(_201_LEVEL, _201, hostInfo);
			}
			isConnected.set(true);
		}
		// else, the connection has already established.
		// So, we don't need to connect to the related Domain Admin Server.
	}

	
	/**
	 * Check synchronously whether the connection to the related Domain Admin Server
	 * is available.
	 *
	 * @throws Exception if the check failed.
	 */
	private void checkConnection() throws Exception {
		// A ping is the PING opcode followed by one int authorization status. An IOException
		// closes the connection, which also drops this instance from the shared map, and then
		// falls through to reconnect this same instance.
		if (isConnected.get()) {
			try {
				output.writeInt(FileTransferOPcode.PING.getOpCode());
				output.flush();
				checkAuthorization();
				return;
			} catch (final IOException e) {
				close();
				if (logger.isLoggable(_202_LEVEL)) {
					logger.log(_202_LEVEL, _202);
				}
			}
		}
		// When reaching here, there are 3 possible cases.
		//  1) the connection has not been established yet
		//  2) the connection has been established once but it is failed
		//  3) the connection has broken
		// In all of the above cases, we need a _new_ connection to
		// the current Domain Admin Server.
		connect();
	}
	
	private void writeHeaderConnected(Subject subject) throws Exception {
		output.writeInt(MAGIC_NUMBER);

		String serverAddress = hostInfo.composeServerAddress();
		SecurityCommonService.setDefaultSecurityClient(serverAddress);

		// If the stored subject serializes to null, the current thread's serialized subject is
		// sent instead. A failure there is rethrown as a SecurityException.
		byte[] serializedSubject = subject.serialize();
		if (serializedSubject == null) {
			try {
				serializedSubject = SecurityCommonService.getCurrentSubjectSerialized();
			} catch (Throwable e) {
				throw new jeus.security.base.SecurityException("Internal exception", e);
			}
		}
		// The length prefix tells the server exactly how many subject bytes follow.
		output.writeInt(serializedSubject.length);
		output.write(serializedSubject);
		output.flush();
	}

	private void readHeaderConnected() throws IOException {
		int result = input.readInt();

		if (result != AUTHENTICATION_SUCCESS) {
			throw new IOException("failed to authenticate.");
		}
	}
	
	private void checkAuthorization() throws IOException {
		int result = input.readInt();

		if (result != AUTHORIZATION_SUCCESS) {
			throw new IOException("failed to authorize.");
		}
	}

	/**
	 * Uploads one file. The exchange is: upload opcode, header, authorization int, needToDownload,
	 * canInstall, then either a samePath flag (same machine) or the raw bytes followed by a result
	 * boolean. The lock is held for the whole exchange so requests on the shared stream never
	 * interleave.
	 */
	public void sendFile(String sourceFileName, String destinationFileName, boolean forcibly) throws IOException {
		operationLock.lock();
		FileInputStream fin = null;
		
		try {
			// check connection
			checkConnection();

			if (logger.isLoggable(_239_LEVEL)) {
				logger.log(_239_LEVEL, _239, sourceFileName, destinationFileName);
			}

			// Inside a server, the source path is rewritten relative to this machine's DAS home
			// before it is opened.
			if (JeusEnvironment.isServerContext()) {
				// convert to file path related to das home directory of this machine
				sourceFileName = ServerUtil.getDasDependentPath(sourceFileName);
			}

			// source file
			File sourceFile = new File(sourceFileName);
			if (!sourceFile.exists()) {
				throw new FileNotFoundException(getMessage(_212, sourceFileName));
			}

			output.writeInt(FileTransferOPcode.DEPLOYMENT_PLAN_UPLOAD.getOpCode());
			writeFTPHeader(sourceFile, destinationFileName, forcibly);

			// set read timeout
			socket.setSoTimeout(ftpTO);

			checkAuthorization();

			boolean needToDownload = input.readBoolean();
			// false ends the upload without sending any file bytes.
			if (!needToDownload) {
				if (logger.isLoggable(_240_LEVEL)) {
					logger.log(_240_LEVEL, _240, destinationFileName);
				}

				return;
			} else {
				boolean canInstall = input.readBoolean();
				if (!canInstall) {
					if (logger.isLoggable(_290_LEVEL)) {
						logger.log(_290_LEVEL, _290);
					}
					throw new Exception("Sending the deployment plan to Domain Administration Server failed. See the Domain Administration Server logs.");
				}

				// On the same machine no bytes are sent. The server reports whether source and
				// destination are the same path, and either way the upload ends here.
				if (isSameMachine) {
					boolean samePath = input.readBoolean();
					if (samePath) {
						if (logger.isLoggable(_278_LEVEL)) {
							logger.log(_278_LEVEL, _278, sourceFileName);
						}

						return;
					}
					else {
						if (logger.isLoggable(_279_LEVEL)) {
							logger.log(_279_LEVEL, _279, destinationFileName, sourceFileName);
						}

						return;
					}
				}
			}

			socket.setSoTimeout(0);

			byte[] fileBuffer = new byte[fileBufferSize];
			fin = new FileInputStream(sourceFile);
			// Sends exactly File.length() bytes; position is a byte count, not an offset. For
			// example, a 600 KiB file with the 256 KiB buffer takes at least three reads: 256 +
			// 256 + 88. A read returning 0 or less before that count is reached is an error.
			long remainingSize = sourceFile.length();
			while(remainingSize > 0) {
				int position = fin.read(fileBuffer);
				if (position <= 0) {
					// fail to read the file
					throw new IOException("unexpected EOF for the file [" + sourceFileName + "]");
				}

				remainingSize -= position;
				output.write(fileBuffer, 0, position);
			}
			output.flush();
			
			// Only the final result flag is awaited under the 60-second timeout.
			socket.setSoTimeout(ftpTO);
			boolean result = input.readBoolean();
			socket.setSoTimeout(0);
			if (!result) {
				throw new IOException("The configuration file={0}, configuration file list={1}.");
			}

			if (logger.isLoggable(_280_LEVEL)) {
				logger.log(_280_LEVEL, _280, sourceFileName);
			}
		} catch (Exception e) {
			if (logger.isLoggable(_282_LEVEL)) {
				logger.log(_282_LEVEL, _282, e);
			}
			close();
			if (e instanceof IOException) {
				throw (IOException)e;
			}
			throw new IOException(e);
		} finally {
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException ie) {
			}
			operationLock.unlock();
		}
	}

	/**
	 * Field order must match the server's parse order: destination, absolute source path,
	 * last-modified millis, same-machine flag, force flag, size as int. writeUTF rejects strings
	 * over 65535 encoded bytes.
	 */
	private void writeFTPHeader(File sourceFile, String destrinationFileName, boolean forcibly) throws IOException {
		output.writeUTF(destrinationFileName);
		output.writeUTF(sourceFile.getAbsolutePath());
		final long lastModifiedTime = sourceFile.lastModified();
		output.writeLong(lastModifiedTime);
		output.writeBoolean(isSameMachine);
		output.writeBoolean(forcibly);
		final int fileSize = (int)sourceFile.length();
		output.writeInt(fileSize);
		output.flush();
	}

	/**
	 * close() runs even if writing the DISCONNECT opcode fails.
	 */
	public void disconnect() throws IOException {
		try {
			output.writeInt(FileTransferOPcode.DISCONNECT.getOpCode());
			output.flush();
		} finally {
			close();
		}
	}

	/**
	 * Close the connection and remove from the list of {@code DeploymentPlanSynchronizer} instances if any.
	 */
	private synchronized void close() {
		if (socket != null) {
			try {
				socket.shutdownInput();
			} catch (final Exception ignore) {
			}
			try {
				socket.shutdownOutput();
			} catch (final Exception ignore) {
			}
			try {
				socket.close();
			} catch (final Exception ignore) {
			}
		}

		isConnected.set(false);
		hostInfoToDeploymentPlanSynchronizerMap.remove(hostInfo);
	}
}
