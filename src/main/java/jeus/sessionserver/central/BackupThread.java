/*
 * Runs periodic backup rounds that push a session manager's backup data to a remote backup server
 * through a SessionManagerClient. The run loop waits on backupSyn for up to checkTO milliseconds,
 * or less if backup() interrupts it. It then reconnects if needed, runs recovery while the manager
 * is not yet recovered, and dumps the data. Any connection or dump failure destroys the client and
 * calls manager.backupDead(). blockingBackup lets a caller start a round and wait until run
 * finishes it, by sharing the isBlockingBackup flag and the blockingBackupSyn monitor.
 */
package jeus.sessionserver.central;

import java.io.IOException;
import java.util.Vector;

import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;

public class BackupThread extends Thread {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.session");

	private SessionManager manager;
	private boolean closed = false;
	private Thread thread;
	private SessionManagerClient backup = null; // backup server client
	private String backupName;

	// backup interval
	private final Object backupSyn = new Object();
	/**
	 * Set when backup() has already interrupted the current wait, so further calls in the same
	 * wait do not interrupt again; run clears it.
	 */
	private boolean isInterrupted = false;
	/**
	 * True only while run is inside backupSyn.wait, so backup() interrupts only a waiting thread
	 * and never one that is mid-round.
	 */
	private boolean isSleeping = false;
	// blocks the thread calling blockingBackup until a backup round finishes
	private boolean isBlockingBackup = false;
	private final Object blockingBackupSyn = new Object();
	/**
	 * Longest time, in milliseconds, that blockingBackup waits for run to signal that a round has
	 * ended.
	 */
	private static int BLOCKING_BACKUP_MAX_WAIT_TIME = 10000;

	/**
	 * Milliseconds passed to backupSyn.wait between rounds; the constructor always replaces this
	 * initial value, and a value of 0 makes each wait last until an interrupt.
	 */
	private int checkTO = 15000;
	private int connectionTimeout;
	private int replyWaitTimeout;

	public BackupThread(SessionManager manager, SessionManagerClient backup, String backupName, int checkTO,
			int connectionTimeout, int replyWaitTimeout) {
		super("jeus.server.session.BackupThread");
		this.manager = manager;
		this.backup = backup;
		this.backupName = backupName;
		this.checkTO = checkTO;
		this.connectionTimeout = connectionTimeout;
		this.replyWaitTimeout = replyWaitTimeout;
	}

	/**
	 * The unlocked check skips taking the lock in the common case, and the check is repeated under
	 * backupSyn. The lock is free while run waits, because wait releases it. isSleeping is only
	 * true once run has assigned thread, so thread is set here.
	 */
	public void backup() {
		if (!isSleeping || isInterrupted)
			return;
		synchronized (backupSyn) {
			if (!isSleeping || isInterrupted)
				return;
			thread.interrupt();
			isInterrupted = true;
		}
	}

	public void setCheckTO(int timeout) {
		// The new timeout applies from the next wait, because a wait already in progress keeps the
		// timeout it started with.
		synchronized (backupSyn) {
			checkTO = timeout;
		}
	}

	public int getCheckTO() {
		return checkTO;
	}

	public String getBackupServerName() {
		return backupName;
	}

