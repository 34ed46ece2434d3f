package jeus.server.filetransfer.operation;

import jeus.server.filetransfer.FileTransferSession;
import jeus.util.message.JeusMessage_Server;

/**
 * Purpose: This class is a marker class. This is used to mark last packet
 */
public final class EmptyOperation extends AbstractOperation {
	public EmptyOperation(FileTransferSession session) {
		super(session, FileTransferOPcode.DUMMY);
	}

	@Override
	protected void execute() throws Exception {
		if (logger.isLoggable(JeusMessage_Server._208_LEVEL)) {
			logger.log(JeusMessage_Server._208_LEVEL, JeusMessage_Server._208, opcode);
		}
	}
}
