/*
 * Finds the keys of businesses whose category keyed-reference groups match a requested group.
 * select builds on the static join SQL, adding a tModel key condition, an optional IN list of
 * candidate keys and an ORDER BY on last update, then runs it. Each stored key is converted back
 * to the caller's key format. When the requested group has references, the stored group's
 * references are loaded and the row is kept only if isSubset matches every requested reference.
 * The result holds each key once, in the query's sort order.
 */
package jeus.uddi.judy.datastore.jdbc;

import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.request.FindQualifiers;
import com.renmeno.juddi.util.jdbc.DynamicQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import jeus.uddi.judy.datatype.KeyedReferenceGroup;
import jeus.uddi.judy.util.MultiVersionSupport;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

public class FindBusinessByKeyRefGroupQuery  {
    private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.datastore");
    
    /**
     * The SQL ends with the join condition and a trailing space, so every appended clause can
     * begin with "AND".
     */
    static String selectSQL;

    static {
        StringBuffer sqlBuffer = new StringBuffer(200);

        sqlBuffer.append("SELECT B.BUSINESS_KEY,B.LAST_UPDATE,KEY_REF_GROUP_ID ");
        sqlBuffer.append("FROM BUSINESS_ENTITY B,");
        sqlBuffer.append("BUSINESS_CATEGORY_KEY_REF_GRP G ");
        sqlBuffer.append("WHERE G.BUSINESS_KEY = B.BUSINESS_KEY ");

        selectSQL = sqlBuffer.toString();
    }

