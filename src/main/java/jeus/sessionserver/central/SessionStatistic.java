/*
 * Keeps a running total of session memory, its peak, and periodic snapshots of how that total
 * changed. Callers report each added and removed entry through gather, which adjusts the atomic
 * total and raises the peak. start schedules three Statistic samplers on a three-thread executor,
 * with periods of 60, 300 and 900 seconds, and registers them in stats keyed by period. The
 * average getters read that map, so they return 0 before start and after stop. finish shuts the
 * executor down, after which start cannot schedule tasks.
 */
package jeus.sessionserver.central;

import jeus.servlet.connector.pipeline.JeusWebThreadFactory;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class SessionStatistic {

  private boolean started = false;

  private ScheduledThreadPoolExecutor countAverageExecutor;

  private Statistic lastMinuteStat = new SessionStatistic.Statistic(60);
  private Statistic lastFiveMinuteStat = new SessionStatistic.Statistic(300);
  private Statistic lastFifteenMinuteStat = new SessionStatistic.Statistic(900);

  /**
   * Lookup keys for stats; they are equal by value to the keys the samplers register under.
   */
  private static final Integer SECONDS_1MINUTE = new Integer(60);
  private static final Integer SECONDS_5MINUTE = new Integer(300);
  private static final Integer SECONDS_15MINUTE = new Integer(900);

  private ConcurrentHashMap stats = new ConcurrentHashMap();
  /**
   * Scheduled sampler tasks in 1, 5 and 15 minute order, kept so stop can cancel them.
   */
  private Future[] futures = new Future[3];

  private AtomicLong totalSessionMemory = new AtomicLong();
  private long sessionPeakMemory;

  public SessionStatistic(int port, String name) {
    countAverageExecutor = new ScheduledThreadPoolExecutor(3, 
        new JeusWebThreadFactory("SessionStat", port, 5, name));
  }

  public void start() {
    if (started) {
      return;
    }
    futures[0] = countAverageExecutor.scheduleAtFixedRate(lastMinuteStat, 1, lastMinuteStat.getSeconds(), TimeUnit.SECONDS);
    futures[1] = countAverageExecutor.scheduleAtFixedRate(lastFiveMinuteStat, 1, lastFiveMinuteStat.getSeconds(), TimeUnit.SECONDS);
    futures[2] = countAverageExecutor.scheduleAtFixedRate(lastFifteenMinuteStat, 1, lastFifteenMinuteStat.getSeconds(), TimeUnit.SECONDS);

    stats.put(lastMinuteStat.getSecondsInt(), lastMinuteStat);
    stats.put(lastFiveMinuteStat.getSecondsInt(), lastFiveMinuteStat);
    stats.put(lastFifteenMinuteStat.getSecondsInt(), lastFifteenMinuteStat);
    started = true;
  }

  public void stop() {
    if (!started) {
      return;
    }

    for (int i = 0; i < futures.length; i++) {
      futures[i].cancel(true);
    }
    stats.clear();
    started = false;
  }

  public void finish() {
    countAverageExecutor.shutdown();
  }

  /**
   * Null entries and sizes of zero or less leave the total unchanged; for example, adding an entry
   * of size 500 while removing one of size 200 raises the total by 300. It always returns true.
   */
  public boolean gather(Entry removeSession, Entry addSession) {
    int addSize = 0;
    if (addSession != null) {
      addSize = addSession.getSize();
    }
    if (addSize > 0) {
      totalSessionMemory.addAndGet(addSize);
    }
    
    int removeSize = 0;
    if (removeSession != null) {
      removeSize = removeSession.getSize();
    }
    if (removeSize > 0) {
      totalSessionMemory.addAndGet(-removeSize);
    }
    
    // The peak check holds this object's lock, the same one getSessionPeakMemory uses, so
    // concurrent callers cannot replace a higher peak with a lower one.
    synchronized (this) {
      if (totalSessionMemory.get() > sessionPeakMemory) {
        sessionPeakMemory = totalSessionMemory.get();
      }
    }
    return true;
  }

  public long getMemory1MinuteAverage() {
    return getMemoryAverage(SECONDS_1MINUTE);
  }

  public long getMemory5MinuteAverage() {
    return getMemoryAverage(SECONDS_5MINUTE);
  }

  public long getMemory15MinuteAverage() {
    return getMemoryAverage(SECONDS_15MINUTE);
  }

  private long getMemoryAverage(Integer seconds) {
    Statistic stat = null;
    Object obj = stats.get(seconds);
    if (obj instanceof Statistic) {
      stat = (Statistic) obj;
    }
    // Returns the change the sampler last measured, or 0 when no sampler is registered for that
    // period.
    return stat == null ? 0 : stat.difference();
  }

  public long getTotalSessionMemory() {
    return totalSessionMemory.get();
  }

  public synchronized long getSessionPeakMemory() {
    return sessionPeakMemory;
  }

  class Statistic implements java.lang.Runnable {
    int seconds;
    long lastSize = 0;
    long difference = 0;
    Integer secondsInt;

    public Statistic(int seconds) {
      this.seconds = seconds;
      this.secondsInt = new Integer(seconds);
    }

    /**
     * Each run records the change in the total since this sampler's previous run: with lastSize
     * 1000 and a total of 1500, difference becomes 500 and lastSize becomes 1500. The first run,
     * one second after start, compares against 0 and so reports the whole total.
     */
    public void run() {
      long total = totalSessionMemory.get();
      difference = total - lastSize;
      lastSize = total;                                         
    }

    public long difference() {
      return difference;
    }

    public int getSeconds() {
      return seconds;
    }

    public Integer getSecondsInt() {
      if (secondsInt==null) {
        secondsInt = new Integer(seconds);
      }
      return secondsInt;
    }

  }

  
  public String toString() {
    return null;
  }

}
