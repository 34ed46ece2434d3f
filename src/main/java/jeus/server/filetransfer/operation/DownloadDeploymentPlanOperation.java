/*
 * Receives a deployment plan file from a client, writes it to a server-side path and installs it
 * as a deployment plan on the admin server. parseData decodes the header fields, in the order the
 * constructor sets, into dataList, and the file length into remainingFileSize; execute then skips,
 * copies locally or streams the body depending on timestamp, install permission and the
 * sameMachine flag. When streaming, execute blocks on packetQueue, which other operations fill
 * through offerPacket with byte chunks and finally an EmptyOperation marker. handleError offers
 * the exception to unblock execute, removes the partial file and uninstalls the plan, and the done
 * flag limits it to one run that happens only while no transfer path has finished.
 */
package jeus.server.filetransfer.operation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.server.Server;
import jeus.server.exceptions.DeploymentPlanManagementException;
import jeus.server.filetransfer.FileTransferSession;
import jeus.server.service.internal.DeploymentPlanManagementService;
import jeus.server.util.ServerUtil;
import jeus.util.file.FileUtils;
import jeus.util.logging.FileRotator;
import jeus.util.message.JeusMessage_Server;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

/**
 * Purpose: This class is used to handle the requested deploy plan download from
 * client.
 */
public class DownloadDeploymentPlanOperation extends AbstractOperation {

	/**
	 * Data index of destinationFileName.
	 */
	private static final int DESTINATION_FILENAME_INDEX = 0;

	/**
	 * Data index of sourceFileName.
	 */
	private static final int SOURCE_FILENAME_INDEX = 1;

	/**
	 * Data index of lastModifiedTime.
	 */
	private static final int LAST_MODIFIED_TIME_INDEX = 2;

	/**
	 * Data index of sameMachine.
	 */
	private static final int SAME_MACHINE_INDEX = 3;

	/**
	 * Data index of forcibly property value.
	 */
	private static final int FORCIBLY_INDEX = 4;

	/**
	 * File name to upload.
	 */
	protected String destinationFileName = null;

	/**
	 * Deploy plan name.
	 */
	protected String deploymentPlanName;

	/**
	 * File's last modified time.
	 */
	protected Long lastModifiedTime = 0L;

	/**
	 * Flag which represents that uploaded file & downloaded file is same
	 * machine.
	 */
	protected boolean sameMachine;

	/**
	 * forcibly property value.
	 */
	protected boolean forcibly;

	/**
	 * file to receive
	 */
	protected File ftpFile = null;

	/**
	 * Destination of downloaded file.
	 */
	protected FileChannel destination;

	/**
	 * Lock for synchronization.
	 */
	protected FileLock fileLock;

	/**
	 * About remaining file size.
	 */
	protected int remainingFileSize = 0;

	/**
	 * done represents that current plan transfer is done.
	 */
	protected AtomicBoolean done = new AtomicBoolean(false);

	/**
	 * Queue of received packets to write to the file.
	 */
	private final BlockingQueue<Object> packetQueue;

	public DownloadDeploymentPlanOperation(FileTransferSession session) {
		super(session, FileTransferOPcode.DEPLOYMENT_PLAN_UPLOAD);
		// Uses the same ftp permission that FtpOperation uses for plain file uploads.
		this.permission = Server.getInstance().getPermissions().ftp;

		// LinkedBlockingQueue defaults to a capacity of Integer.MAX_VALUE, so offerPacket does not
		// block the side that receives packets.
		packetQueue = new LinkedBlockingQueue<>();
		// Each SHORT is a length prefix for the UTF that follows it, so dataList receives only the
		// destination name, source name, timestamp and the two flags (indexes 0 to 4); the
		// trailing INT carries the file size.
		super.dataType = new DataType[] { DataType.SHORT, DataType.UTF, DataType.SHORT, DataType.UTF, DataType.LONG,
				DataType.BOOLEAN, DataType.BOOLEAN, DataType.INT };
	}

	/**
	 * Tells the reader how many bytes the field at dataIndex needs: fixed widths for numbers, the
	 * length taken from the preceding SHORT for UTF, and for BYTEARRAY a chunk capped at 262144
	 * bytes, so 300000 remaining bytes are read as 262144 then 37856.
	 */
	@Override
	public int getNextDataLength() {

		switch (super.dataType[dataIndex]) {
		case INT:
			return 4;
		case SHORT:
			return 2;
		case LONG:
			return 8;
		case BOOLEAN:
			return 1;
		case UTF:
			return nextDataLength;
		case BYTEARRAY:
			return (262144 < remainingFileSize)
					? 262144
					: remainingFileSize;
		default:
			throw new RuntimeException("invalid DataType");
		}

	}

