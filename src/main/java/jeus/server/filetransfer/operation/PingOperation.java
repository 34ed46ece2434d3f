/*
 * Answers a ping by logging only; execute writes nothing to the stream, so the exchange just shows
 * the connection still carries requests.
 */
package jeus.server.filetransfer.operation;

import java.util.logging.Level;

import jeus.server.filetransfer.FileTransferSession;
import jeus.util.message.JeusMessage_Server;

public final class PingOperation extends AbstractOperation {
	public PingOperation(FileTransferSession session) {
		super(session, FileTransferOPcode.PING);
	}

	@Override
	protected void execute() throws Exception {
		if (logger.isLoggable(JeusMessage_Server._208_LEVEL)) {
			logger.log(JeusMessage_Server._208_LEVEL, JeusMessage_Server._208, opcode);
		}

		// for check to validate connection
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "ping operation for check to validate connection ");
		}
	}

}
