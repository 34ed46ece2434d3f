/*
 * Statistics bundle for a session container that keeps its sessions on a central session server.
 * The constructor registers seven count statistics by name. Each getter looks its statistic up by
 * the same name and casts it to CountStatistic.
 */
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

/**
 * Statistics of a session container that keeps its sessions on a central session server.
 */
public class SessionContainerCentralStatsImpl extends StatsImpl {
	/**
	 * Fixed so that serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 656773197325632127L;

	public SessionContainerCentralStatsImpl() {
		// The one count that describes this server; the remote counts describe the session server.
		setStatistic(new CountStatisticImpl("LocalSessionCount", "session", "the number of sessions kept in this server"));
		setStatistic(new CountStatisticImpl("RemoteActiveSessionCount", "session", "the number of active sessions on the session server"));
		setStatistic(new CountStatisticImpl("RemotePassivatedSessionCount", "session", "the number of passivated sessions on the session server"));
		setStatistic(new CountStatisticImpl("RemoteExpiredSessionCount", "session", "the number of expired sessions on the session server"));
		setStatistic(new CountStatisticImpl("RemoteInvalidatedSessionCount", "session", "the number of invalidated sessions on the session server"));
		// The two connection counts relate to each other: in-use connections are part of the
		// total.
		setStatistic(new CountStatisticImpl("TotalConnectionCount", "connection", "the number of connections to the session server"));
		setStatistic(new CountStatisticImpl("InuseConnectionCount", "connection", "the number of connections to the session server in use"));
	}

	/**
	 * The name looked up here must stay identical to the one set in the constructor, since the
	 * getter finds the statistic only by that string.
	 */
	public CountStatistic getLocalSessionCount() {
		return (CountStatistic) getStatistic("LocalSessionCount");
	}

	public CountStatistic getRemoteActiveSessionCount() {
		return (CountStatistic) getStatistic("RemoteActiveSessionCount");
	}

	public CountStatistic getRemotePassivatedSessionCount() {
		return (CountStatistic) getStatistic("RemotePassivatedSessionCount");
	}

	public CountStatistic getRemoteExpiredSessionCount() {
		return (CountStatistic) getStatistic("RemoteExpiredSessionCount");
	}

	public CountStatistic getRemoteInvalidatedSessionCount() {
		return (CountStatistic) getStatistic("RemoteInvalidatedSessionCount");
	}

	public CountStatistic getTotalConnectionCount() {
		return (CountStatistic) getStatistic("TotalConnectionCount");
	}

	public CountStatistic getInuseConnectionCount() {
		return (CountStatistic) getStatistic("InuseConnectionCount");
	}
}
