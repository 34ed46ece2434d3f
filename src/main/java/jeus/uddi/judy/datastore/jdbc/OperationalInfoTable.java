package jeus.uddi.judy.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import jeus.uddi.judy.datatype.response.OperationalInfo;
import jeus.uddi.judy.util.MultiVersionSupport;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

/**
 * This class executes operations on the OperationalInfo entity table.
 */
public class OperationalInfoTable
{
	private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.uddi.datastore");
	
	static String insertSQL = null;
	static String selectSQL = null;
	static String markDeletedSQL = null;
	static String deleteSQL = null;
	static String modifySQL = null;
	static String modifyIncludingChildrenSQL = null;
	static String selectByPublisherSQL = null;
	static String selectDeletedEntitySQL = null;

	/**
	 * Statements are built once at class load. The column order in each one fixes the parameter
	 * and column indices used by the methods below, so a change to a statement must be matched
	 * there.
	 */
	static
	{
		StringBuffer sql = null;

		// Create the INSERT SQL statement.
		sql = new StringBuffer(350);
		sql.append("INSERT INTO OPERATIONAL_INFO (");
		sql.append("ENTITY_KEY,");
		sql.append("FORMAT_KEY,");
		sql.append("CREATED,");
		sql.append("MODIFIED,");
		sql.append("MODIFIED_INCLUDING_CHILDREN,");
		sql.append("NODE_ID,");
		sql.append("AUTHORIZED_NAME,");
		// DELETED holds the text 'true' or 'false', not a boolean. insert writes 'false',
		// markAsDeleted writes 'true', and selectDeletedEntitySQL filters on 'true'.
		sql.append("DELETED) ");
		sql.append("VALUES (?,?,?,?,?,?,?,?)");
		insertSQL = sql.toString();

		// Create the SELECT SQL statement.
		sql = new StringBuffer(200);
		sql.append("SELECT ");
		sql.append("CREATED,");
		sql.append("MODIFIED,");
		sql.append("MODIFIED_INCLUDING_CHILDREN,");
		sql.append("NODE_ID,");
		sql.append("AUTHORIZED_NAME ");
		sql.append("FROM OPERATIONAL_INFO ");
		// Lookups go by FORMAT_KEY. Most methods below derive it from the entity key through
		// MultiVersionSupport before binding it.
		sql.append("WHERE FORMAT_KEY=?");
		selectSQL = sql.toString();

		// Create the DELETE SQL statement.
		sql = new StringBuffer(100);
		sql.append("DELETE FROM OPERATIONAL_INFO ");
		sql.append("WHERE FORMAT_KEY=?");
		deleteSQL = sql.toString();
		
		// Create the UPDATE markAsDeleted SQL statement.
		sql = new StringBuffer(100);
		sql.append("UPDATE OPERATIONAL_INFO ");
		sql.append("SET DELETED='true',");
		sql.append("MODIFIED=?,");
		sql.append("MODIFIED_INCLUDING_CHILDREN=? ");
		sql.append("WHERE FORMAT_KEY=?");
		markDeletedSQL = sql.toString();		

		// Create the UPDATE SQL statement.
		sql = new StringBuffer(150);
		sql.append("UPDATE OPERATIONAL_INFO ");
		sql.append("SET MODIFIED=?,");
		sql.append("MODIFIED_INCLUDING_CHILDREN=? ");
		sql.append("WHERE FORMAT_KEY=? ");
		modifySQL = sql.toString();

		// Create the UPDATE including children SQL statement.
		sql = new StringBuffer(100);
		sql.append("UPDATE OPERATIONAL_INFO ");
		sql.append("SET MODIFIED_INCLUDING_CHILDREN=? ");
		sql.append("WHERE FORMAT_KEY=? ");
		modifyIncludingChildrenSQL = sql.toString();

		// Create the selectByPublisherID SQL statement.
		sql = new StringBuffer(100);
		sql.append("SELECT ");
		sql.append("FORMAT_KEY ");
		sql.append("FROM OPERATIONAL_INFO ");
		sql.append("WHERE AUTHORIZED_NAME=?");
		selectByPublisherSQL = sql.toString();
		
		// Create the selectDeletedEntity SQL statement.
		sql = new StringBuffer(100);
		sql.append("SELECT ");
		sql.append("CREATED,");
		sql.append("MODIFIED,");
		sql.append("MODIFIED_INCLUDING_CHILDREN,");
		sql.append("NODE_ID,");
		sql.append("AUTHORIZED_NAME,");
		// ENTITY_KEY comes last, as column 6. The marked-as-deleted loop builds each value object
		// from it rather than from FORMAT_KEY.
		sql.append("ENTITY_KEY ");
		sql.append("FROM OPERATIONAL_INFO ");
		sql.append("WHERE DELETED='true'");
		selectDeletedEntitySQL = sql.toString();
	}


