/*
 * Gives file locks that are counted per file and limited by a timeout. An operating-system lock
 * through NIO excludes other processes, and a count per file lets callers of the same manager take
 * the same file again. acquireLock polls every 100 ms until the timeout runs out. releaseLock
 * lowers the count and frees the OS lock when it reaches zero, so each successful acquire needs
 * one release.
 */
package jeus.util.file;

import static jeus.util.message.JeusMessage_File.*;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Map;

import jeus.util.logging.JeusLogger;

public class FileLockManager {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.util");

	private static final int SLEEP_TIME = 100;

	/**
	 * Two minutes, or 120000 ms.
	 */
	private static final long DEFAULT_TIMEOUT = 1000 * 60 * 2;

	private final FileLocker locker;

	private final long timeout;

	/**
	 * How many times each file is held through this manager. acquireLock and releaseLock change it
	 * only while holding this object's monitor.
	 */
	private final Map<File, Integer> currentLockCounters = new HashMap<File, Integer>();


	public static FileLockManager getNIOFileLockManager() {
		return new FileLockManager(new NIOFileLocker(), DEFAULT_TIMEOUT);
	}

	public static FileLockManager getNIOFileLockManager(long timeout) {
		return new FileLockManager(new NIOFileLocker(), timeout);
	}

	private FileLockManager(FileLocker fileLocker, long timeout) {
		this.locker = fileLocker;
		this.timeout = timeout;
	}

	/**
	 * Under the monitor, a file already held only has its count raised, with no OS call. Otherwise
	 * one OS tryLock is attempted. The 100 ms sleep happens outside the monitor so releases can
	 * run in between. With the default timeout that is roughly 1200 attempts, and even a zero
	 * timeout makes one attempt.
	 */
	public boolean acquireLock(File file) {
		if (logger.isLoggable(_40_LEVEL)) {
			logger.log(_40_LEVEL, _40, file);
		}
		long start = System.currentTimeMillis();
		do {
			synchronized (this) {
				if (hasLock(file)) {
					int holdLocks = incrementLock(file);
					if (logger.isLoggable(_41_LEVEL)) {
						logger.log(_41_LEVEL, _41, file, Long.valueOf(System.currentTimeMillis() - start), holdLocks);
					}
					return true;
				} else {
					if (locker.tryLock(file)) {
						if (logger.isLoggable(_42_LEVEL)) {
							logger.log(_42_LEVEL, _42, file, Long.valueOf(System.currentTimeMillis() - start));
						}
						incrementLock(file);
						return true;
					}
				}
			}
			try {
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException ignore) {
			}
		} while (System.currentTimeMillis() - start < timeout);
		if (logger.isLoggable(_43_LEVEL)) {
			logger.log(_43_LEVEL, _43, file, Long.valueOf(timeout));
		}
		return false;
	}

	/**
	 * The OS lock is freed only when the count drops to exactly zero. Releasing a file that was
	 * never acquired gives Integer.MIN_VALUE, which is not zero, so no unlock is tried.
	 */
	public void releaseLock(File file) {
		synchronized (this) {
			int holdLocks = decrementLock(file);
			if (holdLocks == 0) {
				locker.unlock(file);
				if (logger.isLoggable(_44_LEVEL)) {
					logger.log(_44_LEVEL, _44, file);
				}
			} else {
				if (logger.isLoggable(_45_LEVEL)) {
					logger.log(_45_LEVEL, _45, file, holdLocks);
				}
			}
		}
	}

	public boolean hasLock(File file) {
		Integer c = currentLockCounters.get(file);
		return c != null && c.intValue() > 0;
	}

	private int incrementLock(File file) {
		Integer c = currentLockCounters.get(file);
		int holdLocks = c == null ? 1 : c.intValue() + 1;
		currentLockCounters.put(file, holdLocks);
		return holdLocks;
	}

	/**
	 * Returns the count after one release. An absent entry gives Integer.MIN_VALUE, and any
	 * negative result is stored as null.
	 */
	private int decrementLock(File file) {
		Integer c = currentLockCounters.get(file);
		int holdLocks = c == null ? Integer.MIN_VALUE : c.intValue() - 1;
		currentLockCounters.put(file, holdLocks < 0 ? null : holdLocks);
		return holdLocks;
	}

	private static interface FileLocker {
		boolean tryLock(File file);

		void unlock(File file);
	}

	/**
	 * Keeps each FileLock, and with it its open channel, until unlock, because closing the channel
	 * would release the lock.
	 */
	private static class NIOFileLocker implements FileLocker {

		private final Map<File, FileLock> locks = new HashMap<File, FileLock>();

		public boolean tryLock(File file) {
			RandomAccessFile raf = null;
			try {
				if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
					return false;
				}
				// Mode "rw" creates the file if it does not exist yet.
				raf = new RandomAccessFile(file, "rw");
				FileChannel channel = raf.getChannel();
				// Returns null when another process holds the file. OverlappingFileLockException
				// means this JVM already holds an overlapping lock on it.
				FileLock l = channel.tryLock();
				if (l == null) {
					try {
						raf.close();
					} catch (IOException ignore) {
					}
					if (logger.isLoggable(_46_LEVEL)) {
						logger.log(_46_LEVEL, _46, file);
					}
					return false;
				} else {
					locks.put(file, l);
					return true;
				}
			} catch (OverlappingFileLockException e) {
				if (logger.isLoggable(_50_LEVEL)) {
					logger.log(_50_LEVEL, _50, file, e);
				}
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException ignore) {
					}
				}
				return false;
			} catch (IOException e) {
				if (logger.isLoggable(_47_LEVEL)) {
					logger.log(_47_LEVEL, _47, file, e);
				}
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException ignore) {
					}
				}
				return false;
			}
		}

		/**
		 * Throws IllegalArgumentException when no lock is recorded for the file. The channel is
		 * closed in a finally block, so it closes even when release fails; both failures are only
		 * logged.
		 */
		public void unlock(File file) {
			FileLock l = locks.remove(file);
			if (l == null) {
				throw new IllegalArgumentException("file not previously locked: " + file);
			} else {
				try {
					try {
						l.release();
					} catch (IOException e) {
						if (logger.isLoggable(_48_LEVEL)) {
							logger.log(_48_LEVEL, _48, file, e);
						}
					}
				} finally {
					try {
						l.channel().close();
					} catch (IOException e) {
						if (logger.isLoggable(_49_LEVEL)) {
							logger.log(_49_LEVEL, _49, file, e);
						}
					}
				}
			}
		}

	}

}
