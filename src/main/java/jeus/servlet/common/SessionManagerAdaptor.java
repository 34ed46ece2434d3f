package jeus.servlet.common;

import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.SessionContainerStatsImpl;
import jeus.management.j2ee.servlet.SessionRouterStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.servlet.engine.Context;
import jeus.spi.servlet.sessionmanager.monitoring.SessionManagerMonitoring;

/**
 * The target of a session container's management bean: it fills the bean's statistics from the
 * counts of the session manager (the beans call {@code updateStats} by reflection, with the
 * statistics object of their kind).
 */
public class SessionManagerAdaptor {
	private final SessionManagerMonitoring manager;
	private final String scope;
	private final Context context;

	public SessionManagerAdaptor(SessionManagerMonitoring manager, String scope, Context context) {
		this.manager = manager;
		this.scope = scope;
		this.context = context;
	}

	public SessionManagerMonitoring getManager() {
		return manager;
	}

	/** The scope the manager serves: a context, an application or the engine. */
	public String getScope() {
		return scope;
	}

	/** The context of a context-scoped manager, else null. */
	public Context getContext() {
		return context;
	}

	public Stats updateStats(SessionContainerStatsImpl stats) {
		set(stats.getLocalSessionCount(), manager.getActiveSessionCount());
		return stats;
	}

	public Stats updateStats(SessionRouterStatsImpl stats) {
		set(stats.getLocalSessionCount(), manager.getActiveSessionCount());
		set(stats.getPassivatedSessionCount(), manager.getPassivatedSessionCount());
		return stats;
	}

	private static void set(Object statistic, long value) {
		if (statistic instanceof CountStatisticImpl) {
			((CountStatisticImpl) statistic).setValue(value);
		}
	}

	@Override
	public String toString() {
		return "SessionManagerAdaptor[" + scope + ", " + manager + "]";
	}
}
