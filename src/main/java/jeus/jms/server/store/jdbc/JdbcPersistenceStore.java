package jeus.jms.server.store.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CheckTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DropTableCommand;
import jeus.store.jdbc.DatabasePlatform;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * The root class for the JDBC based persistence stores. At the center of the
 * persistence stores is establishing a connection and solving the schema (in
 * case the table does not exists), executing statements and closing the
 * connection.
 * 
 */
public abstract class JdbcPersistenceStore extends BasePersistenceStore {
	/** Logger for current class. */
	private static JeusLogger logger = LogUtils.getLogger(JdbcPersistenceStore.class);

	/** The platform to use for database operations. */
	protected final DatabasePlatform databasePlatform;

	/** The data source that is used obtain connections to database. */
	protected final DataSource jdbcSource;

	/** The table name for this store. */
	protected final String tableName;

	/**
	 * Constructs a new store with the given settings.
	 * 
	 * @param storeManager
	 *            the store manager for this store.
	 * @param dependentStore
	 *            the store which this store depends on.
	 * @param tableName
	 *            the name of the table.
	 */
	protected JdbcPersistenceStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore,
			String tableName) {
		super(storeManager, dependentStore);

		// The platform and data source come from the store manager, so every store built by the
		// same manager uses the same database settings.
		databasePlatform = storeManager.getJdbcPlatform();
		jdbcSource = storeManager.getJdbcSource();
		this.tableName = tableName;
	}

	/**
	 * Drops the table.
	 * 
	 * @throws Throwable
	 *             if an error occurs.
	 */
	protected final void initInternal() throws Throwable {
		// Initialization only drops the table, and only when DELETE_TABLES_ON_START is set. The
		// table is recreated empty by createTable() when the store starts.
		dropTable();
	}

	/**
	 * Creates the table if it does not exist and calls {@link #recover()}.
	 * 
	 * @throws Throwable
	 *             if an error occurs.
	 */
	protected void startInternal() throws Throwable {
		// The table must exist before recover() reads from it, so creation comes first. On a first
		// start, recovery finds an empty table.
		createTable();
		recover();
	}

	/**
	 * Returns the name of the table.
	 * 
	 * @return the name of the table.
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Returns the store manager.
	 * 
	 * @return the store manager.
	 */
	public PersistenceStoreManager getStoreManager() {
		return storeManager;
	}

	/**
	 * Returns the platform that tells the stores whether batch updates are supported.
	 */
	public DatabasePlatform getDatabasePlatform() {
		return databasePlatform;
	}

	/**
	 * Drops the table if it exists. This method should only be called while
	 * initializing.
	 * 
	 * @throws Throwable
	 *             if an error occurs.
	 */
	private void dropTable() throws Throwable {
		// If the delete table command is turned on, the table should be deleted
		// initially.
		if (JeusJMSProperties.DELETE_TABLES_ON_START) {
			// The existence check keeps the drop from running against a missing table.
			CheckTableCommand checkTableCommand = new CheckTableCommand(this);

			// If there is already a table, delete it.
			if (checkTableCommand.executeAndWait().booleanValue()) {
				// Log deletion table.
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7401_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7401_LEVEL, JeusMessage_JMS5._7401, tableName);
				}

				// Execute delete table command and wait.
				DropTableCommand command = new DropTableCommand(this);
				command.executeAndWait();
			}
		}
	}

	/**
	 * Creates the table if it does not exist.
	 * 
	 * @throws Throwable
	 *             if an error occurs.
	 */
	protected final void createTable() throws Throwable {
		// The check makes start-up repeatable: an existing table and its rows are kept as they
		// are.
		CheckTableCommand checkTableCommand = new CheckTableCommand(this);

		// If it does not have a table, create one.
		if (!checkTableCommand.executeAndWait().booleanValue()) {
			// Logging table creation.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7402_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7402_LEVEL, JeusMessage_JMS5._7402, tableName);
			}

			// Execute table creation command and wait.
			CreateTableCommand createTableCommand = getCreateTableCommand();
			createTableCommand.executeAndWait();
		}
	}

	/**
	 * Returns the command to create the table.
	 * 
	 * @return the command to create the table.
	 */
	protected abstract CreateTableCommand getCreateTableCommand();

	/**
	 * Creates a new connection to the database.
	 * 
	 * @return the created connection.
	 * @throws SQLException
	 *             if a database error occurs.
	 */
	Connection getConnection() throws SQLException {
		// Check for the state.
		checkState(60);

		// Logging get connection.
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7403_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7403_LEVEL, JeusMessage_JMS5._7403, jdbcSource);
		}

		// Return data source connection.
		return jdbcSource.getConnection();
	}

	/**
	 * Closes the given connection.
	 * 
	 * @param connection
	 *            the connection to be closed.
	 */
	void closeConnection(Connection connection) {
		// Any failure to close is only logged, never thrown, so a caller closing in a finally
		// block does not lose its original error. A null connection is ignored.
		try {
			// Close connection immediately.
			if (connection != null) {
				connection.close();
			}
		} catch (Throwable t) {
			// Could not close connection.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7404_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7404_LEVEL, JeusMessage_JMS5._7404, connection, t);
			}
		}
	}

	/**
	 * Closes the given statement.
	 * 
	 * @param stmt
	 *            the statement to be closed.
	 */
	void closeStatement(Statement stmt) {
		// Like closeConnection, a null statement is ignored and a failure is logged, never thrown.
		try {
			// Close statement immediately.
			if (stmt != null) {
				stmt.close();
			}
		} catch (Throwable t) {
			// Could not close statement.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7405_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7405_LEVEL, JeusMessage_JMS5._7405, stmt, t);
			}
		}
	}

	/**
	 * Closes the given result set.
	 * 
	 * @param rs
	 *            the result set to be closed.
	 */
	void closeResultSet(ResultSet rs) {
		// Like closeConnection, a null result set is ignored and a failure is logged, never
		// thrown.
		try {
			// Close result set immediately.
			if (rs != null) {
				rs.close();
			}
		} catch (Throwable t) {
			// Could not close result set.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7406_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7406_LEVEL, JeusMessage_JMS5._7406, rs, t);
			}
		}
	}
}
