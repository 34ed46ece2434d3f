package jeus.servlet.engine;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.RejectedExecutionHandler;
import jeus.util.ThreadPoolExecutor;

/**
 * Handles a connection that a full thread pool cannot take by closing it: the client of a raw TCP
 * listener gets no error message it would understand, so the connection is cut off.
 */
class ConnectionCutoffHandler implements RejectedExecutionHandler {
	private final String listenerId;

	ConnectionCutoffHandler(String listenerId) {
		this.listenerId = listenerId;
	}

	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		if (ThreadPoolManager.logger.isLoggable(JeusMessage_WebContainer2._3044_LEVEL)) {
			ThreadPoolManager.logger.log(JeusMessage_WebContainer2._3044_LEVEL, JeusMessage_WebContainer2._3044, listenerId, r);
		}

		if (r instanceof GeneralRequestProcessor) {
			((GeneralRequestProcessor) r).terminate();
		}
	}
}
