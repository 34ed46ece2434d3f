package jeus.servlet.management;

import java.util.Map;
import java.util.Vector;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;
import jeus.management.j2ee.servlet.ThreadStateInfo;

/**
 * Management view of a worker thread pool of a web listener: its sizes, its worker threads and
 * the settings of the stuck-thread handling (thread state notify).
 */
public interface ThreadPoolMoInternalMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	String J2EE_TYPE = "JeusService";
	String JEUS_TYPE = "ThreadPool_WEBC";
	String[] parentKeyMap = { "J2EEServer" };

	void clearStats();

	/** The states of all workers, with their stack traces. */
	Vector<ThreadStateInfo> getThreadState_ALL_INFO();

	/** The states of the workers; {@code mode} is one of the ThreadStateInfo GET_* values. */
	Vector<ThreadStateInfo> getThreadState(int mode);

	int getmax();

	long getmaxIdleTime();

	int getmaxQueue();

	/** @deprecated always 0 */
	@Deprecated
	int getmaxWaitQueue();

	int getmin();

	/** @deprecated always 1 */
	@Deprecated
	int getstep();

	void setmax(int value);

	void setmaxIdleTime(long value);

	/** @deprecated does nothing */
	@Deprecated
	void setmaxWaitQueue(int value);

	void setmin(int value);

	/** @deprecated does nothing */
	@Deprecated
	void setstep(int value);

	void setMaxThreadActiveTime(String value);

	void setNotifyThreshold(String value);

	void setRestartThreshold(String value);

	void setInterruptThread(String value);

	void setActiveTimeoutNotification(String value);

	String getMaxThreadActiveTime();

	String getNotifyThreshold();

	String getRestartThreshold();

	String getInterruptThread();

	String getActiveTimeoutNotification();

	/** Interrupts the worker with the thread id. */
	boolean interruptThread(long id);

	void interruptAllThreads();

	String getThreadStackTrace(long id);

	/** Stack traces of all workers, by thread id. */
	Map<Long, String> getStackTraceOfAllThreads();
}
