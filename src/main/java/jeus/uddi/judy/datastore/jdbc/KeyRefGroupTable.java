package jeus.uddi.judy.datastore.jdbc;

import com.renmeno.juddi.datatype.KeyedReference;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import jeus.uddi.judy.datatype.KeyedReferenceGroup;
import jeus.uddi.judy.util.MultiVersionSupport;

/**
 * Writes the keyedReferenceGroups of one entity's categoryBag into the group tables of its kind
 * (BUSINESS, SERVICE, BINDING or TMODEL): &lt;kind&gt;_CATEGORY_KEY_REF_GRP holds each group's
 * tModel key as a format key, &lt;kind&gt;_CATEGORY_GRP_KEY_REF its keyed references as given. The
 * entity key may be given in any key form; it is stored as the entity tables store it.
 */
public class KeyRefGroupTable {

	private KeyRefGroupTable() {
	}

	/** Replaces the stored groups of the entity with the given ones (KeyedReferenceGroup objects). */
	public static void save(String kind, String entityKey, Vector groups, Connection connection) throws SQLException {
		String key = "TMODEL".equals(kind) ? MultiVersionSupport.transformEntityKeyToFormatKey(entityKey)
				: MultiVersionSupport.transformEntityKeyToUUID(entityKey);
		String[] tables = {kind + "_CATEGORY_GRP_KEY_REF", kind + "_CATEGORY_KEY_REF_GRP"};
		for (int i = 0; i < tables.length; i++) {
			PreparedStatement delete = connection.prepareStatement("DELETE FROM " + tables[i] + " WHERE " + kind + "_KEY=?");
			try {
				delete.setString(1, key);
				delete.executeUpdate();
			} finally {
				delete.close();
			}
		}
		PreparedStatement group = connection.prepareStatement("INSERT INTO " + tables[1] + " (" + kind
				+ "_KEY,KEY_REF_GROUP_ID,TMODEL_KEY_REF) VALUES (?,?,?)");
		PreparedStatement reference = connection.prepareStatement("INSERT INTO " + tables[0] + " (" + kind
				+ "_KEY,KEY_REF_GROUP_ID,KEY_REF_ID,TMODEL_KEY_REF,KEY_NAME,KEY_VALUE) VALUES (?,?,?,?,?,?)");
		try {
			for (int i = 0; i < groups.size(); i++) {
				KeyedReferenceGroup krg = (KeyedReferenceGroup) groups.elementAt(i);
				group.setString(1, key);
				group.setInt(2, i);
				group.setString(3, MultiVersionSupport.transformEntityKeyToFormatKey(krg.getTModelKey()));
				group.executeUpdate();
				Vector refs = krg.getKeyedReferenceVector() == null ? new Vector() : krg.getKeyedReferenceVector();
				for (int j = 0; j < refs.size(); j++) {
					KeyedReference ref = (KeyedReference) refs.elementAt(j);
					reference.setString(1, key);
					reference.setInt(2, i);
					reference.setInt(3, j);
					reference.setString(4, ref.getTModelKey());
					reference.setString(5, ref.getKeyName());
					reference.setString(6, ref.getKeyValue());
					reference.executeUpdate();
				}
			}
		} finally {
			group.close();
			reference.close();
		}
	}
}
