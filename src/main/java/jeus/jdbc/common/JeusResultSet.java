/*
 * Wraps a driver ResultSet and changes one answer: getStatement returns the statement given at
 * construction instead of the driver's own, so code that walks back from a result set reaches the
 * wrapper. Every other method forwards its arguments unchanged and returns the driver's value or
 * exception. Apart from its two final fields the wrapper keeps no state, so closing, cursor moves
 * and row updates all act directly on the driver's result set.
 */
package jeus.jdbc.common;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A driver result set whose getStatement() gives the statement wrapper it came from; everything
 * else goes to the driver's result set.
 */
public class JeusResultSet implements ResultSet {
	/**
	 * The driver's result set; every call except getStatement ends here, so its lifetime and
	 * threading rules are the driver's.
	 */
	private final ResultSet delegated;
	/**
	 * Returned as given by getStatement; the wrapper does not check it.
	 */
	private final Statement statement;

	/**
	 * Neither argument is checked; a null delegated makes every forwarded call fail with a
	 * NullPointerException.
	 */
	public JeusResultSet(ResultSet delegated, Statement statement) {
		this.delegated = delegated;
		this.statement = statement;
	}

	/**
	 * The only method that is not forwarded; the driver would report its own statement and bypass
	 * the wrapper that produced this result set.
	 */
	public Statement getStatement() throws SQLException {
		return statement;
	}

	/**
	 * Cursor positioning is the driver's; on a forward-only result set JDBC has the driver throw.
	 */
	public boolean absolute(int row) throws SQLException {
		return delegated.absolute(row);
	}

	public void afterLast() throws SQLException {
		delegated.afterLast();
	}

	public void beforeFirst() throws SQLException {
		delegated.beforeFirst();
	}

	public void cancelRowUpdates() throws SQLException {
		delegated.cancelRowUpdates();
	}

	/**
	 * Clears the driver's warning chain, the same chain that getWarnings returns.
	 */
	public void clearWarnings() throws SQLException {
		delegated.clearWarnings();
	}

	/**
	 * Closes only the driver's result set and leaves the statement in the statement field open;
	 * there is no closed flag here, so isClosed asks the driver.
	 */
	public void close() throws SQLException {
		delegated.close();
	}

	public void deleteRow() throws SQLException {
		delegated.deleteRow();
	}

	/**
	 * Label matching, including whether case matters, follows the driver.
	 */
	public int findColumn(String columnLabel) throws SQLException {
		return delegated.findColumn(columnLabel);
	}

	public boolean first() throws SQLException {
		return delegated.first();
	}

	public Array getArray(String columnLabel) throws SQLException {
		return delegated.getArray(columnLabel);
	}

	public Array getArray(int columnIndex) throws SQLException {
		return delegated.getArray(columnIndex);
	}

