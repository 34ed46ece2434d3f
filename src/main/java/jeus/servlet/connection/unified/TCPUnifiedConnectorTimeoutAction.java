/*
 * Decides, when a connector stream handler times out, whether the timeout takes effect, and logs
 * which kind of timeout it was for the listener.
 */
package jeus.servlet.connection.unified;

import jeus.io.handler.StreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;

public class TCPUnifiedConnectorTimeoutAction extends UnifiedConnectorTimeoutAction {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener.tcp");
	
	public TCPUnifiedConnectorTimeoutAction(String listenerId, UnifiedConnector unifiedConnector) {
		super(listenerId, unifiedConnector);
	}

	public boolean runTimeout(StreamHandler streamHandler) {
		// state comes from the superclass. The value 3 returns false with nothing logged, and 1
		// and 2 log the configured read and post-data read timeouts. Any other value logs a
		// generic message, and every case but 3 returns true.
		switch (state) {
			case 3:
				return false;
				
			case 1:
				// The level check keeps the descriptor lookups and the handler's toString from
				// running when the message would be dropped.
				if (logger.isLoggable(JeusMessage_WebContainer2._3396_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3396_LEVEL, JeusMessage_WebContainer2._3396, listenerId, streamHandler.toString(),
							unifiedConnector.getConnectionDescriptor().getReadTimeout());
				}
				
				break;
				
			case 2:
				if (logger.isLoggable(JeusMessage_WebContainer2._3397_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3397_LEVEL, JeusMessage_WebContainer2._3397, listenerId, streamHandler.toString(),
							unifiedConnector.getConnectionDescriptor().getPostdataReadTimeout());
				}
				
				break;
				
			default:
				if (logger.isLoggable(JeusMessage_WebContainer2._3367_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3367_LEVEL, JeusMessage_WebContainer2._3367, listenerId, streamHandler.toString());
				}
				
				break;
		}
		
		return true;
	}
}
