/*
 * Finds the keys of business services that carry a category keyed reference group matching a
 * requested one. The search can be limited to one business and to keys a parent query already
 * found. select builds SQL from the static base query plus the conditions added by appendWhere,
 * appendIn and appendOrderBy, runs it, and turns each row's stored UUID into a UDDI key. When the
 * requested group holds keyed references, the row's stored group references are loaded and
 * compared with them. Accepted keys are collected once each, in result order.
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

public class FindServiceByKeyRefGroupQuery {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.datastore");
    /**
     * Base query joining services to their category groups; it already ends in a WHERE condition,
     * so every appended condition begins with AND and ends with a space.
     */
    static String selectSQL;

    static {
        StringBuffer sbSQL = new StringBuffer(200);

        sbSQL.append("SELECT S.SERVICE_KEY,S.LAST_UPDATE,KEY_REF_GROUP_ID ");
        sbSQL.append("FROM BUSINESS_SERVICE S,");
        sbSQL.append("SERVICE_CATEGORY_KEY_REF_GRP G ");
        sbSQL.append("WHERE G.SERVICE_KEY = S.SERVICE_KEY ");
        selectSQL = sbSQL.toString();
    }

    /**
     * Returns a new Vector of distinct service keys ordered by last update, or keysIn itself when
     * it is non-null but empty; a null keysIn places no restriction on service keys.
     */
    public static Vector select(String businessKey,
                                KeyedReferenceGroup keyedReferenceGroup,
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
        // Values are added in the same order as their ? markers are appended, so these calls keep
        // that order: where-values first, then the IN list.
        appendWhere(sql, businessKey, keyedReferenceGroup);
        appendIn(sql, keysIn);
        appendOrderBy(sql, qualifiers);

        //Execute the query
        try {
            //Log the SQL
            if (logger.isLoggable(JeusMessage_UDDI._3231_LEVEL)) {
                logger.log(JeusMessage_UDDI._3231_LEVEL, JeusMessage_UDDI._3231,
                        new String[]{FindServiceByKeyRefGroupQuery.class.getName(),
                                sql.toString()});
            }

            pstmt = sql.buildPreparedStatement(connection);
            rs = pstmt.executeQuery();
            String serviceKey;
            String uuid;
            int keyedRefGroupID;
            while (rs.next()) {
                uuid = rs.getString(1);
                serviceKey = MultiVersionSupport.transformUUIDToUDDIKey(uuid,
                        connection);
                Vector keyRefs = keyedReferenceGroup.getKeyedReferenceVector();
                // With no keyed references requested, the tModel match in the WHERE clause alone
                // accepts the row, and the per-row table lookup is skipped.
                boolean possibleMatch = keyRefs == null || keyRefs.isEmpty();
                if (!possibleMatch) {
                    // Column 3 is KEY_REF_GROUP_ID, which tells apart the several groups one
                    // service may hold, so the stored references of exactly this group are loaded.
                    keyedRefGroupID = rs.getInt(3);
                    Vector dbkeyRefs = ServiceCategoryKeyRefGroupKeyRefTable.select(
                            serviceKey, keyedRefGroupID, connection);
                    // The decision is left to FindBusinessByKeyRefGroupQuery.isSubset, which
                    // compares the requested references with this group's stored ones.
                    possibleMatch = FindBusinessByKeyRefGroupQuery.isSubset(keyRefs, dbkeyRefs);
                }

                // A service with several matching groups yields several rows; the contains check
                // keeps only its first occurrence, preserving the sort order.
                if (possibleMatch && !keysOut.contains(serviceKey)) {
                    keysOut.addElement(serviceKey);
                }
            }
        } finally {
            // If building or running the statement fails, rs or pstmt may still be null; the
            // exception from close is caught and ignored, so the original SQLException propagates.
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
                                    String businessKey,
                                    KeyedReferenceGroup keyedReferenceGroup) {
        String uuidBusKey;
        String tmodelKeyRef;
        //Search based on businessKey
        if (businessKey != null) {
            sql.append("AND S.BUSINESS_KEY = ? ");
            // The business key is converted to the UUID form in which service rows store keys, the
            // same form read back in column 1.
            uuidBusKey = MultiVersionSupport.transformEntityKeyToUUID(businessKey);
            sql.addValue(uuidBusKey);
        }
        //Search based on keyed reference group
        if (keyedReferenceGroup != null) {
            sql.append("AND G.TMODEL_KEY_REF = ? ");
            // The group's tModel key is matched in the converted format-key form, not the UUID
            // form used for business and service keys.
            tmodelKeyRef = MultiVersionSupport.transformEntityKeyToFormatKey(keyedReferenceGroup.getTModelKey());
            sql.addValue(tmodelKeyRef);
        }
    }

    /**
     * For keys [k1, k2, k3] this appends "AND S.SERVICE_KEY IN (?,?,?) " with three UUID values;
     * null appends nothing. select never passes an empty list here, which would produce "IN () ".
     */
    private static void appendIn(DynamicQuery sql, Vector keysIn) {
        if (keysIn == null) {
            return;
        }
        String uuid;
        int keyCount = keysIn.size();
        sql.append("AND S.SERVICE_KEY IN (");
        for (int i = 0; i < keyCount; i++) {
            uuid = MultiVersionSupport.transformEntityKeyToUUID((String) keysIn.elementAt(i));
            sql.append("?");
            sql.addValue(uuid);
            if (i + 1 < keyCount) {
                sql.append(",");
            }
        }
        sql.append(") ");
    }

    private static void appendOrderBy(DynamicQuery sql,
                                      FindQualifiers qualifiers) {
        // Null qualifiers, or qualifiers without sortByDateAsc, sort newest first.
        sql.append("ORDER BY ");
        if (qualifiers == null) {
            sql.append("S.LAST_UPDATE DESC");
        } else if (qualifiers.sortByDateAsc) {
            sql.append("S.LAST_UPDATE ASC");
        } else {
            sql.append("S.LAST_UPDATE DESC");
        }
    }
}