	/**
	 * The stream is the driver's object over the current row; JDBC expects it to be read before
	 * the cursor moves or another column is read.
	 */
	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		return delegated.getAsciiStream(columnLabel);
	}

	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		return delegated.getAsciiStream(columnIndex);
	}

	/**
	 * The deprecated scale variants are forwarded as well, so their rounding is the driver's.
	 */
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		return delegated.getBigDecimal(columnLabel, scale);
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return delegated.getBigDecimal(columnLabel);
	}

	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		return delegated.getBigDecimal(columnIndex, scale);
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		return delegated.getBigDecimal(columnIndex);
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		return delegated.getBinaryStream(columnLabel);
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return delegated.getBinaryStream(columnIndex);
	}

	/**
	 * Large objects come back as the driver's own objects, not wrapped, and their lifetime follows
	 * the driver's rules.
	 */
	public Blob getBlob(String columnLabel) throws SQLException {
		return delegated.getBlob(columnLabel);
	}

	public Blob getBlob(int columnIndex) throws SQLException {
		return delegated.getBlob(columnIndex);
	}

	/**
	 * Primitive getters return the driver's default for SQL NULL, such as false or 0; call wasNull
	 * afterwards to tell NULL apart.
	 */
	public boolean getBoolean(String columnLabel) throws SQLException {
		return delegated.getBoolean(columnLabel);
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		return delegated.getBoolean(columnIndex);
	}

	public byte getByte(String columnLabel) throws SQLException {
		return delegated.getByte(columnLabel);
	}

	public byte getByte(int columnIndex) throws SQLException {
		return delegated.getByte(columnIndex);
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		return delegated.getBytes(columnLabel);
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		return delegated.getBytes(columnIndex);
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {
		return delegated.getCharacterStream(columnLabel);
	}

	public Reader getCharacterStream(int columnIndex) throws SQLException {
		return delegated.getCharacterStream(columnIndex);
	}

	public Clob getClob(String columnLabel) throws SQLException {
		return delegated.getClob(columnLabel);
	}

	public Clob getClob(int columnIndex) throws SQLException {
		return delegated.getClob(columnIndex);
	}

	/**
	 * Concurrency and type are those the driver's result set was created with.
	 */
	public int getConcurrency() throws SQLException {
		return delegated.getConcurrency();
	}

	public String getCursorName() throws SQLException {
		return delegated.getCursorName();
	}

	/**
	 * The Calendar tells the driver which time zone to build the value in and is passed through
	 * unchanged.
	 */
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		return delegated.getDate(columnLabel, cal);
	}

	public Date getDate(String columnLabel) throws SQLException {
		return delegated.getDate(columnLabel);
	}

	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		return delegated.getDate(columnIndex, cal);
	}

	public Date getDate(int columnIndex) throws SQLException {
		return delegated.getDate(columnIndex);
	}

	public double getDouble(String columnLabel) throws SQLException {
		return delegated.getDouble(columnLabel);
	}

	public double getDouble(int columnIndex) throws SQLException {
		return delegated.getDouble(columnIndex);
	}

	public int getFetchDirection() throws SQLException {
		return delegated.getFetchDirection();
	}

	/**
	 * Reports the driver's current fetch size, which setFetchSize below may have changed.
	 */
	public int getFetchSize() throws SQLException {
		return delegated.getFetchSize();
	}

	public float getFloat(String columnLabel) throws SQLException {
		return delegated.getFloat(columnLabel);
	}

	public float getFloat(int columnIndex) throws SQLException {
		return delegated.getFloat(columnIndex);
	}

	public int getHoldability() throws SQLException {
		return delegated.getHoldability();
	}

	public int getInt(String columnLabel) throws SQLException {
		return delegated.getInt(columnLabel);
	}

	public int getInt(int columnIndex) throws SQLException {
		return delegated.getInt(columnIndex);
	}

	public long getLong(String columnLabel) throws SQLException {
		return delegated.getLong(columnLabel);
	}

	public long getLong(int columnIndex) throws SQLException {
		return delegated.getLong(columnIndex);
	}

	/**
	 * The metadata is the driver's object, not wrapped.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return delegated.getMetaData();
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		return delegated.getNCharacterStream(columnLabel);
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		return delegated.getNCharacterStream(columnIndex);
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		return delegated.getNClob(columnLabel);
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		return delegated.getNClob(columnIndex);
	}

	public String getNString(String columnLabel) throws SQLException {
		return delegated.getNString(columnLabel);
	}

	public String getNString(int columnIndex) throws SQLException {
		return delegated.getNString(columnIndex);
	}

	/**
	 * Conversion to the requested type is done entirely by the driver.
	 */
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		return delegated.getObject(columnLabel, type);
	}

	/**
	 * The type map goes to the driver as given, for resolving user-defined SQL types.
	 */
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		return delegated.getObject(columnLabel, map);
	}

	public Object getObject(String columnLabel) throws SQLException {
		return delegated.getObject(columnLabel);
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		return delegated.getObject(columnIndex, type);
	}

	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		return delegated.getObject(columnIndex, map);
	}

	public Object getObject(int columnIndex) throws SQLException {
		return delegated.getObject(columnIndex);
	}

	public Ref getRef(String columnLabel) throws SQLException {
		return delegated.getRef(columnLabel);
	}

	public Ref getRef(int columnIndex) throws SQLException {
		return delegated.getRef(columnIndex);
	}

	/**
	 * 0 when there is no current row, for example before the first next.
	 */
	public int getRow() throws SQLException {
		return delegated.getRow();
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		return delegated.getRowId(columnLabel);
	}

	public RowId getRowId(int columnIndex) throws SQLException {
		return delegated.getRowId(columnIndex);
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		return delegated.getSQLXML(columnLabel);
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		return delegated.getSQLXML(columnIndex);
	}

	public short getShort(String columnLabel) throws SQLException {
		return delegated.getShort(columnLabel);
	}

	public short getShort(int columnIndex) throws SQLException {
		return delegated.getShort(columnIndex);
	}

	public String getString(String columnLabel) throws SQLException {
		return delegated.getString(columnLabel);
	}

	public String getString(int columnIndex) throws SQLException {
		return delegated.getString(columnIndex);
	}

	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		return delegated.getTime(columnLabel, cal);
	}

	public Time getTime(String columnLabel) throws SQLException {
		return delegated.getTime(columnLabel);
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		return delegated.getTime(columnIndex, cal);
	}

	public Time getTime(int columnIndex) throws SQLException {
		return delegated.getTime(columnIndex);
	}

	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		return delegated.getTimestamp(columnLabel, cal);
	}

	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return delegated.getTimestamp(columnLabel);
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		return delegated.getTimestamp(columnIndex, cal);
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		return delegated.getTimestamp(columnIndex);
	}

	public int getType() throws SQLException {
		return delegated.getType();
	}

	public URL getURL(String columnLabel) throws SQLException {
		return delegated.getURL(columnLabel);
	}

	public URL getURL(int columnIndex) throws SQLException {
		return delegated.getURL(columnIndex);
	}

	/**
	 * The deprecated Unicode stream is forwarded like the other streams.
	 */
	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		return delegated.getUnicodeStream(columnLabel);
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return delegated.getUnicodeStream(columnIndex);
	}

	/**
	 * The driver's warning chain for this result set.
	 */
	public SQLWarning getWarnings() throws SQLException {
		return delegated.getWarnings();
	}

	/**
	 * Sends the insert row, built with moveToInsertRow and the update calls, to the database
	 * through the driver.
	 */
	public void insertRow() throws SQLException {
		delegated.insertRow();
	}

	public boolean isAfterLast() throws SQLException {
		return delegated.isAfterLast();
	}

	public boolean isBeforeFirst() throws SQLException {
		return delegated.isBeforeFirst();
	}

	/**
	 * Asks the driver, because this wrapper keeps no closed state of its own.
	 */
	public boolean isClosed() throws SQLException {
		return delegated.isClosed();
	}

	public boolean isFirst() throws SQLException {
		return delegated.isFirst();
	}

	public boolean isLast() throws SQLException {
		return delegated.isLast();
	}

	/**
	 * Asked of the driver only, so the answer concerns the driver's class and what it wraps, not
	 * JeusResultSet.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return delegated.isWrapperFor(iface);
	}

	public boolean last() throws SQLException {
		return delegated.last();
	}

	/**
	 * Leaves the insert row and returns the cursor to the row it was on before moveToInsertRow.
	 */
	public void moveToCurrentRow() throws SQLException {
		delegated.moveToCurrentRow();
	}

	/**
	 * Moves the driver's cursor to its insert row; the update calls that follow fill that row
	 * until insertRow.
	 */
	public void moveToInsertRow() throws SQLException {
		delegated.moveToInsertRow();
	}

	/**
	 * Returns false once past the last row; the driver decides what a further next does.
	 */
	public boolean next() throws SQLException {
		return delegated.next();
	}

	public boolean previous() throws SQLException {
		return delegated.previous();
	}

	public void refreshRow() throws SQLException {
		delegated.refreshRow();
	}

	public boolean relative(int rows) throws SQLException {
		return delegated.relative(rows);
	}

	public boolean rowDeleted() throws SQLException {
		return delegated.rowDeleted();
	}

	public boolean rowInserted() throws SQLException {
		return delegated.rowInserted();
	}

	public boolean rowUpdated() throws SQLException {
		return delegated.rowUpdated();
	}

	/**
	 * A hint applied to the driver's result set alone.
	 */
	public void setFetchDirection(int direction) throws SQLException {
		delegated.setFetchDirection(direction);
	}

	/**
	 * Changes the driver's fetch size for this result set only; the statement's value is not
	 * changed.
	 */
	public void setFetchSize(int rows) throws SQLException {
		delegated.setFetchSize(rows);
	}

	/**
	 * Forwarded, so unwrapping reaches past this wrapper to the driver's objects; getStatement on
	 * what is returned reports the driver's statement, not the wrapper.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return delegated.unwrap(iface);
	}

	/**
	 * Update methods change the current row only inside the driver's result set; nothing reaches
	 * the database until updateRow or insertRow, which are forwarded too.
	 */
	public void updateArray(String columnLabel, Array x) throws SQLException {
		delegated.updateArray(columnLabel, x);
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		delegated.updateArray(columnIndex, x);
	}

	/**
	 * The int and long length variants both forward with the length type unchanged, so the
	 * driver's matching overload runs.
	 */
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		delegated.updateAsciiStream(columnLabel, x, length);
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		delegated.updateAsciiStream(columnLabel, x, length);
	}

	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		delegated.updateAsciiStream(columnLabel, x);
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		delegated.updateAsciiStream(columnIndex, x, length);
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		delegated.updateAsciiStream(columnIndex, x, length);
	}

	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		delegated.updateAsciiStream(columnIndex, x);
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		delegated.updateBigDecimal(columnLabel, x);
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		delegated.updateBigDecimal(columnIndex, x);
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		delegated.updateBinaryStream(columnLabel, x, length);
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		delegated.updateBinaryStream(columnLabel, x, length);
	}

	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		delegated.updateBinaryStream(columnLabel, x);
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		delegated.updateBinaryStream(columnIndex, x, length);
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		delegated.updateBinaryStream(columnIndex, x, length);
	}

	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		delegated.updateBinaryStream(columnIndex, x);
	}

	/**
	 * The length is passed through unchanged.
	 */
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException {
		delegated.updateBlob(columnLabel, x, length);
	}

	public void updateBlob(String columnLabel, InputStream x) throws SQLException {
		delegated.updateBlob(columnLabel, x);
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		delegated.updateBlob(columnLabel, x);
	}

	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		delegated.updateBlob(columnIndex, x, length);
	}

	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		delegated.updateBlob(columnIndex, x);
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		delegated.updateBlob(columnIndex, x);
	}

	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		delegated.updateBoolean(columnLabel, x);
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		delegated.updateBoolean(columnIndex, x);
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		delegated.updateByte(columnLabel, x);
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		delegated.updateByte(columnIndex, x);
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		delegated.updateBytes(columnLabel, x);
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		delegated.updateBytes(columnIndex, x);
	}

	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException {
		delegated.updateCharacterStream(columnLabel, x, length);
	}

	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		delegated.updateCharacterStream(columnLabel, x, length);
	}

	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
		delegated.updateCharacterStream(columnLabel, x);
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		delegated.updateCharacterStream(columnIndex, x, length);
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		delegated.updateCharacterStream(columnIndex, x, length);
	}

	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		delegated.updateCharacterStream(columnIndex, x);
	}

	public void updateClob(String columnLabel, Reader x, long length) throws SQLException {
		delegated.updateClob(columnLabel, x, length);
	}

	public void updateClob(String columnLabel, Reader x) throws SQLException {
		delegated.updateClob(columnLabel, x);
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {
		delegated.updateClob(columnLabel, x);
	}

	public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
		delegated.updateClob(columnIndex, x, length);
	}

	public void updateClob(int columnIndex, Reader x) throws SQLException {
		delegated.updateClob(columnIndex, x);
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		delegated.updateClob(columnIndex, x);
	}

	public void updateDate(String columnLabel, Date x) throws SQLException {
		delegated.updateDate(columnLabel, x);
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		delegated.updateDate(columnIndex, x);
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		delegated.updateDouble(columnLabel, x);
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		delegated.updateDouble(columnIndex, x);
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		delegated.updateFloat(columnLabel, x);
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		delegated.updateFloat(columnIndex, x);
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		delegated.updateInt(columnLabel, x);
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		delegated.updateInt(columnIndex, x);
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		delegated.updateLong(columnLabel, x);
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		delegated.updateLong(columnIndex, x);
	}

	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		delegated.updateNCharacterStream(columnLabel, x, length);
	}

	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
		delegated.updateNCharacterStream(columnLabel, x);
	}

	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		delegated.updateNCharacterStream(columnIndex, x, length);
	}

	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		delegated.updateNCharacterStream(columnIndex, x);
	}

	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException {
		delegated.updateNClob(columnLabel, x, length);
	}

	public void updateNClob(String columnLabel, Reader x) throws SQLException {
		delegated.updateNClob(columnLabel, x);
	}

	public void updateNClob(String columnLabel, NClob x) throws SQLException {
		delegated.updateNClob(columnLabel, x);
	}

	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
		delegated.updateNClob(columnIndex, x, length);
	}

	public void updateNClob(int columnIndex, Reader x) throws SQLException {
		delegated.updateNClob(columnIndex, x);
	}

	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		delegated.updateNClob(columnIndex, x);
	}

	public void updateNString(String columnLabel, String x) throws SQLException {
		delegated.updateNString(columnLabel, x);
	}

	public void updateNString(int columnIndex, String x) throws SQLException {
		delegated.updateNString(columnIndex, x);
	}

	/**
	 * Sets the column to SQL NULL in the driver's row buffer.
	 */
	public void updateNull(String columnLabel) throws SQLException {
		delegated.updateNull(columnLabel);
	}

	public void updateNull(int columnIndex) throws SQLException {
		delegated.updateNull(columnIndex);
	}

	/**
	 * scaleOrLength is passed through as is; the driver reads it as decimal digits or as a stream
	 * length, depending on the type of x.
	 */
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		delegated.updateObject(columnLabel, x, scaleOrLength);
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		delegated.updateObject(columnLabel, x);
	}

	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		delegated.updateObject(columnIndex, x, scaleOrLength);
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		delegated.updateObject(columnIndex, x);
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		delegated.updateRef(columnLabel, x);
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {
		delegated.updateRef(columnIndex, x);
	}

	/**
	 * Writes the changes made by the update methods to the current row in the database, through
	 * the driver.
	 */
	public void updateRow() throws SQLException {
		delegated.updateRow();
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		delegated.updateRowId(columnLabel, x);
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		delegated.updateRowId(columnIndex, x);
	}

	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
		delegated.updateSQLXML(columnLabel, x);
	}

	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		delegated.updateSQLXML(columnIndex, x);
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		delegated.updateShort(columnLabel, x);
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		delegated.updateShort(columnIndex, x);
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		delegated.updateString(columnLabel, x);
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		delegated.updateString(columnIndex, x);
	}

	public void updateTime(String columnLabel, Time x) throws SQLException {
		delegated.updateTime(columnLabel, x);
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
		delegated.updateTime(columnIndex, x);
	}

	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		delegated.updateTimestamp(columnLabel, x);
	}

	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		delegated.updateTimestamp(columnIndex, x);
	}

	/**
	 * Reports on the last getter the driver served; since every getter forwards, the answer
	 * matches the calls made through this wrapper.
	 */
	public boolean wasNull() throws SQLException {
		return delegated.wasNull();
	}
}
