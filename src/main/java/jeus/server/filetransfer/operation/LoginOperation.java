/*
 * Authenticates a file-transfer session from a serialized subject the client sends. parseData
 * checks a fixed magic number, reads the subject's byte length and keeps the raw bytes. execute
 * deserializes them, logs the subject in, stores it on the session and answers 0, or answers -1
 * and closes the session on any failure.
 */
package jeus.server.filetransfer.operation;

import java.io.IOException;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.Subject;
import jeus.server.filetransfer.FileTransferSession;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_Server;

/**
 * parameter is a subject -> deserialization. And save into session
 */
public final class LoginOperation extends AbstractOperation {
	
	/**
	 * The first int of the request must equal this value, or parsing stops with a
	 * JeusRuntimeException.
	 */
	private static final int MAGIC_NUMBER = 973630;
	private static final int SUBJECT_INDEX = 0;
	
	public LoginOperation(FileTransferSession session) {
		super(session, FileTransferOPcode.LOGIN);
		dataType = new DataType[] {DataType.INT, DataType.INT, DataType.BYTEARRAY};
		isAuthorized = true;
	}
	
	@Override
	public void parseData(byte[] data) {
		switch (dataType[dataIndex]) {
		case INT:
			// Both ints are four big-endian bytes; 00 00 01 00 decodes to 256.
			int tempInt = ((data[0] & 0xff) << 24) + ((data[1] & 0xff) << 16) + ((data[2] & 0xff) << 8) + (data[3] & 0xff);
			if(dataIndex == 0) {
				if(tempInt != MAGIC_NUMBER) {
					if (logger.isLoggable(JeusMessage_Server._232_LEVEL)) {
						logger.log(JeusMessage_Server._232_LEVEL, JeusMessage_Server._232);
					}
					throw new JeusRuntimeException(JeusMessage_Server._232);
				}
			} else if(dataIndex == 1) {
				// A negative length skips the byte-array step, so no subject is stored and execute
				// then fails with SecurityException.
				if(tempInt < 0) {
					++dataIndex;
					break;
				}
				nextDataLength = tempInt;
			}
			break;
		case BYTEARRAY:
			dataList.add(data);
			break;
		default:
			break;
		}
		++dataIndex;
	}

	@Override
	protected void execute() throws Exception {
		try {
			if (logger.isLoggable(JeusMessage_Server._208_LEVEL)) {
				logger.log(JeusMessage_Server._208_LEVEL, JeusMessage_Server._208, opcode);
			}

			if(dataList.size() < 1) {
				throw new SecurityException();
			}

			Subject propagatedSubject = Subject.deserialize((byte[]) dataList.get(SUBJECT_INDEX));

			if (logger.isLoggable(JeusMessage_Server._343_LEVEL)) {
				logger.log(JeusMessage_Server._343_LEVEL, JeusMessage_Server._343, propagatedSubject);
			}

			SecurityCommonService.loginDefault(propagatedSubject);

			if (logger.isLoggable(JeusMessage_Server._344_LEVEL)) {
				logger.log(JeusMessage_Server._344_LEVEL, JeusMessage_Server._344);
			}

			session.setSubject(propagatedSubject);
			streamHandler.write(0);
		} catch (SecurityException e) {
			if (logger.isLoggable(JeusMessage_Server._345_LEVEL)) {
				logger.log(JeusMessage_Server._345_LEVEL, JeusMessage_Server._345);
			}

			// An I/O error while replying or closing is swallowed, since the operation has already
			// failed.
			try {
				streamHandler.write(-1);
				session.close(e);
			} catch (IOException ignored) {}
		} catch (Exception e) {

			if (logger.isLoggable(JeusMessage_Server._340_LEVEL)) {
				logger.log(JeusMessage_Server._340_LEVEL, JeusMessage_Server._340, e);
			}

			try {
				streamHandler.write(-1);
				session.close(e);
			} catch (IOException ignored) {}
		}
	}
}
