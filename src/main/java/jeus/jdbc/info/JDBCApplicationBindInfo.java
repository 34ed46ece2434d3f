package jeus.jdbc.info;

import java.io.Serializable;

/**
 * What the JNDI reference of a JDBC data source carries: the pool configuration the application
 * looks up.
 */
public class JDBCApplicationBindInfo implements Serializable {
	private static final long serialVersionUID = 8003536591208405693L;

	private final JDBCConnectionPoolInfo poolInfo;

	public JDBCApplicationBindInfo(JDBCConnectionPoolInfo poolInfo) {
		this.poolInfo = poolInfo;
	}

	public JDBCConnectionPoolInfo getPoolInfo() {
		return poolInfo;
	}
}
