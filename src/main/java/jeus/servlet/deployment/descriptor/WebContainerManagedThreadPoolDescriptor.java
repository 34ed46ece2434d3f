package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

import jeus.descriptor.bind.ThreadPoolingDescriptorJaxbHelper;
import jeus.util.StuckThreadHandlingActionType;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.WebContainerManagedThreadPoolType;

/**
 * A thread pool a context runs its asynchronous work on (the background and the dispatch pool
 * of async-config in jeus-web-dd.xml). A pool without stuck-thread handling has a maximum stuck
 * time of zero: its threads are not checked.
 */
public class WebContainerManagedThreadPoolDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final int min;
	private final int max;
	private final long keepAliveTime;
	private final int queueSize;
	private final long maxStuckThreadTime;
	private final StuckThreadHandlingActionType stuckThreadHandlingActionType;
	private final long stuckThreadCheckPeriod;

	/**
	 * @param type the pool of jeus-web-dd.xml with its defaults filled in
	 */
	public WebContainerManagedThreadPoolDescriptor(WebContainerManagedThreadPoolType type) {
		this.name = type.getName();
		this.min = type.getMin();
		this.max = type.getMax();
		this.keepAliveTime = type.getKeepAliveTime();
		this.queueSize = type.getQueueSize();
		StuckThreadHandlingType stuck = type.getStuckThreadHandling();
		if (stuck != null) {
			XmlUtils.fillDefault(stuck);
			this.maxStuckThreadTime = stuck.getMaxStuckThreadTime();
			this.stuckThreadHandlingActionType = ThreadPoolingDescriptorJaxbHelper.getStuckActionType(stuck.getActionOnStuckThread());
			this.stuckThreadCheckPeriod = stuck.getStuckThreadCheckPeriod();
		} else {
			this.maxStuckThreadTime = 0;
			this.stuckThreadHandlingActionType = StuckThreadHandlingActionType.ACTION_NONE;
			this.stuckThreadCheckPeriod = 0;
		}
	}

	/**
	 * @return the configured name, or null to let the context name the pool
	 */
	public String getName() {
		return name;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	/** in milliseconds */
	public long getKeepAliveTime() {
		return keepAliveTime;
	}

	/** zero or less for an unbounded queue */
	public int getQueueSize() {
		return queueSize;
	}

	/** in milliseconds; zero or less when threads are not checked */
	public long getMaxStuckThreadTime() {
		return maxStuckThreadTime;
	}

	public StuckThreadHandlingActionType getStuckThreadHandlingActionType() {
		return stuckThreadHandlingActionType;
	}

	/** in milliseconds; zero for the period of the container's monitor */
	public long getStuckThreadCheckPeriod() {
		return stuckThreadCheckPeriod;
	}

	@Override
	public String toString() {
		return "ThreadPool[name=" + name + ", min=" + min + ", max=" + max + ", keep-alive-time=" + keepAliveTime
				+ ", queue-size=" + queueSize + ", max-stuck-thread-time=" + maxStuckThreadTime + "]";
	}
}
