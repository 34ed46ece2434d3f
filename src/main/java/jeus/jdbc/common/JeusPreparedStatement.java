/*
 * Wraps a driver PreparedStatement and forwards parameter binding, execution, batching and
 * metadata calls straight to it. Only executeQuery adds a layer: it wraps the driver's result in a
 * JeusResultSet tied to this wrapper. Lifecycle state lives in inUse, which is package-private and
 * set elsewhere in the package; close() only clears it, isHeld() combines it with the connection's
 * closed state, and realClose() is the one call that closes the driver statement.
 */
package jeus.jdbc.common;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;

/**
 * Wraps a driver PreparedStatement. close() only frees it for the next prepare of a statement cache,
 * so the driver statement stays open until realClose() is called.
 */
public final class JeusPreparedStatement extends JeusStatement implements PreparedStatement {

	/**
	 * The same object handed to JeusStatement as actual, kept here typed as PreparedStatement so
	 * each setter can forward without a cast.
	 */
	private PreparedStatement delegated;

	/** Set while a statement cache has handed this statement out and close() has not been called. */
	volatile boolean inUse;

	/**
	 * Both the base class and this field end up pointing at the one driver statement, so calls
	 * through either side act on the same statement.
	 */
	public JeusPreparedStatement(PreparedStatement actual, JeusConnection connection) {
		super(actual, connection);
		delegated = actual;
	}

	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		delegated.setBoolean(parameterIndex, x);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		delegated.setByte(parameterIndex, x);
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		delegated.setShort(parameterIndex, x);
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		delegated.setInt(parameterIndex, x);
	}

	public void setLong(int parameterIndex, long l) throws SQLException {
		delegated.setLong(parameterIndex, l);
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		delegated.setFloat(parameterIndex, x);
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		delegated.setDouble(parameterIndex, x);
	}

	public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
		delegated.setURL(parameterIndex, x);
	}

	public void setTime(int parameterIndex, Time x) throws SQLException {
		delegated.setTime(parameterIndex, x);
	}

	public void setTime(int parameterIndex, Time x, java.util.Calendar cal) throws SQLException {
		delegated.setTime(parameterIndex, x, cal);
	}

	/**
	 * Returns the driver's flag unchanged; unlike executeQuery, no wrapping happens on this path.
	 */
	public boolean execute() throws SQLException {
		return delegated.execute();
	}

	/**
	 * The result set is wrapped with this wrapper as its owner, not the driver statement, so code
	 * reading it sees the wrapper.
	 */
	public ResultSet executeQuery() throws SQLException {
		return new JeusResultSet(delegated.executeQuery(), this);
	}

	/**
	 * The update count comes straight from the driver statement.
	 */
	public int executeUpdate() throws SQLException {
		return delegated.executeUpdate();
	}

	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		delegated.setNull(parameterIndex, sqlType);
	}

	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		delegated.setNull(parameterIndex, sqlType, typeName);
	}

	public void setBigDecimal(int parameterIndex, java.math.BigDecimal x) throws SQLException {
		delegated.setBigDecimal(parameterIndex, x);
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		delegated.setString(parameterIndex, x);
	}

	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		delegated.setBytes(parameterIndex, x);
	}

	public void setDate(int parameterIndex, Date x) throws SQLException {
		delegated.setDate(parameterIndex, x);
	}

	public void setDate(int parameterIndex, Date x, java.util.Calendar cal) throws SQLException {
		delegated.setDate(parameterIndex, x, cal);
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException {
		delegated.setTimestamp(parameterIndex, x, cal);
	}

	public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
		delegated.setTimestamp(parameterIndex, x);
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
		delegated.setAsciiStream(parameterIndex, x, length);
	}

	public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
		delegated.setUnicodeStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
		delegated.setBinaryStream(parameterIndex, x, length) ;
	}

	/**
	 * Because close() never touches the driver statement, values bound before close() stay bound
	 * until this is called or each index is set again; for example, parameter 1 set to 5 is still
	 * 5 for the next user.
	 */
	public void clearParameters() throws SQLException {
		delegated.clearParameters();
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
		delegated.setObject(parameterIndex, x, targetSqlType, scale);
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		delegated.setObject(parameterIndex, x, targetSqlType);
	}

	public void setObject(int parameterIndex, Object x) throws SQLException {
		delegated.setObject(parameterIndex, x);
	}

	/**
	 * Rows queued here also survive close(), since the driver's batch is only cleared by the
	 * driver itself.
	 */
	public void addBatch() throws SQLException {
		delegated.addBatch();
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
		delegated.setCharacterStream(parameterIndex, reader, length);
	}

	public void setRef(int parameterIndex, Ref x) throws SQLException {
		delegated.setRef(parameterIndex, x);
	}

	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		delegated.setBlob(parameterIndex, x);
	}

	public void setClob(int parameterIndex, Clob x) throws SQLException {
		delegated.setClob(parameterIndex, x);
	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		delegated.setArray(parameterIndex, x);
	}

	/**
	 * Driver metadata is returned as is, not wrapped.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return delegated.getMetaData();
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		return delegated.getParameterMetaData();
	}

	// Closing is deferred; the underlying statement is closed by realClose().
	public void close() throws SQLException {
		// Closing the driver statement would normally close its current ResultSet too; that
		// cascade does not happen here, because only the flag changes. Calling this twice just
		// leaves inUse false.
		inUse = false;
	}

	/**
	 * Whether the application holds this statement open: handed out by a statement cache, not
	 * closed, and its connection handle still open.
	 */
	boolean isHeld() throws SQLException {
		// inUse is checked first, so getConnection() is not consulted once close() has run.
		// Example: inUse true with a closed connection gives false; inUse false gives false
		// whatever the connection state.
		return inUse && !getConnection().isClosed();
	}

	/**
	 * This is the only place in this class that closes the driver statement. Whoever hands out
	 * this wrapper must call it, because close() leaves it open.
	 */
	public void realClose() throws SQLException {
		// inUse is left as it is, so isHeld() still depends only on close() and the connection,
		// not on this call.
		delegated.close();
	}

	/**
	 * JDBC 4.0 overloads taking a long length or no length start here; like the int-length
	 * versions above, they forward unchanged.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		delegated.setAsciiStream(parameterIndex, x, length);
	}

	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		delegated.setAsciiStream(parameterIndex, x);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		delegated.setBinaryStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		delegated.setBinaryStream(parameterIndex, x);
	}

	/**
	 * The stream is passed to the driver as is; when it is read and whether the length is checked
	 * is up to the driver.
	 */
	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
		delegated.setBlob(parameterIndex, x, length);
	}

	public void setBlob(int parameterIndex, InputStream x) throws SQLException {
		delegated.setBlob(parameterIndex, x);
	}

	public void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
		delegated.setCharacterStream(parameterIndex, x, length);
	}

	public void setCharacterStream(int parameterIndex, Reader x) throws SQLException {
		delegated.setCharacterStream(parameterIndex, x);
	}

	public void setClob(int parameterIndex, Reader x, long length) throws SQLException {
		delegated.setClob(parameterIndex, x, length);
	}

	public void setClob(int parameterIndex, Reader x) throws SQLException {
		delegated.setClob(parameterIndex, x);
	}

	/**
	 * National-character variants forward the same way as their plain counterparts.
	 */
	public void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
		delegated.setNCharacterStream(parameterIndex, x, length);
	}

	public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException {
		delegated.setNCharacterStream(parameterIndex, x);
	}

	public void setNClob(int parameterIndex, Reader x, long length) throws SQLException {
		delegated.setNClob(parameterIndex, x, length);
	}

	public void setNClob(int parameterIndex, Reader x) throws SQLException {
		delegated.setNClob(parameterIndex, x);
	}

	/**
	 * This overload takes an NClob object rather than a Reader, and it is forwarded the same way.
	 */
	public void setNClob(int parameterIndex, NClob x) throws SQLException {
		delegated.setNClob(parameterIndex, x);
	}

	public void setNString(int parameterIndex, String x) throws SQLException {
		delegated.setNString(parameterIndex, x);
	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		delegated.setRowId(parameterIndex, x);
	}

	/**
	 * The last setter; like the rest, it leaves any conversion or validation of the value to the
	 * driver.
	 */
	public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
		delegated.setSQLXML(parameterIndex, x);
	}
}
