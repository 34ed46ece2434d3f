package jeus.management.j2ee.statistics;

import java.io.Serializable;

import jeus.util.StringUtil;

/**
 * A JSR-77 statistic: name, unit, description, the time measuring began and the time of the last
 * sample. The subclasses add the measured values; as live counters they are updated in place and
 * sent as they are.
 */
public abstract class StatisticImpl implements Statistic, Serializable {
	private static final long serialVersionUID = -3547713484637382722L;

	protected String shortName;
	protected String name;
	protected String unit;
	protected String desc;
	protected long startTime;
	protected long lastSampleTime;

	public StatisticImpl(String pName, String pUnit, String pDesc) {
		this(pName, pName, pUnit, pDesc);
	}

	public StatisticImpl(String sName, String pName, String pUnit, String pDesc) {
		this(sName, pName, pUnit, pDesc, System.currentTimeMillis(), 0);
	}

	public StatisticImpl(String sName, String pName, String pUnit, String pDesc, long startTime, long lastSampleTime) {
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

	public String getShortName() {
		return shortName;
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

	protected void sample() {
		lastSampleTime = System.currentTimeMillis();
	}

	/**
	 * The values in a short "type letter:value:..." form, for notifications.
	 */
	public abstract String getShortStats();

	/**
	 * The statistic's type name, such as "CountStatistic".
	 */
	public abstract String getStatisticName();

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
