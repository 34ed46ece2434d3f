package jeus.transaction.logging;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import jeus.transaction.TMInfo;
import jeus.transaction.TMServer;
import jeus.transaction.XAResourceFactory;
import jeus.util.logging.JeusLogger;

/**
 * Recovers the transactions of a failed member of the cluster from its transaction log:
 * the branches of its manager in the resources registered here are committed where its log
 * holds the decision and rolled back otherwise. One recovery thread runs per failed manager
 * until it is done or stopped.
 */
public final class AutomatedHowlLogManager {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transaction");

	private static final ConcurrentHashMap<TMInfo, Thread> running = new ConcurrentHashMap<TMInfo, Thread>();

	private AutomatedHowlLogManager() {
	}

	public static void startAutomatedTransactionRecovery(final String name, final TMInfo failedTMInfo,
			final String txLogDir) {
		Thread thread = new Thread("TM-AutomatedRecovery-" + name) {
			@Override
			public void run() {
				try {
					recover(failedTMInfo, new File(txLogDir));
				} finally {
					running.remove(failedTMInfo, this);
				}
			}
		};
		thread.setDaemon(true);
		if (running.putIfAbsent(failedTMInfo, thread) == null)
			thread.start();
	}

	private static void recover(TMInfo failedTMInfo, File dir) {
		String tmName = failedTMInfo.getName();
		try {
			Set<String> committed = TransactionLog.readCommitting(dir, tmName);
			boolean all = true;
			for (XAResourceFactory factory : TMServer.getXAResourceFactories()) {
				if (Thread.currentThread().isInterrupted())
					return;
				all &= TMServer.recover(factory, tmName, committed);
			}
			if (all && !Thread.currentThread().isInterrupted())
				TransactionLog.done(dir, tmName, committed);
		} catch (Throwable t) {
			logger.log(Level.WARNING, "The recovery of the transactions of " + failedTMInfo + " failed.", t);
		}
	}

	public static void stopAutomatedTransactionRecovery(TMInfo failedTMInfo) {
		Thread thread = running.remove(failedTMInfo);
		if (thread != null)
			thread.interrupt();
	}

	public static boolean isAutomatedTransactionRecoveryRunning(TMInfo failedTMInfo) {
		return running.containsKey(failedTMInfo);
	}
}
