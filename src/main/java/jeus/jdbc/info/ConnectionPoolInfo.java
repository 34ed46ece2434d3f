package jeus.jdbc.info;

import java.io.Serializable;

/**
 * Sizing, waiting and checking rules of a connection pool.
 */
public class ConnectionPoolInfo implements Serializable {
	private static final long serialVersionUID = -8004302962806307711L;

	private String connectionPoolId;
	private String exportName;
	private int minPoolSize = 2;
	private int maxPoolSize = 30;
	private int poolSizeStep = 1;
	private long poolPeriod = 3600000;
	private boolean shouldWaitForConnection = false;
	private long waitTimeoutInMillis = 10000;
	private int statementCacheSize;
	private int statementFetchSize = -1;
	private long statementQueryTimeout;
	private int maxUseCount;
	private String checkQuery;
	private long checkQueryTimeout;
	private boolean needConnectionValidation;
	private long nonValidationInterval;
	private long connectionValidationPeriod;
	private int validationRetrialCount = 1;
	private int destroyPolicyOnConnectionValidation;
	private boolean keepConnectionHandleOpen;
	private int actionOnConnectionLeak;
	private boolean autoCommitUsed;
	private boolean autoCommitValue = true;
	private String nonTxDelegatedDataSourceName;

	/** Data source id of the pool. */
	public String getConnectionPoolId() {
		return connectionPoolId;
	}

	public void setConnectionPoolId(String connectionPoolId) {
		this.connectionPoolId = connectionPoolId;
	}

	/** JNDI name the data source is bound under. */
	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public int getMinPoolSize() {
		return minPoolSize;
	}

	public void setMinPoolSize(int minPoolSize) {
		this.minPoolSize = minPoolSize;
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	/** How many connections an empty pool grows by. */
	public int getPoolSizeStep() {
		return poolSizeStep;
	}

	public void setPoolSizeStep(int poolSizeStep) {
		this.poolSizeStep = poolSizeStep;
	}

	/** Period of shrinking back to the minimum, in ms (0 never). */
	public long getPoolPeriod() {
		return poolPeriod;
	}

	public void setPoolPeriod(long poolPeriod) {
		this.poolPeriod = poolPeriod;
	}

	/** Whether a request waits when the pool is full (else a disposable connection is made). */
	public boolean isShouldWaitForConnection() {
		return shouldWaitForConnection;
	}

	public void setShouldWaitForConnection(boolean shouldWaitForConnection) {
		this.shouldWaitForConnection = shouldWaitForConnection;
	}

	public long getWaitTimeoutInMillis() {
		return waitTimeoutInMillis;
	}

	public void setWaitTimeoutInMillis(long waitTimeoutInMillis) {
		this.waitTimeoutInMillis = waitTimeoutInMillis;
	}

	/** Prepared statements cached per connection (0 none). */
	public int getStatementCacheSize() {
		return statementCacheSize;
	}

	public void setStatementCacheSize(int statementCacheSize) {
		this.statementCacheSize = statementCacheSize;
	}

	public int getStatementFetchSize() {
		return statementFetchSize;
	}

	public void setStatementFetchSize(int statementFetchSize) {
		this.statementFetchSize = statementFetchSize;
	}

	/** Query timeout of the statements, in ms (0 none). */
	public long getStatementQueryTimeout() {
		return statementQueryTimeout;
	}

	public void setStatementQueryTimeout(long statementQueryTimeout) {
		this.statementQueryTimeout = statementQueryTimeout;
	}

	/** Uses after which a connection is replaced (0 no limit). */
	public int getMaxUseCount() {
		return maxUseCount;
	}

	public void setMaxUseCount(int maxUseCount) {
		this.maxUseCount = maxUseCount;
	}

	/** Query that checks a connection. */
	public String getCheckQuery() {
		return checkQuery;
	}

	public void setCheckQuery(String checkQuery) {
		this.checkQuery = checkQuery;
	}

	public long getCheckQueryTimeout() {
		return checkQueryTimeout;
	}

	public void setCheckQueryTimeout(long checkQueryTimeout) {
		this.checkQueryTimeout = checkQueryTimeout;
	}

	/** Whether a connection is checked before it is handed out. */
	public boolean isNeedConnectionValidation() {
		return needConnectionValidation;
	}

	public void setNeedConnectionValidation(boolean needConnectionValidation) {
		this.needConnectionValidation = needConnectionValidation;
	}

	/** No check within this many ms of the last use. */
	public long getNonValidationInterval() {
		return nonValidationInterval;
	}

	public void setNonValidationInterval(long nonValidationInterval) {
		this.nonValidationInterval = nonValidationInterval;
	}

	/** Period of checking idle connections, in ms (0 never). */
	public long getConnectionValidationPeriod() {
		return connectionValidationPeriod;
	}

	public void setConnectionValidationPeriod(long connectionValidationPeriod) {
		this.connectionValidationPeriod = connectionValidationPeriod;
	}

	public int getValidationRetrialCount() {
		return validationRetrialCount;
	}

	public void setValidationRetrialCount(int validationRetrialCount) {
		this.validationRetrialCount = validationRetrialCount;
	}

	/** 0: destroy the failed connection only, 1: all idle connections. */
	public int getDestroyPolicyOnConnectionValidation() {
		return destroyPolicyOnConnectionValidation;
	}

	public void setDestroyPolicyOnConnectionValidation(int destroyPolicyOnConnectionValidation) {
		this.destroyPolicyOnConnectionValidation = destroyPolicyOnConnectionValidation;
	}

	public boolean isKeepConnectionHandleOpen() {
		return keepConnectionHandleOpen;
	}

	public void setKeepConnectionHandleOpen(boolean keepConnectionHandleOpen) {
		this.keepConnectionHandleOpen = keepConnectionHandleOpen;
	}

	/** 0 no action, 1 warning, 2 auto close. */
	public int getActionOnConnectionLeak() {
		return actionOnConnectionLeak;
	}

	public void setActionOnConnectionLeak(int actionOnConnectionLeak) {
		this.actionOnConnectionLeak = actionOnConnectionLeak;
	}

	/** Whether autoCommitValue is applied to handed out connections. */
	public boolean isAutoCommitUsed() {
		return autoCommitUsed;
	}

	public void setAutoCommitUsed(boolean autoCommitUsed) {
		this.autoCommitUsed = autoCommitUsed;
	}

	public boolean isAutoCommitValue() {
		return autoCommitValue;
	}

	public void setAutoCommitValue(boolean autoCommitValue) {
		this.autoCommitValue = autoCommitValue;
	}

	/** Data source used outside a transaction instead of this one. */
	public String getNonTxDelegatedDataSourceName() {
		return nonTxDelegatedDataSourceName;
	}

	public void setNonTxDelegatedDataSourceName(String nonTxDelegatedDataSourceName) {
		this.nonTxDelegatedDataSourceName = nonTxDelegatedDataSourceName;
	}

	/**
	 * The data source the pool takes its physical connections from.
	 */
	public Object getDataSource() throws java.sql.SQLException {
		return null;
	}

	/**
	 * 1 ConnectionPoolDataSource, 2 XADataSource, 3 LocalXADataSource.
	 */
	public int getPoolType() {
		return 1;
	}

	public int getIncreaseStep() {
		return poolSizeStep;
	}

	public int getStmtCachingSize() {
		return statementCacheSize;
	}

}