	/////////////////////////
	// Public methods
	/////////////////////////


	/**
	 * Inserts an OPERATIONAL_INFO table record.
	 *
	 * @param operationalInfo - operationalInfo
	 * @param con - DB Connection
	 *
	 * @exception java.sql.SQLException
	 */
	public static void insert(OperationalInfo operationalInfo, Connection con)
	throws java.sql.SQLException
	{
		// Writes a new, not-deleted row whose three timestamps are the same instant, then copies
		// that instant back to the value object. The value object is only updated after
		// executeUpdate returns without an exception.
		PreparedStatement insertPstatement = null;
		// Get the system date & time.
		Timestamp timeNow = new Timestamp(System.currentTimeMillis());

		try
		{
			String entityKey = operationalInfo.getEntityKey();
			// FORMAT_KEY is derived from the entity key, while ENTITY_KEY keeps the key exactly as
			// given.
			String formatKey = MultiVersionSupport.transformEntityKeyToFormatKey(entityKey);
			String nodeID = operationalInfo.getNodeID();
			String authorizedName = operationalInfo.getAuthorizedName();

			// Prepare the insert statement.
			insertPstatement = con.prepareStatement(insertSQL);

			// Set the values on the insert statement.
			insertPstatement.setString(1, entityKey);
			insertPstatement.setString(2, formatKey);
			// One timestamp, taken before the statement is prepared, fills CREATED, MODIFIED and
			// MODIFIED_INCLUDING_CHILDREN, so the row and the value object agree to the
			// millisecond.
			insertPstatement.setTimestamp(3, timeNow);
			insertPstatement.setTimestamp(4, timeNow);
			insertPstatement.setTimestamp(5, timeNow);
			insertPstatement.setString(6, nodeID);
			insertPstatement.setString(7, authorizedName);
			insertPstatement.setString(8, "false");

			if (logger.isLoggable(JeusMessage_UDDI._3511_LEVEL))
			{
				StringBuffer sqlString = new StringBuffer();
				sqlString.append("insert into OPERATIONAL_INFO table:\n\n");
				sqlString.append("\t").append(insertSQL).append("\n");
				sqlString.append("\t ENTITY_KEY=").append(entityKey).append("\n");
				sqlString.append("\t FORMAT_KEY=").append(formatKey).append("\n");
				sqlString.append("\t CREATED=").append(timeNow.toString()).append("\n");
				sqlString.append("\t MODIFIED=").append(timeNow.toString()).append("\n");
				sqlString.append("\t MODIFIED_INCLUDING_CHILDREN=").append(timeNow.toString()).append("\n");
				sqlString.append("\t NODE_ID=").append(nodeID).append("\n");
				sqlString.append("\t AUTHORIZED_NAME=").append(authorizedName).append("\n");
				logger.log(JeusMessage_UDDI._3511_LEVEL, JeusMessage_UDDI._3511, new String[] { OperationalInfoTable.class.getName(), sqlString.toString() });
			}

			// Do the SQL.
			insertPstatement.executeUpdate();

			// Set the created and modified fields of the value object.
			Calendar dateTime = Calendar.getInstance();
			dateTime.setTime(timeNow);
			// The same Calendar instance is passed to all three setters.
			operationalInfo.setCreated(dateTime);
			operationalInfo.setModified(dateTime);
			operationalInfo.setModifiedIncludingChildren(dateTime);

			
		}
		catch (java.sql.SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			// Close the prepared statement.
			try
			{ insertPstatement.close(); }
			catch (Exception ignore)
			{}
		}
	}


