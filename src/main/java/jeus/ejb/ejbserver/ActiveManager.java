package jeus.ejb.ejbserver;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.SmtpSenderType;

/**
 * Watches the threads working in the EJB engine. A thread takes a ticket when it enters a bean
 * and returns it when it leaves; a thread that holds its ticket longer than the maximum idle time
 * counts as blocked. Every resolution period the watchdog counts the blocked threads and, when
 * there are at least the maximum number of them, warns in the log and, when an e-mail
 * notification is configured, by mail.
 */
public class ActiveManager implements Runnable {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.activemanager");

	private final int maxBlockedThread;
	private final long maxIdleTime;
	private final long resolution;
	private final SmtpSenderType emailNotify;
	/** The threads holding tickets: when each took its first one, and how many it holds. */
	private final Map<Thread, long[]> tickets = new ConcurrentHashMap<Thread, long[]>();
	private volatile boolean running;
	private Thread watchdog;
	private boolean warned;

	/**
	 * @param maxBlockedThread how many blocked threads raise a warning (unset: no warnings)
	 * @param maxIdleTime after how many milliseconds a working thread counts as blocked (unset: never)
	 * @param resolution the period of the watchdog in milliseconds
	 * @param emailNotify where the warning is mailed to, or null
	 */
	public ActiveManager(Integer maxBlockedThread, Long maxIdleTime, long resolution, SmtpSenderType emailNotify) {
		this.maxBlockedThread = maxBlockedThread == null ? Integer.MAX_VALUE : maxBlockedThread.intValue();
		this.maxIdleTime = maxIdleTime == null ? Long.MAX_VALUE : maxIdleTime.longValue();
		this.resolution = resolution > 0 ? resolution : 1000;
		this.emailNotify = emailNotify;
	}

	/**
	 * The active manager of the running engine, or null.
	 */
	public static ActiveManager currentActiveManager() {
		return EJBServer.activeManager;
	}

	public synchronized void start() {
		running = true;
		watchdog = new Thread(this, "EJB-ActiveManager");
		watchdog.setDaemon(true);
		watchdog.start();
	}

	public synchronized void close() {
		running = false;
		if (watchdog != null) {
			watchdog.interrupt();
			watchdog = null;
		}
	}

	public void getTicket() {
		Thread t = Thread.currentThread();
		long[] ticket = tickets.get(t);
		if (ticket == null)
			tickets.put(t, new long[] { System.currentTimeMillis(), 1 });
		else
			ticket[1]++;
	}

	public void returnTicket() {
		Thread t = Thread.currentThread();
		long[] ticket = tickets.get(t);
		if (ticket != null && --ticket[1] <= 0)
			tickets.remove(t);
	}

	/**
	 * The number of threads holding their ticket longer than the maximum idle time.
	 */
	public int getBlockedThreadCount() {
		long now = System.currentTimeMillis();
		int blocked = 0;
		for (Iterator<long[]> i = tickets.values().iterator(); i.hasNext();) {
			if (now - i.next()[0] > maxIdleTime)
				blocked++;
		}
		return blocked;
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(resolution);
			} catch (InterruptedException e) {
				if (!running)
					break;
			}
			int blocked = getBlockedThreadCount();
			if (blocked >= maxBlockedThread) {
				if (!warned) {
					String msg = blocked + " threads of the EJB engine " + EJBServer.engineName + " are blocked for more than "
							+ maxIdleTime + " ms";
					logger.log(Level.WARNING, msg);
					if (emailNotify != null)
						logger.sendEmailNotification(Level.WARNING, "EJB engine " + EJBServer.engineName
								+ ": blocked threads", msg);
					warned = true;
				}
			} else {
				warned = false;
			}
		}
	}
}
