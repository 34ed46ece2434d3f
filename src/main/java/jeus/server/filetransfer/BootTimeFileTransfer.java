/*
 * Boot-time file transfer that uses one selector and caps concurrent sockets at maxSocketNum,
 * taken from DAS_CONCURRENT_SOCKET_NUM.
 */
package jeus.server.filetransfer;

import java.io.IOException;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server;
import jeus.util.properties.JeusServerProperties;

public class BootTimeFileTransfer extends FileTransfer {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.filetransfer");

	public static final String VirtualID = "BootTimeFileTransfer";
	private static volatile int maxSocketNum = JeusServerProperties.DAS_CONCURRENT_SOCKET_NUM;

	public BootTimeFileTransfer() {
		super();

		numOfSelector = 1;
	}

	@Override
	public void export() throws IOException {
		super.export();
		selector.unsetIncreaseFlag();
	}

	@Override
	public synchronized boolean isActive() {
		// The method is synchronized, so the check and the count increase happen as one step. For
		// example, with a cap of 4 and 3 registered sockets, it returns true and the count becomes
		// 4, and the next caller gets false.
		boolean result = selector.getRegisteredSocketNum() < maxSocketNum;
		if (result) {
			selector.forciblyIncreaseSocketNum();
		} else if (logger.isLoggable(JeusMessage_Server._818_LEVEL)) {
			logger.log(JeusMessage_Server._818_LEVEL, JeusMessage_Server._818);
		}

		return result;
	}

	@Override
	public String getId() {
		return VirtualID;
	}

	@Override
	public void processException() {
		// Gives back the slot that isActive reserved, so the count does not stay raised after a
		// failed transfer.
		selector.forciblyDecreaseSocketNum();
	}
}
