/*
 * Declares the JMX management view of a thread pool, whose @Description texts tell clients it
 * follows java.util.concurrent.ThreadPoolExecutor semantics. Clients read and change the pool's
 * sizing and keep-alive policy, read approximate counters and work-queue state, and act on single
 * threads by id. The interface extends J2EEManagedObjectMBean and StatisticsProvider, so an
 * implementation exposes managed-object identity and statistics alongside these operations. The
 * static constants give the type labels and the parent key for this kind of MBean.
 */
package jeus.management.j2ee.thread;

import java.util.List;

import javax.management.Description;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;

@Description("JEUS에서 사용하는 쓰레드 풀을 관리한다." +
        "기본적으로 JDK에 존재하는" +
        " java.util.concurrent.ThreadPoolExecutor의 의미를 따른다.")
public interface ThreadPoolMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	public final static String J2EE_TYPE = "JeusService";
	public final static String JEUS_TYPE = "ThreadPool";
	/**
	 * Holds a single parent key, "J2EEServer", so a thread pool sits under a server.
	 */
	public final static String[] parentKeyMap = { "J2EEServer" };

	/**
	 * Returns true when the keep-alive timeout also ends idle core threads, so the pool can shrink
	 * below core size. On false, idle core threads are kept.
	 */
	@Description ("keep-alive 타임아웃이 발생하면서 쓰레드가 idle상태일 때, " +
			"core pool size 아래로까지 쓰레드들을 종료, 정리할지의 여부를 나타낸다." +
			"리턴 값이 true일 경우 non-core 쓰레드들에 적용되는 " +
			"keep-alive 정책이 그대로 적용이 되어, " +
			"core pool size 아래로까지 쓰레드들이 줄어 들 수 있다." +
			"리턴 값이 false일 경우 " +
			"core 쓰레드들은 결코 종료되지 않고, 비록 idle상태일지라도 core " +
			"쓰레드들은 계속 유지된다.")
	boolean allowsCoreThreadTimeOut();

	@Description("core 쓰레드들에 타임아웃을 적용하여 쓰레드의 상태가 " +
			"idle일 때, keep-alive time에 따라 " +
			"쓰레드를 종료, 정리할지의 정책 여부를 설정한다." +
			"true로 설정할 경우 non-core 쓰레드들에 적용되는 " +
			"keep-alive" +
			"정책이 그대로 적용이 되어, " +
			"core pool size 아래로까지 " +
			"쓰레드들이 줄어 들 수 있다." +
			"false로 설정할 경우 core 쓰레드들은 " +
			"결코 종료되지 않고, 비록 idle상태일지라도 " +
			"core 쓰레드들은 계속 유지된다.")
	void allowCoreThreadTimeOut(
			@Description("core 쓰레드들에 타임아웃 적용 여부")
			boolean enable);

	/**
	 * The keep-alive time is in milliseconds, matching the setter's parameter description. It
	 * limits how long a thread above core size may stay idle.
	 */
	@Description("쓰레드의 keep-alive time." +
			"keep-alive time은 core size를 넘어선 쓰레드들이 " +
			"idle상태일 때 타임아웃이 발생할 경우 그 쓰레드를 종료시키기 " +
			"위한 설정이다.")
	long getKeepAliveTime();

	@Description("쓰레드의 keep-alive time." +
			"keep-alive time은 core size를 넘어선 쓰레드들이 " +
			"idle상태일 때 타임아웃이 발생할 경우 그 쓰레드를 종료시키기 " +
			"위한 설정이다.")
	void setKeepAliveTime(
			@Description("milli-seconds단위의 기다리기위한 time")
			long keepAliveTime);

	@Description("최대의 허용 가능한 쓰레드 개수")
	int getMaximumPoolSize();

	@Description("최대의 허용 가능한 쓰레드 개수")
	void setMaximumPoolSize(
			@Description("롭게 적용할 허용 가능한 쓰레드 개수의 최대치")
			int maximumPoolSize);
	
	@Description("core pool size")
	int getCorePoolSize();
	
	@Description("core pool size")
	void setCorePoolSize(
			@Description("새로 적용할 core pool size")
			int corePoolSize);

	/**
	 * Like the task counts below, this is approximate, because threads change state while it is
	 * read.
	 */
	@Description("태스크들을 수행하고 있는 active상태의 쓰레드들의 대략적 개수")
	int getActiveCount();

	@Description("수행하기 위해 스케줄된 태스크들의 대략적 총 개수")
	long getTaskCount();

	@Description("수행이 완료된 태스크들의 대략적 총 개수")
	long getCompletedTaskCount();

	@Description("쓰레드 풀에서 유지하고 있는 현재 쓰레드들의 개수")
	int getPoolSize();
	
	@Description("쓰레드 풀에서 지금까지 유지해 온 쓰레드들의 개수 중 " +
			"가장 많이 유지했던 개수")
	long getLargestPoolSize();
	
	@Description("쓰레드 풀에서 유지하고 있는 work queue의 이름")
	String getWorkQueueName();
	
	/**
	 * Reports how many more tasks the queue could take without blocking, if memory and resources
	 * were unlimited.
	 */
	@Description("work queue가 이상적으로 blocking없이"
			+ "(메모리, 리소스의 제약이 없는 상태에서) 받아 들일 " 
			+ "수 있는 추가적인 element"
			+ "(태스크)들의 개수")
	int getWorkQueueRemainingCapacity();

	@Description("현재 보유하고 있는 work queue의 element(task)들의 개수")
	int getWorkQueueSize();
	
	/**
	 * Returns a raw List. Its description says it has been replaced by getThreadInfoList().
	 */
	@Description("ThreadPoolMBean의 getThreadInfoList()로 대체되었음")
	List getActiveThreadInfo();
	
	@Description("쓰레드 풀이 운용하고 있는 쓰레드들에 대한 상세 정보")
	List<ThreadInfo> getThreadInfoList();
	
	@Description("쓰레드 풀이 운용하고 있는 쓰레드들에 대한 상세 정보")
	List<ThreadInfo> getSnapshotOfThreads();
	
	/**
	 * When mayInterruptIfRunning is false, only an idle thread may be interrupted. When it is
	 * true, a thread running a task is interrupted at once, for example to free a blocked worker.
	 */
	@Description ("레드 아이디(tid)에 해당하는 해당 쓰레드에 "
			+ "인터럽트(Interrupt)를 일으킨다."
			+ "인터럽트 대상은 태스크를 수행하고 있는 쓰레드일 수도 있고,"
			+ " 조건에 따라 idle 상태의 쓰레드만 인터럽트를 허용할 수 있다."
			+ "보통, 문제가 있는 블럭된(blocked) 쓰레드에 대해 사용자가 "
			+ "명시적으로 해당 쓰레드를 강제 종료시키기 위해 사용될 수 있다.")
	void interruptWorker(
			@Description("인터럽트를 일으키려는 쓰레드의 아이디")
			long threadId,
			@Description("실행하고 있는 태스크에 대해 바로 인터럽트를 "
					+ "수행할 지 여부")
			boolean mayInterruptIfRunning);
	
	/**
	 * The target thread is chosen by id, and its stack trace is returned as one String.
	 */
	@Description ("쓰레드 아이디(tid)에 해당하는 해당 쓰레드의 stack trace를 "
			+ "제공한다.")
	String getStackTrace(
			@Description("stack trace를 얻고자 하는 쓰레드의 아이디")
			long threadId);
}
