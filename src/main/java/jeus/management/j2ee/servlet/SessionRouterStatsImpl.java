/*
 * Holds seven count statistics for a session router: local and passivated sessions, backup
 * sessions, the sizes of their file DBs, and connections to other servers. The constructor
 * registers each one under a name string, and each getter reads it back by the same string and
 * casts it.
 */
package jeus.management.j2ee.servlet;

import javax.management.j2ee.statistics.CountStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;

/**
 * Statistics of a distributed session container (session router) and its backups.
 */
public class SessionRouterStatsImpl extends StatsImpl {
	private static final long serialVersionUID = 807109695038223262L;

	/**
	 * Every statistic starts with a count of 0 until the container fills it in. A name changed
	 * here must also change in its getter, or the two refer to different entries.
	 */
	public SessionRouterStatsImpl() {
		setStatistic(new CountStatisticImpl("LocalSessionCount", "session", "the number of sessions kept in this server"));
		setStatistic(new CountStatisticImpl("PassivatedSessionCount", "session", "the number of passivated sessions"));
		// LocalFileDbSize and BackupFileDbSize hold sizes in bytes inside count statistics, not
		// numbers of sessions.
		setStatistic(new CountStatisticImpl("LocalFileDbSize", "byte", "the size of the file DB of passivated sessions"));
		setStatistic(new CountStatisticImpl("BackupSessionCount", "session", "the number of backup sessions in memory"));
		setStatistic(new CountStatisticImpl("PassivatedBackupSessionCount", "session", "the number of passivated backup sessions"));
		setStatistic(new CountStatisticImpl("BackupFileDbSize", "byte", "the size of the file DB of backup sessions"));
		setStatistic(new CountStatisticImpl("ConnectionCount", "connection", "the number of connections to other servers"));
	}

	public CountStatistic getLocalSessionCount() {
		return (CountStatistic) getStatistic("LocalSessionCount");
	}

	public CountStatistic getPassivatedSessionCount() {
		return (CountStatistic) getStatistic("PassivatedSessionCount");
	}

	public CountStatistic getLocalFileDbSize() {
		return (CountStatistic) getStatistic("LocalFileDbSize");
	}

	public CountStatistic getBackupSessionCount() {
		return (CountStatistic) getStatistic("BackupSessionCount");
	}

	public CountStatistic getPassivatedBackupSessionCount() {
		return (CountStatistic) getStatistic("PassivatedBackupSessionCount");
	}

	public CountStatistic getBackupFileDbSize() {
		return (CountStatistic) getStatistic("BackupFileDbSize");
	}

	public CountStatistic getConnectionCount() {
		return (CountStatistic) getStatistic("ConnectionCount");
	}
}
