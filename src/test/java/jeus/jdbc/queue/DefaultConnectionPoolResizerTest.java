package jeus.jdbc.queue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jeus.jdbc.connectionpool.ConnectionPoolImpl;
import jeus.jdbc.info.JDBCConnectionPoolInfo;
import jeus.jdbc.datasource.DBDataSourceType;

/**
 * The adaptive resizer advises shrinking by the mean number of idle connections it sampled,
 * or by the whole surplus over the minimum before it has a sample.
 */
public class DefaultConnectionPoolResizerTest {

	@Test
	public void adviceFollowsTheSampledIdleConnections() throws Exception {
		JDBCConnectionPoolInfo info = new JDBCConnectionPoolInfo();
		info.setConnectionPoolId("resized");
		info.setExportName("resized");
		info.setDataSourceType(DBDataSourceType.CONNECTION_POOL_DATA_SOURCE);
		info.setDataSourceClassName("org.postgresql.ds.PGConnectionPoolDataSource");
		info.setProperty("serverName", "localhost");
		info.setProperty("databaseName", "jeus");
		info.setProperty("user", "jeus");
		info.setProperty("password", "jeus");
		info.setMaxPoolSize(5);
		ConnectionPoolImpl pool = new ConnectionPoolImpl(info);
		JDBCConnectionQueue queue = new JDBCConnectionQueue(pool, pool.getStats());
		queue.initConnectionQueue(2);
		DefaultConnectionPoolResizer resizer = new DefaultConnectionPoolResizer(queue);
		try {
			resizer.initialize("resized");
			// no sample yet: the whole surplus over the minimum, or -1 below it
			assertEquals(3, resizer.getSizeToBeShrinked(1, 5, 4));
			assertEquals(-1, resizer.getSizeToBeShrinked(3, 5, 2));

			// the sampler counts the 2 idle connections every 2 seconds
			int advice;
			long end = System.currentTimeMillis() + 10000;
			while ((advice = resizer.getSizeToBeShrinked(0, 5, 4)) == 4 && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			assertEquals(2, advice);
			// the mean stays as the one sample of the periods before
			assertEquals(2, resizer.getSizeToBeShrinked(0, 5, 4));

			resizer.refresh();
			assertEquals(4, resizer.getSizeToBeShrinked(0, 5, 4));
		} finally {
			resizer.destroy();
			queue.destroy();
		}
	}
}
