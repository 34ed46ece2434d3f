package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Formatter;
import java.util.logging.Level;

import jeus.jms.common.JeusJMSProperties;
import jeus.util.logging.LogUtils;

/**
 * To optimize batch update operations, this class batches all pending
 * operations and executes them as one SQL statement.
 * 
 * @param <T>
 *            the type of the commands to be executed.
 * @param <S>
 *            the store on which the command is executed.
 * @see BatchUpdateCommand
 */
public class OrBatchUpdateCommand<T extends OrIntegerUpdateCommand, S extends JdbcPersistenceStore>
		extends BatchUpdateCommand<T, S> {

	/**
	 * Constructs a command with given properties.
	 * 
	 * @param name
	 *            the name of the command.
	 * @param store
	 *            the store on which the command is executed.
	 */
	public OrBatchUpdateCommand(String name, S store) {
		super(name, store);
	}

	/**
	 * Returns whether this command's connection is in auto commit state.
	 * 
	 * @return whether this command's connection is in auto commit state.
	 */
	protected boolean isAutoCommit() {
		// The whole batch is a single statement committed on its own, with no surrounding
		// transaction.
		return true;
	}

	/**
	 * Returns whether this command uses a prepared statement.
	 * 
	 * @return whether this command uses a prepared statement.
	 */
	public final boolean needPreparedStatement() {
		// Key values are written into the SQL text, so a plain Statement is used. The
		// PreparedStatement overload therefore throws.
		return false;
	}

	/**
	 * Returns the batched query. The keys of all pending commands are joined
	 * into an 'OR' or 'IN' clause which is formatted into the query of the
	 * first command.
	 * 
	 * @return the query to be executed, or null if there are no commands.
	 */
	public synchronized String createQuery() {
		// The batch is disabled before the command list is read, so the query is built from a
		// fixed set of commands.
		disabled = true;

		// If there is nothing to be executed, return null.
		if (commands.isEmpty()) {
			return null;
		}

		// Formatting the query string.
		StringBuffer buffer = new StringBuffer();

		// For three commands, OR mode gives "p1 OR p2 OR p3", and IN mode gives "name IN (v1, v2,
		// v3 ) ", where name is the first key's name.
		if (JeusJMSProperties.OR_BATCH_UPDATE) {
			for (int i = 0; i < commands.size(); i++) {
				OrIntegerUpdateCommand command = commands.get(i);
				KeyParameter keyParam = command.getKeyParameter();
				buffer.append(keyParam.createOrClausePart());
				if (i + 1 < commands.size()) {
					buffer.append(" OR ");
				}
			}
		} else {
			// Every command must use the same key column, because only the first command's key
			// name is written.
			buffer.append(commands.get(0).getKeyParameter().getName()).append(
					" IN (");
			for (int i = 0; i < commands.size(); i++) {
				OrIntegerUpdateCommand command = commands.get(i);
				KeyParameter keyParam = command.getKeyParameter();
				buffer.append(keyParam.createInClausePart());
				if (i + 1 < commands.size()) {
					buffer.append(", ");
				}
			}
			buffer.append(" ) ");
		}
		StringBuilder sb = new StringBuilder();
		Formatter formatter = new Formatter(sb);

		// The first command's OR query is the format template for the whole batch, and the joined
		// clause fills its single placeholder. All commands must share that template.
		formatter.format(commands.get(0).getOrQuery(), buffer.toString());

		return sb.toString();
	}

	/**
	 * Not supported, since this command does not use a prepared statement.
	 * 
	 * @param stmt
	 *            the created statement.
	 * @return never returns.
	 * @throws Throwable
	 *             always, as an {@link UnsupportedOperationException}.
	 */
	public synchronized int[] executeStatement(PreparedStatement stmt)
			throws Throwable {
		throw new UnsupportedOperationException("executeStatement");
	}

	/**
	 * Executes the batched query with the given statement.
	 * 
	 * @param stmt
	 *            the created statement.
	 * @param query
	 *            the query to be executed.
	 * @return an array with one element per command, each holding the number
	 *         of updated records.
	 * @throws Throwable
	 *             if an error occurs.
	 */
	public synchronized int[] executeStatement(Statement stmt, String query)
			throws Throwable {
		disabled = true;

		// Log the number of batched commands.
		if (LogUtils.isLoggable(logger, Level.FINER)) {
			logger.log(Level.FINER, "command count is " + this.commands.size());
		}

		// If there is nothing to be executed, return an empty result.
		if (commands.isEmpty()) {
			return new int[0];
		}

		// All commands run in one update, so only the total row count is known. Every slot gets
		// that total; for example, 3 commands affecting 3 rows give [3, 3, 3], not one count per
		// command.
		int result = stmt.executeUpdate(query);
		int[] resultArray = new int[commands.size()];
		for (int i = 0; i < resultArray.length; i++) {
			resultArray[i] = result;
		}
		return resultArray;
	}

}
