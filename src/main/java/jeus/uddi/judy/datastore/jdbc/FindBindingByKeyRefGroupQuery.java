/*
 * Finds the keys of binding templates whose category keyed-reference group has a given tModelKey,
 * optionally limited to one service and to a prior set of keys. select builds the SQL on a
 * DynamicQuery through appendWhere, appendIn and appendOrderBy and runs it on the caller's
 * connection. For each row it turns the stored UUID into a UDDI key, may check the row's group
 * references with FindBusinessByKeyRefGroupQuery.isSubset, and collects distinct keys in date
 * order. Only the statement and result set are closed here; the connection stays open.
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

/**
 *  FindBindingByKeyRefGroupQuery
 *
 *
 */
public class FindBindingByKeyRefGroupQuery {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.datastore");

	/**
	 * Basic Select Statement
	 */
	static String selectSQL;

	static {
		// The base query ends with the join condition, so every added filter can begin with "AND".
		// Columns 1 to 3 (key, last update, group id) are read by position in select.
		StringBuffer sql = new StringBuffer(200);
		sql.append("SELECT B.BINDING_KEY,B.LAST_UPDATE,KEY_REF_GROUP_ID ");
		sql.append("FROM BINDING_TEMPLATE B,");
		sql.append("BINDING_CATEGORY_KEY_REF_GRP G ");
		sql.append("WHERE ");
		sql.append("G.BINDING_KEY = B.BINDING_KEY ");
		selectSQL = sql.toString();
	}

	/**
	 * KeyedReferenceGroup으로 BindingTemplate을 쿼리한다.
	 * tModelKey로 검색하고 KeyedReference들의 포함 관계를 확인한다.
	 */
	public static Vector select(String serviceKey, KeyedReferenceGroup keyedReferenceGroup, Vector keysIn, FindQualifiers fq, Connection jdbcConn) throws SQLException {

		//검색범위가 0이므로 결과셋없음.
		if(keysIn != null && keysIn.size() == 0) return keysIn;

		//결과셋을 위한 벡터
		Vector keysOut = new Vector();
		PreparedStatement ps = null;
		ResultSet rs = null;

		// The append order matters because SQL text and bind values are added by position, and
		// ORDER BY must come last.
		DynamicQuery sql = new DynamicQuery(selectSQL);
		appendWhere(sql, serviceKey, keyedReferenceGroup);
		appendIn(sql,keysIn);
		appendOrderBy(sql, fq);

		try{
			//쿼리문 수행
			if(logger.isLoggable(JeusMessage_UDDI._3271_LEVEL)) {
				logger.log(JeusMessage_UDDI._3271_LEVEL, JeusMessage_UDDI._3271, new String[] {FindBindingByKeyRefGroupQuery.class.getName(), sql.toString()});
			}
			ps = sql.buildPreparedStatement(jdbcConn);
			rs = ps.executeQuery();
    
			//결과셋을 순회하면서 칼럼데이터를 결과셋에 추가한다.
			while(rs.next()) {
				//바인딩키
				String key = MultiVersionSupport.transformUUIDToUDDIKey(rs.getString(1), jdbcConn);

				//주어진 KeyedReferenceGroup이 대상 엔티티의 부분집합인지 판단한다.
				Vector subKeyedReferenceV = keyedReferenceGroup.getKeyedReferenceVector();
				// If the group has no references, the subset check is skipped and every row
				// matching the SQL filters is kept.
				if( subKeyedReferenceV != null && !subKeyedReferenceV.isEmpty()) {
					//대상 엔티티의 KeyedReferenceGroup을 가져온다.
					int targetKeyRefGroupID = rs.getInt(3);
					// Each surviving row costs one more query to load the references of that row's
					// own group, identified by column 3.
					Vector targetKeyedReferenceV =  BindingCategoryKeyRefGroupKeyRefTable.select(key, targetKeyRefGroupID, jdbcConn);
					boolean isSubset = FindBusinessByKeyRefGroupQuery.isSubset(subKeyedReferenceV, targetKeyedReferenceV);
					if(!isSubset) continue;
				}
				// A binding can appear in several rows, one per matching group. The contains check
				// keeps only its first, date-ordered position.
				if(!keysOut.contains(key)) {
					keysOut.addElement(key);
				}
			}
		} finally {
			// rs or ps may still be null if building or executing the statement failed. Swallowing
			// these close errors lets the original SQLException propagate.
			try{ rs.close(); } catch (Exception e) {}
			try{ ps.close(); } catch (Exception e) {}
		}
		return keysOut;
	}

	//where 조건절을 생성한다.
	private static void appendWhere(DynamicQuery sql, String serviceKey, KeyedReferenceGroup keyedReferenceGroup) {
		// A null or blank service key adds no filter. Otherwise the key is converted to the UUID
		// form stored in SERVICE_KEY.
		if(serviceKey != null && serviceKey.trim().length() != 0) {
			sql.append("AND B.SERVICE_KEY = ? ");
			String uuidServiceKey = MultiVersionSupport.transformEntityKeyToUUID(serviceKey);
			sql.addValue(uuidServiceKey);
		}

		if(keyedReferenceGroup != null ) {
			// The tModelKey is compared in the converted format-key form.
			sql.append("AND G.TMODEL_KEY_REF = ? ");
			String formatTModelKey = MultiVersionSupport.transformEntityKeyToFormatKey(keyedReferenceGroup.getTModelKey());
			sql.addValue(formatTModelKey);
		}
	}
    
    /**
     * IN 검색 조건을 생성한다.
     */
    private static void appendIn(DynamicQuery sql, Vector keysIn) {
        // A null keysIn means no restriction. An empty one never reaches here because select
        // returns early, which avoids writing "IN ()".
        if(keysIn == null) return;
        sql.append("AND B.BINDING_KEY IN (");
        int keyCount = keysIn.size();
        // For keys k1, k2 and k3 this appends "AND B.BINDING_KEY IN (?,?,?) " and adds the three
        // UUID values in the same order.
        for(int i=0; i<keyCount; i++) {
            String key = MultiVersionSupport.transformEntityKeyToUUID((String)keysIn.elementAt(i));
            sql.append("?");
            sql.addValue(key);
            if((i+1) < keyCount) {
                sql.append(",");
            }
        }
        sql.append(") ");
    }
    
    //order by 구문
	private static void appendOrderBy(DynamicQuery sql, FindQualifiers fq) {

		sql.append("ORDER BY ");

		// Newest first is the default. Oldest first is used only when a FindQualifiers is given
		// with sortByDateAsc set.
		if(fq == null) {
			sql.append("B.LAST_UPDATE DESC");
		} else if(fq.sortByDateAsc) {
			sql.append("B.LAST_UPDATE ASC");
		} else {
			sql.append("B.LAST_UPDATE DESC");
		}
	}

}
