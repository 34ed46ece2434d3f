package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs commands of one kind as a JDBC batch in one transaction. Commands join while the batch
 * has not started; once it runs it takes no more, and each joined command gets its own result or
 * the batch's failure.
 *
 * @param <T> the type of the commands to be executed.
 * @param <S> the store on which the command is executed.
 */
public class BatchUpdateCommand<T extends UpdateCommand, S extends JdbcPersistenceStore>
        extends DatabaseCommand<int[], S> {
    private final String name;

    protected final List<T> commands = new ArrayList<T>();

    protected boolean disabled;

    public BatchUpdateCommand(String name, S store) {
        super(store);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * False once the batch has started; the caller then opens a new one.
     */
    public synchronized boolean addCommand(T command) {
        if (disabled)
            return false;
        commands.add(command);
        return true;
    }

    protected boolean isAutoCommit() {
        return false;
    }

    /**
     * Every command of a batch has the same SQL.
     */
    public synchronized String getQuery() {
        return commands.isEmpty() ? null : commands.get(0).getQuery();
    }

    public synchronized String createQuery() {
        disabled = true;
        return getQuery();
    }

    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[0];
    }

    public synchronized int[] executeStatement(PreparedStatement stmt) throws Throwable {
        disabled = true;
        for (T command : commands) {
            command.bindParameters(stmt);
            stmt.addBatch();
        }
        return stmt.executeBatch();
    }

    @SuppressWarnings("unchecked")
    public void executeDone(int[] results) {
        super.executeDone(results);
        if (results == null)
            return;
        for (int i = 0; i < commands.size(); i++) {
            T command = commands.get(i);
            int n = i < results.length ? results[i] : Statement.SUCCESS_NO_INFO;
            // a driver that does not count rows of a batch reports success without a number
            command.executeDone(command.handleResult(n == Statement.SUCCESS_NO_INFO ? 1 : n));
        }
    }

    public void executeFailed(Throwable t) {
        super.executeFailed(t);
        for (T command : commands) {
            command.executeFailed(t);
        }
    }
}
