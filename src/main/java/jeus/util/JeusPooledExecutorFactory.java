package jeus.util;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pool factory of an engine container: its pools can be shown over JMX (see
 * StatisticRefinedThreadPoolExecutor).
 */
public class JeusPooledExecutorFactory extends PooledExecutorFactory {
	protected ThreadPoolExecutor newPooledExecutor(String name, int max, int min, long keepAliveTime) {
		return new StatisticRefinedThreadPoolExecutor(name, max, min, keepAliveTime);
	}
}
