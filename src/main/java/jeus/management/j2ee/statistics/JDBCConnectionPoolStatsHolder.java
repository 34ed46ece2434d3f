package jeus.management.j2ee.statistics;

/**
 * Live statistics of one JDBC connection pool; the pool sets its holders in with setStatistic.
 */
public class JDBCConnectionPoolStatsHolder extends StatsHolder {
	private final String dataSource;

	public JDBCConnectionPoolStatsHolder(String dataSource) {
		this.dataSource = dataSource;
	}

	public JDBCConnectionPoolStatsImpl toValueObject() {
		return new JDBCConnectionPoolStatsImpl(dataSource, getStatisticImplMap());
	}
}
