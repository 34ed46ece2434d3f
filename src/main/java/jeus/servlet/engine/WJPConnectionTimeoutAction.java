package jeus.servlet.engine;

import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.servlet.ServletLoggers;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.util.logging.JeusLogger;

/**
 * Idle timeout of a WJP connection in NIO mode. WebtoB pings its connections regularly, so a
 * connection on which nothing arrived for the whole idle time is taken as lost: it is destroyed
 * and the pool manager is asked for a new one under the same connection id.
 */
public class WJPConnectionTimeoutAction implements TimeoutAction {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool.webtob");

	private final WebtoBThreadPoolManager threadPoolManager;

	public WJPConnectionTimeoutAction(WebtoBThreadPoolManager threadPoolManager) {
		this.threadPoolManager = threadPoolManager;
	}

	@Override
	public boolean runTimeout(StreamHandler streamHandler) {
		Object attachment = streamHandler.attachment();
		if (!(attachment instanceof WebtoBSocketInfo)) {
			return true;
		}

		WebtoBSocketInfo socketInfo = (WebtoBSocketInfo) attachment;
		if (logger.isLoggable(JeusMessage_WebContainer4._4111_LEVEL)) {
			logger.log(JeusMessage_WebContainer4._4111_LEVEL, JeusMessage_WebContainer4._4111, socketInfo);
		}
		socketInfo.destroy();
		threadPoolManager.requestNewConnection(socketInfo.getConnectionId(), socketInfo.getSvri());
		return true;
	}
}
