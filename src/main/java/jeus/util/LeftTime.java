package jeus.util;

/**
 * The part of a time budget that is left. The budget starts with the object; check() measures
 * what is left now and leftTime() tells what the last measure found.
 */
public class LeftTime {
	private final long deadline;
	private long leftTime;

	/**
	 * @param timeout the budget in milliseconds; 0 or less leaves nothing
	 */
	public LeftTime(long timeout) {
		this.leftTime = timeout > 0 ? timeout : 0;
		this.deadline = System.currentTimeMillis() + leftTime;
	}

	/**
	 * Measures the time left, 0 once the budget is spent.
	 */
	public long check() {
		long left = deadline - System.currentTimeMillis();
		leftTime = left > 0 ? left : 0;
		return leftTime;
	}

	public long leftTime() {
		return leftTime;
	}
}