	/**
	 * A null client counts as disconnected, and any exception thrown by alive() also counts as
	 * disconnected.
	 */
	public boolean isBackupConnected() {
		if (backup == null) {
			return false;
		}

		try {
			backup.alive();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * close backupThread
	 */
	public void close() {
		// Setting closed before the interrupt lets run see it in its catch block and return,
		// instead of starting another round. thread is only set once run has started.
		closed = true;
		if (backup != null) {
			backup.destroy();
			backup = null;
		}
		thread.interrupt();
	}

	@Override
	public void run() {
		thread = Thread.currentThread();

		boolean errorLoggingDone = false;

		while (true) {
			synchronized (backupSyn) {
				try {
					isSleeping = true;
					// An interrupt from backup() or close() ends the wait early by throwing
					// InterruptedException, which the catch below handles.
					backupSyn.wait(checkTO);
					isSleeping = false;
				} catch (Throwable t) {
					if (closed) {
						return;
					}
					isInterrupted = false;
					isSleeping = false;
					// Clears any interrupt status still pending, so the next wait does not end at
					// once.
					Thread.interrupted();
				}
			} // synchronized

			// get backup data

			Vector list;
			if (!isBackupConnected()) {
				// A new client is built on each round that finds no live connection, so a failed
				// server is retried every checkTO milliseconds.
				backup = new SessionManagerClient(backupName, connectionTimeout, replyWaitTimeout);
				try {
					backup.initialize();
					backup.alive();
				} catch (Throwable t) {
					// A connection failure is logged only once until a dump failure resets the
					// flag, which keeps repeated reconnect attempts from flooding the log.
					if (!errorLoggingDone) {
						if (logger.isLoggable(JeusMessage_Session0._1002_LEVEL)) {
							logger.log(JeusMessage_Session0._1002_LEVEL, JeusMessage_Session0._1002, new String[]{manager.name, backupName}, t);
						}
						errorLoggingDone = true;
					}
					backup.destroy();
					backup = null;
					manager.backupDead();
					if (isBlockingBackup) { // wake the thread waiting in blockingBackup
						synchronized (blockingBackupSyn) {
							if (isBlockingBackup) {
								blockingBackupSyn.notify();
								isBlockingBackup = false;
							}
						}
					}
					// Skips the dump and goes back to waiting, after the waiter in blockingBackup
					// has been released so it does not wait for the full timeout.
					continue;
				}

				if (logger.isLoggable(JeusMessage_Session0._1003_LEVEL)) {
					logger.log(JeusMessage_Session0._1003_LEVEL, JeusMessage_Session0._1003, new String[]{manager.name, backupName});
				}

				// Passes true right after a fresh connection and false for a connection that was
				// already live.
				list = manager.getBackupData(true);
			} else {
				list = manager.getBackupData(false);
			}

			if (!manager.recovered) {
				// backup is non-null on this path, whether it was just connected or was already
				// alive.
				manager.doRecovery(backup);
			}

			// backup
			if (list.size() != 0 && backup != null) {
				try {
					backup.dumpBackup(list);
					if (logger.isLoggable(JeusMessage_Session0._1303_LEVEL)) {
						logger.log(JeusMessage_Session0._1303_LEVEL, JeusMessage_Session0._1303, new String[]{manager.name, backupName});
					}
				} catch (Throwable t) {
					// IOExceptions reuse the connection-failure message 1002, and other errors log
					// 1320.
					if (t instanceof IOException) {
						if (logger.isLoggable(JeusMessage_Session0._1002_LEVEL)) {
							logger.log(JeusMessage_Session0._1002_LEVEL, JeusMessage_Session0._1002, new String[]{manager.name, backupName}, t);
						}
					} else {
						if (logger.isLoggable(JeusMessage_Session0._1320_LEVEL)) {
							logger.log(JeusMessage_Session0._1320_LEVEL, ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1320, manager.name), t);
						}
					}
					if (backup != null) {
						backup.destroy();
						backup = null;
					}
					manager.backupDead();
					errorLoggingDone = false;
					if (isBlockingBackup) { // wake the thread waiting in blockingBackup
						synchronized (blockingBackupSyn) {
							if (isBlockingBackup) {
								blockingBackupSyn.notify();
								isBlockingBackup = false;
							}
						}
					}
					continue;
				}
			} // if - validSize

			// wake the thread waiting in blockingBackup
			if (isBlockingBackup) {
				synchronized (blockingBackupSyn) {
					if (isBlockingBackup) {
						blockingBackupSyn.notify();
						isBlockingBackup = false;
					}
				}
			} // if - isBlockingBackup
		} // while
	} // run

	/**
	 * The flag is set and the wait begins under the same lock, so run's notify cannot come between
	 * them and be missed. If a round is already running, backup() does nothing and the caller is
	 * woken when that round ends. If another caller has already set the flag, this call returns at
	 * once without waiting.
	 */
	public void blockingBackup() {
		if (!isBlockingBackup) {
			// block and notify thread backup
			synchronized (blockingBackupSyn) {
				if (!isBlockingBackup) {
					isBlockingBackup = true;
					backup();
				}
				try {
					// notify in run
					blockingBackupSyn.wait(BLOCKING_BACKUP_MAX_WAIT_TIME); // 10 sec
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
