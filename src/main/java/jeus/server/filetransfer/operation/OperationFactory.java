/*
 * Maps a request opcode, given as a raw int or as the enum, to a new operation bound to the
 * session; both overloads cover the same eight opcodes and reject any other with
 * IllegalArgumentException.
 */
package jeus.server.filetransfer.operation;

import jeus.server.filetransfer.FileTransferSession;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;

public final class OperationFactory {
	/**
	 * Compares the wire value against each constant's getOpCode() in turn, so an int matching no
	 * listed constant falls through to the exception.
	 */
	public static Operation getOperation(FileTransferSession session, int opcode) {
		if(opcode == FileTransferOPcode.PING.getOpCode()) {
			return new PingOperation(session);
		} else if(opcode == FileTransferOPcode.LOGIN.getOpCode()) {
			return new LoginOperation(session);
		} else if(opcode == FileTransferOPcode.FILE_UPLOAD.getOpCode()) {
			return new FtpOperation(session);
		} else if(opcode == FileTransferOPcode.FILE_DOWNLOAD.getOpCode()) {
			// FILE_DOWNLOAD is served by RftpOperation, and LIBRARY_DOWNLOAD below by its subclass
			// LibraryRftpOperation.
			return new RftpOperation(session);
		} else if(opcode == FileTransferOPcode.DOWNLOAD_CONFIG.getOpCode()) {
			return new DownloadConfigOperation(session);
		} else if(opcode == FileTransferOPcode.DISCONNECT.getOpCode()) {
			return new DisconnectOperation(session);
		} else if(opcode == FileTransferOPcode.DEPLOYMENT_PLAN_UPLOAD.getOpCode()) {
			return new DownloadDeploymentPlanOperation(session);
		} else if(opcode == FileTransferOPcode.LIBRARY_DOWNLOAD.getOpCode()) {
            return new LibraryRftpOperation(session);
		} else {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Server._230, opcode));
		}		
	}
	
	public static Operation getOperation(FileTransferSession session, FileTransferOPcode opcode) {
		// Switching on a null enum throws NullPointerException before any case; constants not
		// listed reach the default.
		switch(opcode) {
		case PING:
			return new PingOperation(session);
		case LOGIN:
			return new LoginOperation(session);
		case FILE_UPLOAD:
			return new FtpOperation(session);
		case FILE_DOWNLOAD:
			return new RftpOperation(session);
		case DOWNLOAD_CONFIG:
			return new DownloadConfigOperation(session);
		case DISCONNECT:
			return new DisconnectOperation(session);
		case DEPLOYMENT_PLAN_UPLOAD:
			return new DownloadDeploymentPlanOperation(session);
		case LIBRARY_DOWNLOAD:
            return new LibraryRftpOperation(session);
		default:
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Server._230, opcode));		
		}
	}
}
