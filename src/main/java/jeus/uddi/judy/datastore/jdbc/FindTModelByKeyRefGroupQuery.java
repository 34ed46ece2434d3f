/*
 * Finds the keys of tModels that carry a category keyed reference group matching a requested one,
 * optionally limited to keys a parent query already found. select builds SQL from the static base
 * query plus the conditions added by appendWhere, appendIn and appendOrderBy, runs it, and
 * converts each stored format key back to a UDDI key. When the requested group lists keyed
 * references, the stored references of each row's group are loaded and compared. Accepted keys are
 * gathered once each in result order.
 */
package jeus.uddi.judy.datastore.jdbc;

import com.renmeno.juddi.datatype.request.FindQualifiers;
import com.renmeno.juddi.util.jdbc.DynamicQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jeus.uddi.judy.datatype.KeyedReferenceGroup;
import jeus.uddi.judy.util.MultiVersionSupport;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

//
// This inquiry finds a list of tModels matching a criteria.
//
public class FindTModelByKeyRefGroupQuery {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.datastore");
    /**
     * Base query joining tModels to their category groups; its WHERE join means appended
     * conditions start with AND and end with a space.
     */
    static String selectSQL;

    static {
        StringBuffer sbSQL = new StringBuffer(200);

        sbSQL.append("SELECT T.TMODEL_KEY,T.LAST_UPDATE,KEY_REF_GROUP_ID ");
        sbSQL.append("FROM TMODEL T,");
        sbSQL.append("TMODEL_CATEGORY_KEY_REF_GRP G ");
        sbSQL.append("WHERE G.TMODEL_KEY = T.TMODEL_KEY ");
        selectSQL = sbSQL.toString();
    }

    /**
     * Returns a new Vector of distinct tModel keys sorted by last update, or keysIn itself when it
     * is non-null but empty; a null keysIn leaves tModel keys unrestricted.
     */
    public static Vector select(KeyedReferenceGroup keyedReferenceGroup,
                                Vector keysIn,
                                FindQualifiers qualifiers,
                                Connection connection)
            throws SQLException {
        /*  If keysIn exists but the array is empty signifying that the parent
         *  query did not provide any keys that would meet it's search criteria.
         *  Without keys to search on the query cannot proceed.  Return the empty
         *  keysIn array and don't execute the SQL.
         */
        if ((keysIn != null) && (keysIn.size() == 0)) {
            return keysIn;
        }

        Vector keysOut = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        //Build the where clause
        DynamicQuery sql = new DynamicQuery(selectSQL);
        // The tModel-reference value must be added before the IN-list values, because values bind
        // in the order their ? markers appear.
        appendWhere(sql, keyedReferenceGroup);
        appendIn(sql, keysIn);
        appendOrderBy(sql, qualifiers);

        //Execute the query
        try {
            //Log the SQL
            if (logger.isLoggable(JeusMessage_UDDI._3331_LEVEL)) {
                logger.log(JeusMessage_UDDI._3331_LEVEL, JeusMessage_UDDI._3331,
                        new String[]{FindTModelByKeyRefGroupQuery.class.getName(),
                                sql.toString()});
            }

            pstmt = sql.buildPreparedStatement(connection);
            rs = pstmt.executeQuery();
            String tModelKey;
            String condensedKey;
            int keyedRefGroupID;
            while (rs.next()) {
                condensedKey = rs.getString(1);
                // TMODEL_KEY holds format keys, so they are converted back with
                // transformFormatKeyToUDDIKey rather than from a UUID as service keys are.
                tModelKey = MultiVersionSupport.transformFormatKeyToUDDIKey(condensedKey,
                        connection);
                Vector keyRefs = keyedReferenceGroup.getKeyedReferenceVector();
                // An empty or null reference list means the WHERE match on the group's tModel
                // suffices, so no per-row lookup is made.
                boolean possibleMatch = keyRefs == null || keyRefs.isEmpty();

                if (!possibleMatch) {
                    // KEY_REF_GROUP_ID picks out this row's group among the several one tModel may
                    // hold, so only that group's stored references are loaded.
                    keyedRefGroupID = rs.getInt(3);
                    Vector dbkeyRefs = TModelCategoryKeyRefGroupKeyRefTable.select(
                            tModelKey, keyedRefGroupID, connection);
                    possibleMatch = FindBusinessByKeyRefGroupQuery.isSubset(keyRefs, dbkeyRefs);
                }

                // Several matching groups of one tModel give several rows; only the first is kept,
                // so the result order follows LAST_UPDATE.
                if (possibleMatch && !keysOut.contains(tModelKey)) {
                    keysOut.addElement(tModelKey);
                }
            }
        } finally {
            // When statement building fails, rs and pstmt are still null; the close exceptions are
            // swallowed and the original SQLException propagates.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return keysOut;
    }

    private static void appendWhere(DynamicQuery sql,
                                    KeyedReferenceGroup keyedReferenceGroup) {
        String tModelKeyRef;
        if (keyedReferenceGroup != null) {
            sql.append("AND G.TMODEL_KEY_REF = ? ");
            // The group's tModel key is compared after conversion to the stored format-key form.
            tModelKeyRef = MultiVersionSupport.transformEntityKeyToFormatKey(keyedReferenceGroup.getTModelKey());
            sql.addValue(tModelKeyRef);
        }
    }

    /**
     * Keys are converted to format keys, matching TMODEL_KEY; for [t1, t2] this appends "AND
     * T.TMODEL_KEY IN (?,?) " with two values. Null adds nothing; select never passes an empty
     * list.
     */
    private static void appendIn(DynamicQuery sql, Vector keysIn) {
        if (keysIn == null) {
            return;
        }
        int keyCount = keysIn.size();
        String key;
        sql.append("AND T.TMODEL_KEY IN (");
        for (int i = 0; i < keyCount; i++) {
            key = MultiVersionSupport.transformEntityKeyToFormatKey((String) keysIn.elementAt(i));
            sql.append("?");
            sql.addValue(key);
            if (i + 1 < keyCount) {
                sql.append(",");
            }
        }
        sql.append(") ");
    }

    private static void appendOrderBy(DynamicQuery sql,
                                      FindQualifiers qualifiers) {
        // Newest first unless qualifiers are given with sortByDateAsc set.
        sql.append("ORDER BY ");
        if (qualifiers == null) {
            sql.append("T.LAST_UPDATE DESC");
        } else if (qualifiers.sortByDateAsc) {
            sql.append("T.LAST_UPDATE ASC");
        } else {
            sql.append("T.LAST_UPDATE DESC");
        }
    }
}