    public static Vector select(KeyedReferenceGroup krg, Vector keys, FindQualifiers fq, Connection connection) throws SQLException {
        // An empty vector means there are no candidates, so the same empty vector is returned
        // without querying. A null vector means there is no key restriction.
        if (keys != null && keys.size() == 0)
            return keys;

        Vector businesses = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // dynamically compose sql statement
        DynamicQuery dq = new DynamicQuery(selectSQL);
        // The order of these calls matters. Conditions must precede ORDER BY, and values are added
        // in the same order as their "?" placeholders.
        appendWhere(dq, krg);
        appendIn(dq, keys);
        appendOrderBy(dq, fq);

        try {
            // execute query
            if (logger.isLoggable(JeusMessage_UDDI._3131_LEVEL)) {
                logger.log(JeusMessage_UDDI._3131_LEVEL, JeusMessage_UDDI._3131, new String[] {FindBusinessByKeyRefGroupQuery.class.getName(), dq.toString()});
            }
            pstmt = dq.buildPreparedStatement(connection);
            rs = pstmt.executeQuery();

            // retrieve result
            while (rs.next()) {
                // get business data
                String businessKey = rs.getString(1);
                
                // The database holds UUID-format keys, and this call converts each key with the
                // help of the connection.
                businessKey = MultiVersionSupport.transformUUIDToUDDIKey(businessKey, connection);
                
                // get key ref group
                Vector krgs = krg.getKeyedReferenceVector();

                // filter by category bag if request contains key ref group
                if (krgs != null && !krgs.isEmpty()) {
                    // get category bag
                    int keyRefGrpId = rs.getInt(3);
                    // This loads the references stored under this business's group row, identified
                    // by the group ID in column 3.
                    Vector kv = BusinessCategoryKeyRefGroupKeyRefTable.select(businessKey, keyRefGrpId, connection);

                    // filter by category bag,
                    // string based AND comparison, ignoring case
                    boolean isSubSet = isSubset(krgs, kv);
                    // A business can return several group rows. A failing row skips only itself,
                    // so another row of the same business may still add the key.
                    if (!isSubSet)
                        continue;
                }

                // add business key
                if (!businesses.contains(businessKey))
                    businesses.addElement(businessKey);
            }
        } finally {
            // rs or pstmt may still be null if building or executing the statement failed.
            // Exceptions thrown while closing are ignored, so the query's own exception
            // propagates.
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return businesses;
    }

    private static void appendWhere(DynamicQuery query, KeyedReferenceGroup krg) {
        if (krg != null) {
            // The requested tModel key is converted to the UUID format that the table stores.
            query.append("AND G.TMODEL_KEY_REF = ? ");

            // tModel KEY is composed of UUID format key (with/without UUID prefix) or UDDI key.
            // search Database based on UUID format key
            String tModelKeyRef = MultiVersionSupport.transformEntityKeyToFormatKey(krg.getTModelKey());
            
            query.addValue(tModelKeyRef);
        }
    }

    private static void appendIn(DynamicQuery query, Vector keys) {
        // key can be uddi format or uuid format, so translate it to UUID format to compare with database
        if (keys == null)
            return;

        // Each key becomes one placeholder. For example, three keys give "AND B.BUSINESS_KEY IN
        // (?,?,?) ". The list is never empty, because select returns early for an empty vector.
        query.append("AND B.BUSINESS_KEY IN (");

        int len = keys.size();
        for (int i = 0; i < len; i++) {
            String key = (String) keys.elementAt(i);
            
            key = MultiVersionSupport.transformEntityKeyToUUID(key); 
            
            query.append("?");
            query.addValue(key);
            // A comma follows every placeholder except the last.
            if (i + 1 < len)
                query.append(",");
        }

        query.append(") ");
    }

    private static void appendOrderBy(DynamicQuery query, FindQualifiers fq) {
        query.append("ORDER BY ");
        // Null qualifiers, or qualifiers without sortByDateAsc, both sort newest first.
        if (fq == null)
            query.append("B.LAST_UPDATE DESC");
        else if (fq.sortByDateAsc)
            query.append("B.LAST_UPDATE ASC");
        else
            query.append("B.LAST_UPDATE DESC");
    }

    /**
     * Returns true when every reference in kr equals at least one reference in kv, ignoring case.
     * An empty kr therefore returns true.
     */
    public static boolean isSubset(Vector kr, Vector kv) {
        
        /*
         * General keywords references must also match on key name;
         * other references are compared by tModel key and key value only.
         */
        
        Iterator iter = kr.iterator();
        KeyedReference requestedKR = null;
        String reqTModelKey = null;
        String reqKeyName = null;
        String reqKeyValue = null;
        
        KeyedReference dbKR = null;
        String dbTModelKey = null;
        String dbKeyName = null;
        String dbKeyValue = null;
        
        while (iter.hasNext()) {

            requestedKR = (KeyedReference) iter.next();
            reqTModelKey = requestedKR.getTModelKey();
            reqKeyName = requestedKR.getKeyName();
            reqKeyValue = requestedKR.getKeyValue();
            // Null request fields become "", so the equalsIgnoreCase calls cannot fail. A null
            // stored field never equals "", so an empty requested value matches only a stored
            // empty value.
            if (reqTModelKey == null)
                reqTModelKey = "";
            if (reqKeyName == null)
                reqKeyName = "";
            if (reqKeyValue == null)
                reqKeyValue = "";
            
            boolean matched = false;
            for (int i = 0; i < kv.size(); i++) {
                
                dbKR = (KeyedReference) kv.elementAt(i);
                dbTModelKey = dbKR.getTModelKey();
                dbKeyName = dbKR.getKeyName();
                dbKeyValue = dbKR.getKeyValue();
                
                // For these two tModel keys the key name must also match.
                if ("uddi:uddi.org:categorization:general_keywords".equalsIgnoreCase(reqTModelKey) || "UUID:A035A07C-F362-44DD-8F95-E2B134BF43B4".equalsIgnoreCase(reqTModelKey)) {

                    // For the general-keywords tModel, the name must match as well. For example,
                    // value "x" with name "a" does not match a stored value "x" with name "b".
                    if (reqTModelKey.equalsIgnoreCase(dbTModelKey) && 
                        reqKeyValue.equalsIgnoreCase(dbKeyValue) &&
                        reqKeyName.equalsIgnoreCase(dbKeyName)) {
                        matched = true;
                        break;
                    }
                    
                } else {
                    // Other tModels ignore the key name, so value "x" with name "a" matches a
                    // stored value "X" with any name.
                    if (reqTModelKey.equalsIgnoreCase(dbTModelKey) && 
                        reqKeyValue.equalsIgnoreCase(dbKeyValue)) {
                        matched = true;
                        break;
                    }
                }
            }

            // One unmatched requested reference rejects the whole group.
            if (!matched)
                return false;
        }
        return true;
    }
}