	/**
	 * Selects an OPERATIONAL_INFO table record.
	 *
	 * @param entityKey - entityKey
	 * @param con - DB Connection
	 * @return operationalInfo - operationalInfo
	 * @exception java.sql.SQLException
	 */
	public static OperationalInfo select(String entityKey, Connection con)
	throws java.sql.SQLException
	{
		// Stays null when no row matches. Only the first matching row is read.
		OperationalInfo operationalInfo = null;
		PreparedStatement selectPstatement = null;
		ResultSet rs = null;

		try
		{
			String formatKey = MultiVersionSupport.transformEntityKeyToFormatKey(entityKey);

			// Prepare the select statement.
			selectPstatement = con.prepareStatement(selectSQL);

			// Set the values on the select statement.
			selectPstatement.setString(1, formatKey);

			if (logger.isLoggable(JeusMessage_UDDI._3512_LEVEL))
			{
				StringBuffer sqlString = new StringBuffer();
				sqlString.append("select from OPERATIONAL_INFO table:\n\n");
				sqlString.append("\t").append(selectSQL).append("\n");
				sqlString.append("\t FORMAT_KEY=").append(formatKey).append("\n");
				logger.log(JeusMessage_UDDI._3512_LEVEL, JeusMessage_UDDI._3512, new String[] { OperationalInfoTable.class.getName(), sqlString.toString() });
			}

			// Get the result set from the select statement.
			rs = selectPstatement.executeQuery();

			// Read the first row of the result set, if any.
			if (rs.next())
			{
				// Create a new OperationalInfo value object.
				operationalInfo = new OperationalInfo(entityKey);

				// Set the values in the value object.
				java.util.Calendar created = java.util.Calendar.getInstance();
				// CREATED is read without a null check. The two modification times may be NULL,
				// and then they stay unset on the value object.
				created.setTime(rs.getTimestamp(1));
				operationalInfo.setCreated(created);
				if (rs.getTimestamp(2) != null)
				{
					java.util.Calendar modified = java.util.Calendar.getInstance();
					modified.setTime(rs.getTimestamp(2));
					operationalInfo.setModified(modified);
				}
				if (rs.getTimestamp(3) != null)
				{
					java.util.Calendar modifiedIncludingChildren = java.util.Calendar.getInstance();
					modifiedIncludingChildren.setTime(rs.getTimestamp(3));
					operationalInfo.setModifiedIncludingChildren(modifiedIncludingChildren);
				}
				operationalInfo.setNodeID(rs.getString(4));
				operationalInfo.setAuthorizedName(rs.getString(5));
			}
		}
		catch (java.sql.SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			// Close the ResultSet and the PreparedStatement statement.
			try
			{ rs.close(); }
			catch (Exception ignore) {}

			// Closed in its own try so that a failure closing the ResultSet does not skip this
			// close. That failure includes a NullPointerException when the query never ran.
			try
			{ selectPstatement.close(); }
			catch (Exception ignore) {}
		}

		// Return the value object or null.
		return operationalInfo;
	}


	/**
	 * Deletes an OPERATIONAL_INFO table record.
	 *
	 * @param entityKey - entityKey
	 * @param con - DB Connection
	 * @exception java.sql.SQLException
	 */
	public static void delete(String entityKey, Connection con)
	throws java.sql.SQLException
	{
		PreparedStatement deletePstatement = null;

		try
		{
			// The key is transformed through MultiVersionSupport before it is bound to FORMAT_KEY,
			// as in the other methods of this class.
			String formatKey = MultiVersionSupport.transformEntityKeyToFormatKey(entityKey);

			// Prepare the delete statement.
			deletePstatement = con.prepareStatement(deleteSQL);

			// Set the values on the delete statement.
			deletePstatement.setString(1, formatKey);

			if (logger.isLoggable(JeusMessage_UDDI._3513_LEVEL))
			{
				StringBuffer sqlString = new StringBuffer();
				sqlString.append("delete from OPERATIONAL_INFO table:\n\n");
				sqlString.append("\t").append(deleteSQL).append("\n");
				sqlString.append("\t FORMAT_KEY=").append(formatKey).append("\n");
				logger.log(JeusMessage_UDDI._3513_LEVEL, JeusMessage_UDDI._3513, new String[] { OperationalInfoTable.class.getName(), sqlString.toString() });
			}

			// Do the SQL.
			deletePstatement.executeUpdate();
		}
		catch (java.sql.SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			// Close the prepared statement.
			try
			{ deletePstatement.close(); }
			catch (Exception ignore) {}
		}
	}

