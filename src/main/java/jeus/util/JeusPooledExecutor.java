package jeus.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;

import jeus.management.JMXUtility;
import jeus.management.j2ee.thread.ThreadInfo;
import jeus.management.j2ee.thread.ThreadPool;
import jeus.util.concurrent.Channel;
import jeus.util.concurrent.PooledExecutor;
import jeus.util.concurrent.SynchronizedInt;

/**
 * It is used to create the Jeus specific thread pool, its management MBean is created.
 */
public class JeusPooledExecutor extends JeusRefinedPooledExecutor {
  /**
   * JMX MBean of thread pool
   */
  private ThreadPool mbean;
  
  /**
   * Map of pool registration name which is registered to be possible to repeat.
   * All names and names of the following sequential numbers connected by '-' are
   * unique.
   */
  private static final Map threadPoolNameMap = new HashMap();
  
  /**
	   * Constructs with mbean of thread pool specified.
	   *
	   * @param threadNamePrefix
	   * @param channel
	   * @param maxPoolSize
	   * @throws InstanceAlreadyExistsException	If MBean with same name already exists.
	   */
  protected JeusPooledExecutor(String threadNamePrefix, Channel channel, int maxPoolSize) throws InstanceAlreadyExistsException {
    // The real pool name is resolved only after super returns, because checkThreadPoolName writes
    // poolName, a field of the superclass.
    super("", channel, maxPoolSize);  // empty thread name prefix for the super class
    threadNamePrefix = checkThreadPoolName(threadNamePrefix);
    // This throws InstanceAlreadyExistsException when the resolved name is already registered. The
    // mbean field stays null until setMBean is called, and the shutdown methods skip destroyMBean
    // while it is null.
    ThreadPool.createMBean(threadNamePrefix, JMXUtility.nodeObjectName, this);
  }
  
  /**
   * Returns name of background thread pool that can be registered.
   * Threads in pool are able to recognize. mbean name register in this.poolName.
   * 
   * @param threadNamePrefix
   * @return
   */
  private String checkThreadPoolName(String threadNamePrefix) {
    // The static map is locked so that two pools created at once with the same prefix cannot both
    // see no entry and both take the bare name.
    synchronized (threadPoolNameMap) {
      // The first pool with a prefix keeps the bare name. Each later one gets '-' plus the
      // incremented counter, such as "worker-1". Entries are never removed, so a prefix stays
      // taken after its pool shuts down.
      SynchronizedInt sequence = (SynchronizedInt) threadPoolNameMap.get(threadNamePrefix);
      if (sequence == null) {
        sequence = new SynchronizedInt(0);
        threadPoolNameMap.put(threadNamePrefix, sequence);
      } else {
        threadNamePrefix = new StringBuffer().append(threadNamePrefix).append("-").append(sequence.increment()).toString();
      }
    }
    
    // poolName holds the resolved name, including any numbered suffix.
    poolName = threadNamePrefix;
    return threadNamePrefix;
  }
  
	/**
	 * Constructs with mbean of thread pool specified.
	 * 
	 * @param threadNamePrefix
	 * @param maxPoolSize
	 * @throws InstanceAlreadyExistsException	If MBean with same name already exists.
	 */
	protected JeusPooledExecutor(String threadNamePrefix, int maxPoolSize) throws InstanceAlreadyExistsException {
		super("", maxPoolSize);  // empty thread name prefix for the super class
		threadNamePrefix = checkThreadPoolName(threadNamePrefix);
		ThreadPool.createMBean(threadNamePrefix, JMXUtility.nodeObjectName, this);
	}

  /**
   * Constructs with mbean of thread pool specified.
   * @param threadNamePrefix
   * @throws InstanceAlreadyExistsException	If thr MBean with same name already exists.
   */
  protected JeusPooledExecutor(String threadNamePrefix) throws InstanceAlreadyExistsException {
    super("");  // empty thread name prefix for the super class
    threadNamePrefix = checkThreadPoolName(threadNamePrefix);
    ThreadPool.createMBean(threadNamePrefix, JMXUtility.nodeObjectName, this);
  }
  
  /**
	   * Constructs with mbean of thread pool specified.
	   * 
	   * @param threadNamePrefix
	   * @param channel
	   * @throws InstanceAlreadyExistsException	If MBean with same name already exists.
	   */
  protected JeusPooledExecutor(String threadNamePrefix, Channel channel) throws InstanceAlreadyExistsException {
    super("", channel);  // empty thread name prefix for the super class
    threadNamePrefix = checkThreadPoolName(threadNamePrefix);
    ThreadPool.createMBean(threadNamePrefix, JMXUtility.nodeObjectName, this);
  }
  
  /**
   * setting mbean
   * @param mbean
   */
  public void setMBean(ThreadPool mbean) {
    this.mbean = mbean;
  }
  
  /**
   * It handles MBean information of worker thread before execution of real task.
   */
  protected void beginRunnable(Runnable task) {
    // Every worker thread must be a JeusThread, or this cast throws ClassCastException. Unlike
    // endRunnable, there is no guard here.
    JeusThread thread = (JeusThread)Thread.currentThread();
    thread.beginRunnable(task);
  }
  
  /**
   * It handles worker thread MBean information after completion of execution of real task.
   */
  protected void endRunnable(boolean isJeusThread) {
    // The cast is done only when the caller reports a JeusThread. super.endRunnable runs either
    // way.
    if (isJeusThread) {
      JeusThread thread = (JeusThread)Thread.currentThread();
      thread.endRunnable();
    }
    
    super.endRunnable(isJeusThread);
  }
  
  /**
   * Each shutdown variant unregisters the MBean before the pool is stopped.
   */
  public synchronized void shutdownNow(PooledExecutor.BlockedExecutionHandler blockedExecutionHandler) {
    if (mbean != null) {
		  mbean.destroyMBean();
	  }
    super.shutdownNow(blockedExecutionHandler);
  }
  
  public void shutdownNow(ShutdownHandler handler) {
    if (mbean != null) {
      mbean.destroyMBean();
	  }
    
    super.shutdownNow(handler);
  }

  public void shutdownAfterProcessingCurrentlyQueuedTasks() {
    if (mbean != null) {
		  mbean.destroyMBean();
	  }
    super.shutdownAfterProcessingCurrentlyQueuedTasks();
  }
  
  /**
   * Returns the information of the currently running threads
   */
  public List getThreadOperationInfo() {
    // One timestamp is shared by all entries, so the elapsed times of the threads are measured
    // from the same instant. Every value in threads_ must be a JeusThread.
    ArrayList map = new ArrayList( threads_.size());
	  long currentTime = System.currentTimeMillis();
	  // Write the state of all threads
	  Iterator i = threads_.values().iterator();
	  while (i.hasNext()) {
	 	  JeusThread thread = (JeusThread)i.next();      	    
	    map.add(new ThreadInfo(thread.getName(), thread.getBeginTime(), currentTime));
	  }
	
	  return map;
  }
  
  /**
   * Returns the number of tasks that are queued for execution.
   *
   * @return
   */
  public int getQueueSize() {
    // This counts tasks waiting in the hand-off channel that no worker has taken yet.
    return handOff_.size();
  }
}