	/**
	 * Decodes one field big-endian and then advances dataIndex; SHORT and INT values are not
	 * stored in dataList but set nextDataLength, which getNextDataLength returns for the next UTF
	 * field.
	 */
	@Override
	public void parseData(byte[] data) {

		switch (super.dataType[super.dataIndex]) {
		case INT:
			// Example: bytes 00 01 00 00 give 65536, which becomes both nextDataLength and
			// remainingFileSize.
			super.nextDataLength = ((data[0] & 0xff) << 24) + ((data[1] & 0xff) << 16) + ((data[2] & 0xff) << 8)
					+ (data[3] & 0xff);
			remainingFileSize = super.nextDataLength;
			break;
		case SHORT:
			super.nextDataLength = ((data[0] & 0xff) << 8) + (data[1] & 0xff);
			break;
		case LONG:
			long tempLong = 0;

			for (int i = 0; i < 8; i++) {
				// Byte i is shifted left by (7 - i) * 8, so data[0] is the most significant byte.
				tempLong += (((long) (data[i] & 0xff)) << ((7 - i) * 8));
			}
			super.dataList.add(tempLong);
			break;
		case BOOLEAN:
			// Only a byte of exactly 1 is true; every other value is stored as false.
			if (data[0] == 1) {
				super.dataList.add(true);
			} else {
				super.dataList.add(false);
			}
			break;
		case UTF:
			super.dataList.add(convertUTFtoString(data));
			break;
		case BYTEARRAY:
			// A BYTEARRAY field adds two entries, the chunk and then the size still outstanding.
			remainingFileSize -= data.length;
			super.dataList.add(data);
			super.dataList.add(remainingFileSize);
			break;
		default:
		}

		super.dataIndex++;
	}

