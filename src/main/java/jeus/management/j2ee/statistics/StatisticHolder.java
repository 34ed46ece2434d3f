/*
 * Common base of the live statistics: it holds the short name, name, unit, description, start time
 * and last sample time, and subclasses add counters that they update in place. After each update a
 * subclass calls sample to stamp the time, and its toValueObject copies the state into a
 * StatisticImpl. The class itself is not Serializable; the StatisticImpl snapshot is the
 * serializable form.
 */
package jeus.management.j2ee.statistics;

import jeus.util.StringUtil;

/**
 * Live side of a statistic: the owner updates it in place, and toValueObject takes a
 * serializable snapshot for management clients.
 */
public abstract class StatisticHolder {
	protected String shortName;
	protected String name;
	protected String unit;
	protected String desc;
	protected long startTime;
	protected long lastSampleTime;

	/**
	 * The name doubles as the short name.
	 */
	public StatisticHolder(String pName, String pUnit, String pDesc) {
		this(pName, pName, pUnit, pDesc);
	}

	public StatisticHolder(String sName, String pName, String pUnit, String pDesc) {
		// Measuring starts at construction; the last sample time stays 0 until sample is first
		// called.
		this(sName, pName, pUnit, pDesc, System.currentTimeMillis(), 0);
	}

	public StatisticHolder(String sName, String pName, String pUnit, String pDesc, long startTime, long lastSampleTime) {
		this.shortName = sName;
		this.name = pName;
		this.unit = pUnit;
		this.desc = pDesc;
		this.startTime = startTime;
		this.lastSampleTime = lastSampleTime;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getDescription() {
		return desc;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getLastSampleTime() {
		return lastSampleTime;
	}

	/**
	 * Wall-clock time in ms; subclasses call this after each change of their values.
	 */
	protected void sample() {
		lastSampleTime = System.currentTimeMillis();
	}

	public abstract String getShortStats();

	public abstract String getStatisticName();

	public abstract StatisticImpl toValueObject();

	/**
	 * The last line has no trailing separator, so a subclass appends one before adding its own
	 * lines.
	 */
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(getStatisticName()).append(" : ").append(name).append(StringUtil.lineSeparator);
		buffer.append('\t').append("Unit : ").append(unit).append(StringUtil.lineSeparator);
		buffer.append('\t').append("Description : ").append(desc).append(StringUtil.lineSeparator);
		buffer.append('\t').append("StartTime : ").append(startTime).append(StringUtil.lineSeparator);
		buffer.append('\t').append("LastSampleTime : ").append(lastSampleTime);
		return buffer.toString();
	}
}