	/**
	 * Marks an OPERATIONAL_INFO table record as deleted.
	 *
	 * @param entityKey - entityKey
	 * @param con - DB Connection
	 * @exception java.sql.SQLException
	 */
	public static void markAsDeleted(String entityKey, Connection con)
	throws java.sql.SQLException
	{
		// Soft delete: the row stays, DELETED becomes 'true', and both modification times are set
		// to the current instant. There is no catch, so an SQLException reaches the caller after
		// the statement is closed.
		PreparedStatement updatePstatement = null;
		// Get the system date & time.
		Timestamp timeNow = new Timestamp(System.currentTimeMillis());

		try
		{
			String formatKey = MultiVersionSupport.transformEntityKeyToFormatKey(entityKey);

			// Prepare the update statement.
			updatePstatement = con.prepareStatement(markDeletedSQL);

			// Set the values on the update statement.
			updatePstatement.setTimestamp(1, timeNow);
			updatePstatement.setTimestamp(2, timeNow);
			updatePstatement.setString(3, formatKey);

			if (logger.isLoggable(JeusMessage_UDDI._3513_LEVEL))
			{
				StringBuffer sqlString = new StringBuffer();
				sqlString.append("update from OPERATIONAL_INFO table:\n\n");
				sqlString.append("\t").append(markDeletedSQL).append("\n");
				sqlString.append("\t FORMAT_KEY=").append(formatKey).append("\n");
				logger.log(JeusMessage_UDDI._3513_LEVEL, JeusMessage_UDDI._3513, new String[] { OperationalInfoTable.class.getName(), sqlString.toString() });
			}

			// Do the SQL.
			updatePstatement.executeUpdate();
		}
		finally
		{
			// Close the prepared statement.
			try
			{ updatePstatement.close(); }
			catch (Exception ignore) {}
		}
		
	}
	
	/**
	 * Updates an OPERATIONAL_INFO table record.
	 *
	 * @param entityKey - entityKey
	 * @param con - DB Connection
	 * @return operationalInfo - operationalInfo
	 * @exception java.sql.SQLException
	 */
	public static OperationalInfo modify(String entityKey, Connection con)
	throws java.sql.SQLException
	{
		// Sets both modification times to the current instant. Returns the row as re-read by
		// select, or null if no row has this key.
		PreparedStatement updatePstatement = null;
		// Get the system date & time.
		Timestamp timeNow = new Timestamp(System.currentTimeMillis());

		try
		{
			String formatKey = MultiVersionSupport.transformEntityKeyToFormatKey(entityKey);

			// Prepare the update statement.
			updatePstatement = con.prepareStatement(modifySQL);

			// Set the values on the update statement.
			updatePstatement.setTimestamp(1, timeNow);
			updatePstatement.setTimestamp(2, timeNow);
			updatePstatement.setString(3, formatKey);

			if (logger.isLoggable(JeusMessage_UDDI._3514_LEVEL))
			{
				StringBuffer sqlString = new StringBuffer();
				sqlString.append("update OPERATIONAL_INFO table:\n\n");
				sqlString.append("\t").append(modifySQL).append("\n");
				sqlString.append("\t FORMAT_KEY=").append(formatKey).append("\n");
				sqlString.append("\t MODIFIED=").append(timeNow.toString()).append("\n");
				sqlString.append("\t MODIFIED_INCLUDING_CHILDREN=").append(timeNow.toString()).append("\n");
				logger.log(JeusMessage_UDDI._3514_LEVEL, JeusMessage_UDDI._3514, new String[] { OperationalInfoTable.class.getName(), sqlString.toString() });
			}

			// Do the SQL.
			updatePstatement.executeUpdate();
			// The update statement is still open during this read. It is closed in the finally
			// block only after select returns.
			return select(entityKey, con);
		}
		catch (java.sql.SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			// Close the prepared statement.
			try
			{ updatePstatement.close(); }
			catch (Exception ignore) {}
		}
	}
	
	/**
	 * Updates an OPERATIONAL_INFO table record set the MODIFIED_INCLUDING_CHILDREN field.
	 *
	 * @param entityKey - entityKey
	 * @param dateTime - DateTime
	 * @param con - DB Connection
	 */
	public static OperationalInfo modifyIncludingChildren(String entityKey, Timestamp dateTime, Connection con)
	throws java.sql.SQLException
	{
		PreparedStatement updatePstatement = null;
		Timestamp timeNow = null;
		// A null dateTime means the current time. Otherwise the caller's instant is stored as
		// given. Only MODIFIED_INCLUDING_CHILDREN changes; MODIFIED is left as it was.
		if (dateTime == null)
		{
			// Get the system date & time.
			timeNow = new Timestamp(System.currentTimeMillis());
		}
		else
		{
			timeNow = dateTime;
		}

		try
		{
			String formatKey = MultiVersionSupport.transformEntityKeyToFormatKey(entityKey);

			// Prepare the update statement.
			updatePstatement = con.prepareStatement(modifyIncludingChildrenSQL);

			// Set the values on the update statement.
			updatePstatement.setTimestamp(1, timeNow);
			updatePstatement.setString(2, formatKey);

			if (logger.isLoggable(JeusMessage_UDDI._3514_LEVEL))
			{
				StringBuffer sqlString = new StringBuffer();
				sqlString.append("update OPERATIONAL_INFO table:\n\n");
				sqlString.append("\t").append(modifyIncludingChildrenSQL).append("\n");
				sqlString.append("\t FORMAT_KEY=").append(formatKey).append("\n");
				sqlString.append("\t MODIFIED_INCLUDING_CHILDREN=").append(timeNow.toString()).append("\n");
				logger.log(JeusMessage_UDDI._3515_LEVEL, JeusMessage_UDDI._3515, new String[] { OperationalInfoTable.class.getName(), sqlString.toString() });
			}

			// Do the SQL.
			updatePstatement.executeUpdate();
			return select(entityKey, con);
		}
		catch (java.sql.SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			// Close the prepared statement.
			try
			{ updatePstatement.close(); }
			catch (Exception ignore) {}
		}
	}


