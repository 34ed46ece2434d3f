package jeus.jdbc.info;

import jeus.connector.pool.ConnectionPoolMonitoringInfo;

/**
 * State of a connection pool at one moment, for consoles and monitoring: its name, sizes and
 * whether it serves connections.
 */
public class CPInfo extends ConnectionPoolMonitoringInfo {
	private static final long serialVersionUID = 4017617624911565123L;

	private final String name;
	private final int min;
	private final int max;
	private final int step;
	private int size;
	private int idle;
	private final long resizingPeriod;
	private final boolean working;

	/**
	 * Size and idle count are filled in by the pool's statistics.
	 */
	public CPInfo(String name, int min, int max, int step, long resizingPeriod, boolean working) {
		this.name = name;
		this.min = min;
		this.max = max;
		this.step = step;
		this.resizingPeriod = resizingPeriod;
		this.working = working;
	}

	public String getName() {
		return name;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public int getStep() {
		return step;
	}

	/** Connections the pool holds, in use or idle. */
	public int getSize() {
		return size;
	}

	public int getIdle() {
		return idle;
	}

	void setSize(int size) {
		this.size = size;
	}

	void setIdle(int idle) {
		this.idle = idle;
	}

	public long getResizingPeriod() {
		return resizingPeriod;
	}

	public boolean isWorking() {
		return working;
	}

	public String toString() {
		return name;
	}
}
