package jeus.util;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.util.properties.JeusJMXPropertyValues;

/**
 * A pool of an engine container whose figures can be read over JMX. The pools are registered as
 * MBeans "JEUS:j2eeType=ThreadPool,name=[name]" by addThreadPoolMBeans, once the container's MBean
 * server is up.
 */
public class StatisticRefinedThreadPoolExecutor extends ThreadPoolExecutor {
	private static final List<StatisticRefinedThreadPoolExecutor> unregistered = new ArrayList<StatisticRefinedThreadPoolExecutor>();

	private final String name;

	/**
	 * What the MBean of a pool shows.
	 */
	public interface Statistics {
		String getName();

		int getCorePoolSize();

		int getMaximumPoolSize();

		int getPoolSize();

		int getActiveCount();

		int getLargestPoolSize();

		long getTaskCount();

		long getCompletedTaskCount();
	}

	public StatisticRefinedThreadPoolExecutor(String name, int max, int min, long keepAliveTime) {
		super(max, max, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolThreadFactory(name, true));
		if (min < max)
			allowCoreThreadTimeOut(true);
		this.name = name;
		synchronized (unregistered) {
			unregistered.add(this);
		}
	}

	private Statistics statistics() {
		final StatisticRefinedThreadPoolExecutor pool = this;
		return new Statistics() {
			public String getName() {
				return pool.name;
			}

			public int getCorePoolSize() {
				return pool.getCorePoolSize();
			}

			public int getMaximumPoolSize() {
				return pool.getMaximumPoolSize();
			}

			public int getPoolSize() {
				return pool.getPoolSize();
			}

			public int getActiveCount() {
				return pool.getActiveCount();
			}

			public int getLargestPoolSize() {
				return pool.getLargestPoolSize();
			}

			public long getTaskCount() {
				return pool.getTaskCount();
			}

			public long getCompletedTaskCount() {
				return pool.getCompletedTaskCount();
			}
		};
	}

	/**
	 * Registers the MBeans of the pools made so far that have none.
	 */
	public static void addThreadPoolMBeans() {
		MBeanServer server = JeusJMXPropertyValues.mBeanServer;
		if (server == null)
			server = ManagementFactory.getPlatformMBeanServer();
		synchronized (unregistered) {
			for (StatisticRefinedThreadPoolExecutor pool : unregistered) {
				try {
					server.registerMBean(new StandardMBean(pool.statistics(), Statistics.class),
							new ObjectName("JEUS:j2eeType=ThreadPool,name=" + ObjectName.quote(pool.name)));
				} catch (Exception e) {
					// a pool whose MBean cannot be registered stays without one
				}
			}
			unregistered.clear();
		}
	}
}
