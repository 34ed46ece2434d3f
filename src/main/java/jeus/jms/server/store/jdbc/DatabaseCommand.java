package jeus.jms.server.store.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import jeus.store.jdbc.DatabasePlatform;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * One SQL statement run against a store's table on a connection of its own. The command
 * remembers its outcome, so a thread that did not run it (because it joined a batch) can wait for
 * it with awaitNoError.
 *
 * @param <R> the result of the command.
 * @param <S> the store the command works on.
 */
public abstract class DatabaseCommand<R, S extends JdbcPersistenceStore> {
    protected static final JeusLogger logger = LogUtils.getLogger(DatabaseCommand.class);

    protected final S store;

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Throwable error;

    protected DatabaseCommand(S store) {
        this.store = store;
    }

    public abstract String getName();

    /**
     * The SQL, with a ? for each parameter.
     */
    public abstract String getQuery();

    public abstract DatabaseCommandParameter[] getParameters();

    /**
     * A command runs in auto-commit mode unless it says otherwise.
     */
    protected boolean isAutoCommit() {
        return true;
    }

    public boolean needPreparedStatement() {
        return true;
    }

    /**
     * The SQL to run; null when there is nothing to do.
     */
    public String createQuery() {
        return getQuery();
    }

    public abstract R executeStatement(PreparedStatement stmt) throws Throwable;

    public R executeStatement(Statement stmt, String query) throws Throwable {
        throw new UnsupportedOperationException("executeStatement");
    }

    protected final void bindParameters(PreparedStatement stmt) throws SQLException {
        DatabaseCommandParameter[] parameters = getParameters();
        for (int i = 0; i < parameters.length; i++) {
            parameters[i].bind(stmt, i + 1);
        }
    }

    /**
     * Runs the command on the calling thread and returns its result. A command that is not
     * auto-committed is committed here, or rolled back when it fails.
     */
    public R execute() throws Throwable {
        String query = createQuery();
        if (query == null) {
            executeDone(null);
            return null;
        }

        boolean autoCommit = isAutoCommit();
        Connection connection = null;
        Statement stmt = null;
        try {
            connection = store.getConnection();
            if (connection.getAutoCommit() != autoCommit)
                connection.setAutoCommit(autoCommit);

            DatabasePlatform platform = store.getDatabasePlatform();
            if (platform != null && platform.isDebug() && LogUtils.isLoggable(logger, platform.getDebugLevel()))
                logger.log(platform.getDebugLevel(), getName() + " : " + query + " " + Arrays.toString(getParameters()));

            R result;
            if (needPreparedStatement()) {
                PreparedStatement prepared = connection.prepareStatement(query);
                stmt = prepared;
                result = executeStatement(prepared);
            } else {
                stmt = connection.createStatement();
                result = executeStatement(stmt, query);
            }
            if (!autoCommit)
                connection.commit();
            executeDone(result);
            return result;
        } catch (Throwable t) {
            if (connection != null && !autoCommit) {
                try {
                    connection.rollback();
                } catch (Throwable ignore) {
                }
            }
            executeFailed(t);
            throw t;
        } finally {
            if (connection != null && !autoCommit) {
                try {
                    connection.setAutoCommit(true);
                } catch (Throwable ignore) {
                }
            }
            store.closeStatement(stmt);
            store.closeConnection(connection);
        }
    }

    public final R executeAndWait() throws Throwable {
        return execute();
    }

    /**
     * Runs the command; a failure is handed to the store, which takes the engine down, and null is
     * returned.
     */
    public final R executeAndWaitIfErrorShutdown() {
        try {
            return execute();
        } catch (Throwable t) {
            store.handleException(t);
            return null;
        }
    }

    public void executeDone(R result) {
        done.countDown();
    }

    public void executeFailed(Throwable t) {
        error = t;
        done.countDown();
    }

    /**
     * Waits until the command has run, alone or in a batch, and tells whether it succeeded.
     */
    public boolean awaitNoError() {
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
        return error == null;
    }

    public String toString() {
        return getName();
    }
}
