/*
 * Loads the keyed references that TMODEL_CATEGORY_GRP_KEY_REF holds for one tModel and one group
 * number, in KEY_REF_ID order, which is the order KeyRefGroupTable.save gave them. Unlike the
 * business, service and binding readers, it turns the key into its format-key form, because save
 * stores TMODEL keys in that form.
 */
package jeus.uddi.judy.datastore.jdbc;

import com.renmeno.juddi.datatype.KeyedReference;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jeus.uddi.judy.util.MultiVersionSupport;

/**
 * Reads the keyed references of one keyedReferenceGroup of a tModel's categoryBag.
 */
class TModelCategoryKeyRefGroupKeyRefTable {

	/**
	 * Built once in the static block; its placeholders are the tModel key and the group ID.
	 */
	static String selectSQL;

	static {
		StringBuffer sql = new StringBuffer(200);
		sql.append("SELECT TMODEL_KEY_REF,KEY_NAME,KEY_VALUE ");
		sql.append("FROM TMODEL_CATEGORY_GRP_KEY_REF ");
		sql.append("WHERE TMODEL_KEY=? AND KEY_REF_GROUP_ID=? ");
		sql.append("ORDER BY KEY_REF_ID");
		selectSQL = sql.toString();
	}

	/**
	 * Returns the group's KeyedReference objects in the order they were stored. The entity key
	 * may be given in any key form.
	 */
	static Vector select(String entityKey, int keyRefGroupID, Connection connection) throws SQLException {
		Vector keyedReferences = new Vector();
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			statement = connection.prepareStatement(selectSQL);
			// The format-key conversion must match the one in KeyRefGroupTable.save, or stored
			// rows would not be found.
			statement.setString(1, MultiVersionSupport.transformEntityKeyToFormatKey(entityKey));
			statement.setInt(2, keyRefGroupID);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				KeyedReference keyedReference = new KeyedReference();
				keyedReference.setTModelKey(resultSet.getString(1));
				keyedReference.setKeyName(resultSet.getString(2));
				keyedReference.setKeyValue(resultSet.getString(3));
				keyedReferences.addElement(keyedReference);
			}
		} finally {
			// An exception from the try block still propagates, because null variables and close
			// failures are swallowed here.
			try { resultSet.close(); } catch (Exception e) {}
			try { statement.close(); } catch (Exception e) {}
		}
		return keyedReferences;
	}
}
