package jeus.management.j2ee.statistics;

public abstract class StatisticHelper  {

	final String pName;
	final String sName;
	final String pUnit;
	final String pDesc;

	/**
	 * Volatile so that threads building snapshots see the latest times written by sampling
	 * threads.
	 */
	volatile long startTime;
	volatile long lastSampleTime;


	/**
	 * A contructor
	 *
	 * @param pUnit The unit of this statistics
	 * @param pName The Name of this statistics
	 * @param pDesc The desc
	 */
	public StatisticHelper(String pName, String pUnit, String pDesc) {
		this.pName = pName;
		// With this constructor the short name is always the same as the human-readable name.
		this.sName = pName;
		this.pUnit = pUnit;
		this.pDesc = pDesc;

		// Start time is fixed at construction. lastSampleTime stays 0 until sample() runs for the
		// first time.
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * For Notification
	 *
	 * @return the name of this statistic
	 */
	public String getStatisticName(){
		return this.pName;
	}

	final void sample() {
		this.lastSampleTime = System.currentTimeMillis();
	}
}
