package jeus.ejb.util;

/**
 * The time left of a wait budget, for the waits of the EJB and JDBC pools.
 */
public class LeftTime extends jeus.util.LeftTime {
	public LeftTime(long timeout) {
		super(timeout);
	}
}