	/**
	 * Chooses among three paths: skip when the file already has the sent timestamp, copy locally
	 * when sameMachine is set, or stream chunks from packetQueue into the file; the client gets
	 * boolean replies through streamHandler along each path.
	 */
	@Override
	protected void execute() throws Exception {

		if (logger.isLoggable(JeusMessage_Server._208_LEVEL)) {
			logger.log(JeusMessage_Server._208_LEVEL, JeusMessage_Server._208, opcode);
		}

		destinationFileName = (String) dataList.get(DESTINATION_FILENAME_INDEX);
		String sourceFileName = (String) dataList.get(SOURCE_FILENAME_INDEX);
		lastModifiedTime = (Long) dataList.get(LAST_MODIFIED_TIME_INDEX);
		sameMachine = (Boolean) dataList.get(SAME_MACHINE_INDEX);
		forcibly = (Boolean) dataList.get(FORCIBLY_INDEX);
		byte[] fileBuffer = new byte[0];
		// Captured before the branches below reset remainingFileSize to zero; a zero-length file
		// skips the receive loop and leaves the destination truncated to empty.
		boolean emptyFile = remainingFileSize == 0;

		// open the file to download
		if (logger.isLoggable(JeusMessage_Server._291_LEVEL)) {
			logger.log(JeusMessage_Server._291_LEVEL, JeusMessage_Server._291, destinationFileName);
		}

		// The path is resolved before the File is built, and deploymentPlanName is its last path
		// element, which the install, uninstall and permission checks use.
		destinationFileName = ServerUtil.getDasDependentPath(destinationFileName);
		ftpFile = new File(destinationFileName);
		this.deploymentPlanName = ftpFile.getName();

		if (!ftpFile.exists()) {
			// Creates missing parent directories so the FileOutputStream below can open the file.
			ftpFile.getParentFile().mkdirs();
		} else {
			// check the same deploy plan file
			if (lastModifiedTime > 0 && lastModifiedTime == ftpFile.lastModified()) {

				if (logger.isLoggable(JeusMessage_Server._211_LEVEL)) {
					logger.log(JeusMessage_Server._211_LEVEL, JeusMessage_Server._211);
				}

				// A non-zero timestamp equal to the existing file's counts as already received: no
				// bytes are read, the plan is still installed if allowed, and the client gets a
				// single false.
				remainingFileSize = 0;
				done.set(true);

				// install the received deploy plan.
				if (this.canInstallDeploymentPlan()) {
					this.installDeploymentPlan();
				}
				streamHandler.write(false);
				return;
			}

			// An existing file with a different timestamp is handed to an hourly FileRotator
			// before it is overwritten.
			FileRotator.FileRotatorBuilder builder = new FileRotator.FileRotatorBuilder();
			FileRotator fileRotator = builder.fileName(destinationFileName).rotationType(FileRotator.FileRotationType.HOUR).build();
			fileRotator.generate(Calendar.getInstance());
		}

		// The first reply, true, says the transfer proceeds; the client then reads a second
		// boolean carrying the install decision.
		streamHandler.write(true);

		// check whether it can be overwritten.
		boolean canInstall = canInstallDeploymentPlan();
		// When installing is refused, the method returns before opening the file, so the existing
		// file keeps its content.
		if (!canInstall) {
			remainingFileSize = 0;
			done.set(true);

			streamHandler.write(canInstall);
			return;
		}

		streamHandler.write(canInstall);

		// On the same machine no body is sent: if the paths match the plan is installed in place
		// and the reply is true, otherwise the file is copied with its timestamp, installed, and
		// the reply is false.
		if (sameMachine) {
			remainingFileSize = 0;
			done.set(true);

			if (sourceFileName.equals(destinationFileName)) {
				if (logger.isLoggable(JeusMessage_Server._217_LEVEL)) {
					logger.log(JeusMessage_Server._217_LEVEL, JeusMessage_Server._217, destinationFileName);
				}
				this.installDeploymentPlan();
				streamHandler.write(true);
			} else {
				FileUtils.copyWithLastModified(sourceFileName, destinationFileName);

				if (logger.isLoggable(JeusMessage_Server._219_LEVEL)) {
					logger.log(JeusMessage_Server._219_LEVEL, JeusMessage_Server._219, sourceFileName,
							destinationFileName);
				}
				this.installDeploymentPlan();
				streamHandler.write(false);
			}

			return;
		}

		// Opening a FileOutputStream truncates any existing content.
		destination = new FileOutputStream(ftpFile).getChannel();

		// 262144 bytes matches the largest chunk getNextDataLength allows, so one packet always
		// fits; clear() after each write lets the buffer be reused.
		ByteBuffer buffer = ByteBuffer.allocate(262144);
		Object obj = null;

		try {
			// The exclusive lock is held for the whole write loop and released in the finally
			// block.
			fileLock = destination.lock();

			byte[] packet;

			while (!emptyFile) {
				// Blocks until offerPacket supplies data; an EmptyOperation ends the loop
				// normally, while an Exception (offered by handleError) returns at once, so the
				// timestamp and install steps after the try are skipped.
				obj = packetQueue.take();

				if (obj instanceof EmptyOperation) {
					break;
				} else if (obj instanceof Exception) {
					return;
				}

				fileBuffer = (byte[]) obj;
				packet = fileBuffer;

				buffer.put(packet);
				buffer.flip();
				// FileChannel.write may write fewer bytes than remain in the buffer, so it is
				// repeated until the buffer is drained.
				while (buffer.remaining() > 0) {
					destination.write(buffer);
				}

				buffer.clear();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on normal completion, early return and exception alike; nulling fileLock keeps
			// handleError from releasing it a second time.
			if (fileLock != null) {
				fileLock.release();
				fileLock = null;
			}

			try {
				if (destination != null) {
					destination.close();
				}
			} catch (java.io.IOException e) {
			}
		}

		// set file's last modified time.
		ftpFile.setLastModified(lastModifiedTime);

		// install the received deploy plan.
		this.installDeploymentPlan();

		// The final reply's IOException is ignored, so the plan stays installed and done is still
		// set.
		try {
			streamHandler.write(true);
		} catch (IOException e) {
		}

		// done becomes true only after success, so a later handleError does nothing.
		done.set(true);

		if (logger.isLoggable(JeusMessage_Server._220_LEVEL)) {
			logger.log(JeusMessage_Server._220_LEVEL, JeusMessage_Server._220, ftpFile.getAbsolutePath());
		}

	}

	@Override
	public void handleError(Exception e) {

		// compareAndSet lets only the first caller proceed, and none after execute has set done on
		// any completed path.
		if (!done.compareAndSet(false, true))
			return;

		try {
			// Wakes execute if it is blocked in packetQueue.take.
			offerPacket(e);

			if (fileLock != null) {
				fileLock.release();
				fileLock = null;
			}

			if (destination != null) {
				destination.close();
			}

			// Any exception here or below is swallowed, which also skips the remaining steps, such
			// as deleting the file and sending the false reply.
			this.uninstallDeploymentPlan();

			// delete not completed received file.
			if (ftpFile != null) {
				if (logger.isLoggable(JeusMessage_Server._210_LEVEL)) {
					logger.log(JeusMessage_Server._210_LEVEL, JeusMessage_Server._210, e);
				}
				ftpFile.delete();
			}

			streamHandler.write(false);
		} catch (Exception e1) {
		}
	}

	/**
	 * Decides whether body chunks follow; the continued operation is built first but returned only
	 * when no check below short-circuits.
	 */
	@Override
	public Operation nextOperation() {

		Operation nextOperation = new DownloadDeploymentPlanContinuedOperation(session, remainingFileSize, this);

		if (remainingFileSize == 0)
			return super.nextOperation();

		if ((Boolean) dataList.get(SAME_MACHINE_INDEX))
			return super.nextOperation();

		String destinationFileName = (String) dataList.get(DESTINATION_FILENAME_INDEX);
		destinationFileName = ServerUtil.getDasDependentPath(destinationFileName);
		File file = new File(destinationFileName);
		// Repeats execute's timestamp skip test against the resolved path, so no continued
		// operation is chained for a file that execute will not read.
		if (file.exists() && (Long) dataList.get(LAST_MODIFIED_TIME_INDEX) > 0
				&& file.lastModified() == (Long) dataList.get(LAST_MODIFIED_TIME_INDEX)) {
			return super.nextOperation();
		}

		return nextOperation;
	}

	/**
	 * Producer side of packetQueue, called with byte chunks, the EmptyOperation end marker, or the
	 * exception from handleError.
	 */
	public void offerPacket(Object packet) {
		packetQueue.offer(packet);
	}

	/**
	 * This method returns whether the deploy plan is able to install or not.
	 * It is able to install on the admin server if there is no existing deploy
	 * plan with same name, or the value of 'forcibly' property is true and no
	 * application has the existing deploy plan applied.
	 * 
	 * @return {@code true} if the deploy plan is able to be installed, otherwise
	 *         {@code false}
	 */
	private boolean canInstallDeploymentPlan() {
		ServerContext serverCtx = JeusEnvironment.currentServerContext();

		// A server that is not the admin server always gets false, so execute refuses the install
		// there.
		if (serverCtx.isAdminServer()) {
			DeploymentPlanManagementService deploymentPlanManagementService = DeploymentPlanManagementService
					.getInstance();

			if (deploymentPlanManagementService.isDeploymentPlanInstalled(deploymentPlanName)) {
				if (forcibly) {
					try {
						if (deploymentPlanManagementService.getApplicationsDeploymentPlanApplied(deploymentPlanName)
								.isEmpty()) {
							return true;
						}

						if (logger.isLoggable(JeusMessage_Server._904_LEVEL)) {
							logger.log(JeusMessage_Server._904_LEVEL, JeusMessage_Server._904, opcode);
						}
						return false;
					} catch (DeploymentPlanManagementException deploymentManagementException) {
						// If the lookup of applications using the plan fails, the plan is treated
						// as installable.
						return true;
					}
				}
				// An installed plan without forcibly set is refused.
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * install the deploy plan.
	 * 
	 * @throws DeploymentPlanManagementException
	 */
	private void installDeploymentPlan() throws DeploymentPlanManagementException {
		ServerContext serverCtx = JeusEnvironment.currentServerContext();
		if (serverCtx.isAdminServer()) {
			DeploymentPlanManagementService deploymentPlanManagementService = DeploymentPlanManagementService
					.getInstance();
			// Installs from the resolved destinationFileName and passes forcibly on; nothing
			// happens outside the admin server.
			deploymentPlanManagementService.installDeploymentPlan(destinationFileName, deploymentPlanName, forcibly);
		}
	}

	/**
	 * uninstall the deploy plan.
	 * 
	 * @throws DeploymentPlanManagementException
	 */
	private void uninstallDeploymentPlan() throws DeploymentPlanManagementException {
		ServerContext serverCtx = JeusEnvironment.currentServerContext();
		if (serverCtx.isAdminServer()) {
			DeploymentPlanManagementService deploymentPlanManagementService = DeploymentPlanManagementService
					.getInstance();
			// Removes the plan by name only; the file itself is deleted by handleError.
			deploymentPlanManagementService.uninstallDeploymentPlan(deploymentPlanName);
		}
	}
}