	/**
	 * Returns all entity keys with the specified publisherID.
	 *
	 * @param publisherID - publisherID
	 * @param con - DB Connection
	 */
	public static Vector selectByPublisherID(String publisherID, Connection con)
	throws java.sql.SQLException
	{
		// Matches publisherID against AUTHORIZED_NAME as given, with no key transformation.
		// Returns FORMAT_KEY strings, not entity keys. The Vector is empty, never null, when
		// nothing matches.
		Vector vec = new Vector();
		PreparedStatement selectPstatement = null;
		ResultSet rs = null;

		try
		{
			// Prepare the select statement.
			selectPstatement = con.prepareStatement(selectByPublisherSQL);

			// Set the values on the select statement.
			selectPstatement.setString(1, publisherID);

			// Get the result set from the select statement.
			rs = selectPstatement.executeQuery();

			// Loop through all rows in the result set.
			while (rs.next())
			{
				// Get the value and add to the vector.
				String value = rs.getString(1);
				vec.add(value);
			}
		}
		finally
		{
			// Close the ResultSet and the PreparedStatement statement.
			try
			{ rs.close(); }
			catch (Exception ignore) {}

			try
			{ selectPstatement.close(); }
			catch (Exception ignore) {}
		}

		// Return the Vector.
		return vec;
	}
	
	/**
	 * Returns all entities marked for deletion.
	 *
	 * @param con - DB Connection
	 */
	public static Vector selectMarkedEntityAsDeleted(Connection con)
	throws java.sql.SQLException
	{
		// Returns one value object per row with DELETED='true', keyed by ENTITY_KEY. The Vector is
		// empty when no row is marked.
		Vector vec = new Vector();
		PreparedStatement selectPstatement = null;
		ResultSet rs = null;

		try
		{
			// Prepare the select statement.
			selectPstatement = con.prepareStatement(selectDeletedEntitySQL);

			// Get the result set from the select statement.
			rs = selectPstatement.executeQuery();

			// Loop through all rows in the result set.
			while (rs.next())
			{
				// Column 6 is ENTITY_KEY in selectDeletedEntitySQL, so the value object carries
				// the stored entity key rather than the format key.
				OperationalInfo operationalInfo = new OperationalInfo(rs.getString(6));
				// Set the values in the value object.
				java.util.Calendar created = java.util.Calendar.getInstance();
				created.setTime(rs.getTimestamp(1));
				operationalInfo.setCreated(created);
				// As in select, CREATED is read unchecked, while a NULL modification time leaves
				// that field unset.
				if (rs.getTimestamp(2) != null)
				{
					java.util.Calendar modified = java.util.Calendar.getInstance();
					modified.setTime(rs.getTimestamp(2));
					operationalInfo.setModified(modified);
				}
				if (rs.getTimestamp(3) != null)
				{
					java.util.Calendar modifiedIncludingChildren = java.util.Calendar.getInstance();
					modifiedIncludingChildren.setTime(rs.getTimestamp(3));
					operationalInfo.setModifiedIncludingChildren(modifiedIncludingChildren);
				}
				operationalInfo.setNodeID(rs.getString(4));
				operationalInfo.setAuthorizedName(rs.getString(5));
				vec.add(operationalInfo);
			}
		}
		catch (java.sql.SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			// Close the ResultSet and the PreparedStatement statement.
			try
			{ rs.close(); }
			catch (Exception ignore) {}

			// Closed in its own try so that a failure closing the ResultSet does not skip this
			// close.
			try
			{ selectPstatement.close(); }
			catch (Exception ignore) {}
		}

		// Return the Vector.
		return vec;
	}	
	
}
