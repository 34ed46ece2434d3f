/*
 * Stores and loads the authorization policies of one domain in relational tables. Lookup SQL comes
 * from a Properties object, while inserts, updates and deletes are built on the fly. Reads walk
 * the id tables first: role permission ids, then the resource permission ids for a context. For
 * each id they load the permission rows and their principal or role owners into a Policy. Writes
 * are planned before anything changes: savePolicy and its helpers query only to allocate ids and
 * skip stored mappings, then queue statements in a Vector. executeUpdate runs that queue in one
 * transaction, and the jeus_seqno table is advanced through a queued update.
 */
package jeus.security.impl.aznrep.db;

import java.security.Permission;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.Role;
import jeus.security.base.ServiceException;
import jeus.security.resource.DBPolicyQuery;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.RoleImpl;
import jeus.security.util.DBRealmConnectionUtil;
import jeus.security.util.DataSourceConnectionUtil;
import jeus.security.util.DriverManagerConnectionUtil;
import jeus.security.util.LoggerUtil;
import jeus.security.util.PermissionMaker;
import jeus.security.util.SQLBuilder;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security;

/**
 * Each public method gets and releases its own connection through connUtil; helpers called during
 * a save open further connections while their caller's connection is still open.
 */
public class DBPolicyQueryImpl implements DBPolicyQuery {
	/**
	 * Chosen once in the constructor; every method gets and returns connections through it rather
	 * than keeping one.
	 */
	private DBRealmConnectionUtil connUtil;
	/**
	 * Supplies the lookup SQL by key, such as sql-get-rolepermission or sql-get-seqno.
	 */
	private Properties prop;
	/**
	 * Bound as the first parameter of most lookups and written into every inserted row that has a
	 * domain column.
	 */
	private String domainName;

	private void setProp(Properties prop) {
		this.prop = prop;
	}

	/**
	 * A datasource-id entry takes precedence; only when it is absent are the vendor, driver, url,
	 * username and password values passed on, and any of those may be null here.
	 */
	private void initConnUtil(Map<String, String> connParams) {
		if (connParams.get("datasource-id") != null)
			connUtil = new DataSourceConnectionUtil(connParams
					.get("datasource-id"));
		else {
			connUtil = new DriverManagerConnectionUtil(connParams
					.get("vendor"), connParams
					.get("driver"), connParams
					.get("url"), connParams
					.get("username"), connParams
					.get("password"));
		}
	}

	public DBPolicyQueryImpl(String domainName, Map<String, String> connParams,
			Properties prop) {
		this.domainName = domainName;
		initConnUtil(connParams);
		setProp(prop);
	}
	
	/**
	 * Runs the queued statements on one connection as a single transaction: all commit together,
	 * or the first SQLException rolls the connection back and is rethrown as a ServiceException.
	 * An empty array commits nothing but still opens and releases a connection.
	 */
	private void executeUpdate(String[] querys) throws ServiceException {
		if (connUtil == null) {
			String msg = ErrorMsgManager
				.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}

		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			// Autocommit is turned off so the statements of one save or delete become visible only
			// together at commit.
			conn.setAutoCommit(false);
			Statement stmt = conn.createStatement();
			try {
				for (String query : querys) {
					stmt.executeUpdate(query);
				}
			} finally {
				// Closing the statement here, before commit or rollback, keeps it from staying
				// open when a statement in the loop fails.
				stmt.close();
			}
			conn.commit();
		} catch (SQLException e) {
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._36_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._36_LEVEL,
					JeusMessage_Security._36, e);
			// conn is null when getConnection itself failed, so there is nothing to roll back.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException se) {
					// the connection is still released in the finally block
				}
			}
			throw new ServiceException(e.getMessage(), e);
		} finally {
			// Runs on success and failure alike, so the connection is handed back even after a
			// rollback; conn may still be null here if getConnection threw.
			connUtil.close(conn);
		}
	}

	/**
	 * Binds every parameter as a string in order, so params[0] fills the first placeholder. The
	 * caller owns the returned result set and must release it with close(ResultSet), which also
	 * closes the PreparedStatement created here.
	 */
	private ResultSet executeQuery(String queryString, String[] params, Connection conn) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(queryString);

		for (int i=1; i<=params.length; i++) {
			pstmt.setString(i, params[i-1]);
		}
		
		return pstmt.executeQuery();
	}

	/**
	 * The statement is closed as well because executeQuery gives callers no other handle on it.
	 */
	private void close(ResultSet rs) throws SQLException {
		Statement stmt = rs.getStatement();
		rs.close();
		if (stmt != null)
			stmt.close();
	}
	
	/**
	 * Builds a Policy in two passes over one connection: the domain's role permissions go into the
	 * role policy, then the resource permissions registered for this context id go into that
	 * context's resource policy. Result sets are nested, so an outer one stays open while inner
	 * queries run on the same connection.
	 */
	public Policy queryGetPolicy(String contextID) throws ServiceException {

		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}


		String queryString = prop.getProperty("sql-get-rolepermissionid");
		String queryRoleString = prop.getProperty("sql-get-rolepermission");

		Policy dpc = new Policy();
    Connection conn = null;
        
		try {
			conn = connUtil.getConnection();
			ResultSet prs = executeQuery(queryString, new String[] { domainName }, conn);

			while (prs.next()) {
				// Each role permission id gets its own lookup, and loadRolePermissions turns all
				// rows of that lookup into one PermissionMap.
				ResultSet rs = executeQuery(queryRoleString, new String[] { prs.getString("rolepermissionid") }, conn);
				dpc.getRolePolicy().add(loadRolePermissions(rs, conn));
				close(rs);
			}
			close(prs);

			queryString = prop.getProperty("sql-get-resourcepermissionid");
			String queryResourceString = prop.getProperty("sql-get-resourcepermission");

			ResultSet ers = executeQuery(queryString, new String[] { domainName, contextID }, conn);

			while (ers.next()) {

				// Unlike the role pass, the rows are advanced here and each single row becomes its
				// own PermissionMap, added to the context's resource policy fetched with the flag
				// true.
				ResultSet rs = executeQuery(queryResourceString, new String[] { ers.getString("resourcepermissionid") }, conn);

				while (rs.next()) {
					dpc.getResourcePolicy(contextID, true).add(loadResourcePermissions(rs, conn));
				}
				close(rs);
			}
			
			close(ers);
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
		return dpc;
	}

	/**
	 * Collects the context ids that have resource permissions in this domain; the Set drops
	 * repeats, so a context with several permissions appears once, and no rows give an empty set.
	 */
	public Set queryGetPolicyIds() throws ServiceException {

		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}

		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			
			String queryString = prop.getProperty("sql-get-resourcepermissions");
			ResultSet ers = executeQuery(queryString, new String[] { domainName }, conn);

			Set<String> result = new HashSet<String>();
			while (ers.next())
				result.add(ers.getString("contextid"));
			close(ers);

			return result;
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
	}

	/**
	 * Planning and execution are split: any failure while building the statement list,
	 * SQLException or otherwise, becomes a ServiceException before anything is written, and only
	 * then does executeUpdate apply the list in one transaction.
	 */
	public void queryAddPolicy(Policy p) throws ServiceException {
		Vector<String> querys = new Vector<String>();
		try {
			savePolicy(p, querys);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
		String[] queryList = new String[querys.size()];
		querys.toArray(queryList);
		executeUpdate(queryList);
	}

	/**
	 * Removes each context of the policy through a separate call, so each context is deleted in
	 * its own transaction and a failure leaves earlier contexts already removed.
	 */
	public void queryRemovePolicy(Policy p) throws ServiceException {
		for (String id : p.getResourcePolicyIds())
			queryRemovePolicy(id);
	}

	/**
	 * Collects the resource permission ids of this domain and context, then deletes their rows
	 * from three tables in one transaction; with no matching ids the batch is empty and nothing
	 * changes.
	 */
	public void queryRemovePolicy(String contextID) throws ServiceException,
		SecurityException {
		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}

		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			String queryString = prop.getProperty("sql-get-resourcepermissionid");
			ResultSet ers = executeQuery(queryString, new String[] { domainName, contextID }, conn);

			Vector<String> querys = new Vector<String>();
			while (ers.next()) {
				String permissionid = ers.getString("resourcepermissionid");
				// For each id the mapping rows are deleted first, then the permission row, then
				// the domain and context row.
				querys.add(getDeleteQuery("jeus_resource_role", new String[] { "resourcepermissionid" },
					new String[] { permissionid }));
				querys.add(getDeleteQuery("jeus_resource_permission", new String[] { "resourcepermissionid" },
					new String[] { permissionid }));
				querys.add(getDeleteQuery("jeus_resource_permissions", new String[] { "resourcepermissionid" },
					new String[] { permissionid }));
			}
			close(ers);
			String[] queryList = new String[querys.size()];
			querys.toArray(queryList);
			
			// The read connection is released and conn cleared before executeUpdate takes its own,
			// so the finally block does not release it a second time.
			connUtil.close(conn);
			conn = null;
			executeUpdate(queryList);
			
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
	}

	// atomically change whole: the policies are saved as one, so their new ids follow each other
	public void queryPolicySave(Policy[] p) throws ServiceException {
		Vector<String> querys = new Vector<String>();
		// With an empty array the merged policy is empty, yet savePolicy still queues two seqno
		// updates that write back the current values.
		Policy all = new Policy();
		for (Policy ap : p)
			all.add(ap);
		try {
			savePolicy(all, querys);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
		String[] queryList = new String[querys.size()];
		querys.toArray(queryList);
		executeUpdate(queryList);
	}

	/**
	 * Consumes every remaining row of prs, one role permission per row, and gathers each one's
	 * principals with a further lookup by domain and rolepermissionid. The caller's result set is
	 * left exhausted but open, and any exception, including one from PermissionMaker, is wrapped
	 * in ServiceException.
	 */
	private PermissionMap loadRolePermissions(ResultSet prs, Connection conn)
			throws ServiceException {
		String queryString = prop
				.getProperty("sql-get-role-to-principal");

		PermissionMap pc = new PermissionMap();
		try {
			while (prs.next()) {
				Permission p = PermissionMaker.makePermission(prs
						.getString("classname"), prs.getString("role"),
						prs.getString("actions"));
				// parseBoolean gives true only for the text true in any letter case; null or any
				// other text counts as false.
				boolean excluded = Boolean.parseBoolean(prs
						.getString("excluded"));
				boolean unchecked = Boolean.parseBoolean(prs
						.getString("unchecked"));
				Vector<Principal> principals = new Vector<Principal>();

				ResultSet rs = executeQuery(queryString, 
					new String[] { domainName, prs.getString("rolepermissionid") }, conn);

				while (rs.next())
					principals.add(new PrincipalImpl(rs.getString("username")));

				close(rs);

				Object[] princes = principals.toArray();
				pc.addPermission(p, princes, excluded, unchecked);
			}

			return pc;
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Reads only the current row of prs, so the caller must position it first. Owner roles are
	 * found in two hops: resource permission to role permission ids, then each id to its role
	 * names.
	 */
	private PermissionMap loadResourcePermissions(ResultSet prs, Connection conn) throws ServiceException {
		String queryString = prop.getProperty("sql-get-resource-to-role");
		String queryRoleString = prop.getProperty("sql-get-rolepermission");

		PermissionMap pc = new PermissionMap();
		try {
			Permission p = PermissionMaker.makePermission(prs.getString("classname"), prs.getString("res"),
				prs.getString("actions"));
			boolean excluded = Boolean.parseBoolean(prs.getString("excluded"));
			boolean unchecked = Boolean.parseBoolean(prs.getString("unchecked"));
			// A Vector keeps duplicates, so a role reached through two role permission ids is
			// added twice.
			Vector<Role> roles = new Vector<Role>();

			ResultSet rs;
			rs = executeQuery(queryString, new String[] { domainName, prs.getString("resourcepermissionid") }, conn);
			
      ResultSet rs2;
			while (rs.next()) {
				rs2 = executeQuery(queryRoleString, new String[] { rs.getString("rolepermissionid") }, conn);
				
				while (rs2.next())
					roles.add(new RoleImpl(rs2.getString("role")));
				close(rs2);
			}
			close(rs);
		
			Object[] rls = roles.toArray();
			
			pc.addPermission(p, rls, excluded, unchecked);
			
			return pc;
    } catch (Exception e) {
  		throw new ServiceException(e.getMessage(), e);
  	}
	}

	/**
	 * Plans saving a whole Policy into querys without writing anything. Role permissions are
	 * numbered first, so resource-to-role rows can refer to them through newRoleIds; each sequence
	 * is read as currentseqno and numbering starts one above it.
	 */
	private void savePolicy(Policy ap, Vector<String> querys)
			throws ServiceException {
		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}
		
		Connection conn = null;
		String queryString = prop.getProperty("sql-get-seqno");

		try {
			conn = connUtil.getConnection();
			ResultSet srs;
			int currentSeqno;

			srs = executeQuery(queryString, new String[] { "jeus_role_permission" }, conn);
			srs.next();
			currentSeqno = Integer.parseInt(srs.getString("currentseqno"));
			close(srs);
			// The stored value is the last id used, so the first free id is one above it.
			currentSeqno += 1;

			PermissionMap prPC = ap.getRolePolicy();
			// The role rows are only queued; the resource-to-role mapping below takes their ids from here.
			Map<String, String> newRoleIds = new HashMap<String, String>();
			currentSeqno = saveRolePermission(currentSeqno, prPC, querys, newRoleIds);

			// Writes back the last id actually used. With currentseqno 10 and two new role
			// permissions, ids 11 and 12 are queued, saveRolePermission returns 13 and 12 is
			// stored; with none new, 10 is written back unchanged.
			querys.add(getUpDateQuery("jeus_seqno", new String[] { "currentseqno" },
				new String[] { String.valueOf(currentSeqno - 1) }, new String[] { "tablename" },
				new String[] { "jeus_role_permission" }));
	
			srs = executeQuery(queryString, new String[] { "jeus_resource_permission" }, conn);
			srs.next();
			currentSeqno = Integer.parseInt(srs.getString("currentseqno"));
			currentSeqno += 1;
			close(srs);

			// Context ids whose resource policy is null are skipped; all contexts share one
			// counter, so their new ids run on from each other.
			for (String contextID : ap.getResourcePolicyIds()) {
				PermissionMap pm = ap.getResourcePolicy(contextID);
				if (pm != null)
					currentSeqno = saveResourcePermission(currentSeqno, pm, contextID, querys, newRoleIds);
			}

			querys.add(getUpDateQuery("jeus_seqno", new String[] { "currentseqno" },
				new String[] { String.valueOf(currentSeqno - 1) }, new String[] { "tablename" },
				new String[] { "jeus_resource_permission" }));

		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
	}

	/**
	 * @param newRoleIds gets the id of each role permission inserted, by role name
	 * @return the next free role permission id
	 */
	private int saveRolePermission(int currentSeqno, PermissionMap p, Vector<String> querys,
			Map<String, String> newRoleIds) throws ServiceException {
		if (connUtil == null) {
			String msg = ErrorMsgManager
					.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}
		
		String queryString = prop.getProperty("sql-get-rolepermission");

		Iterator all = p.getAllPermissions().iterator();
	
		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			while (all.hasNext()) {
				Permission pp = (Permission) all.next();

				boolean isExcluded = false;
				boolean isUnchecked = false;

				if (p.getExcludedPermissions().contains(pp))
					isExcluded = true;

				if (p.getUncheckedPermissions().contains(pp))
					isUnchecked = true;

				String rolePermissionId;
				
				// Probes whether a role permission row already holds the candidate id
				// currentSeqno. The answer decides between queuing a fresh row under that id and
				// re-inserting the permission under each existing row's id.
				ResultSet srs = executeQuery(queryString, new String[] { String.valueOf(currentSeqno) }, conn);
				
				// Fresh id: queue the permission row and its domain id row, record the id for the
				// resource pass, queue principal mappings, then move the counter on; only this
				// branch advances currentSeqno.
				if (!srs.next()) {
					querys.add(getInsertQuery("jeus_role_permission",
						new String[] { "rolepermissionid", "role", "actions", "classname", "excluded", "unchecked" },
						new String[] { String.valueOf(currentSeqno), pp.getName(), pp.getActions(),
									   pp.getClass().getName(), String.valueOf(isExcluded), String.valueOf(isUnchecked) }));
				
					querys.add(getInsertQuery("jeus_role_permissions", 
						new String[] { "domain", "rolepermissionid", "description" },
						new String[] { domainName, String.valueOf(currentSeqno), "JEUS Role Permissions Table" }));

					rolePermissionId = Integer.toString(currentSeqno);
					// newRoleIds keeps one id per role name, so a later permission with the same
					// name overwrites this entry.
					newRoleIds.put(pp.getName(), rolePermissionId);
					setRolePrincipalMapping(rolePermissionId, p, pp, querys);

					currentSeqno++;
				} else {
					// Existing id: currentSeqno stays put, so the next permission probes the same
					// candidate id again, and no jeus_role_permissions row is queued here.
					do {
						rolePermissionId = srs.getString("rolepermissionid");

						querys.add(getInsertQuery("jeus_role_permission",
							new String[] { "rolepermissionid", "role", "actions", "classname", "excluded", "unchecked" },
							new String[] { rolePermissionId, pp.getName(), pp.getActions(),
										   pp.getClass().getName(), String.valueOf(isExcluded), String.valueOf(isUnchecked) }));

						newRoleIds.put(pp.getName(), rolePermissionId);
						setRolePrincipalMapping(rolePermissionId, p, pp,
								querys);
					} while (srs.next());
				}
				close(srs);
			}
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
		return currentSeqno;
	}

	/**
	 * Queues a jeus_role_principal row for each checked owner of the permission that has no such
	 * row stored yet. The existence check sees only stored rows, not statements queued earlier in
	 * the same batch.
	 */
	private void setRolePrincipalMapping(String rolePermissionId, PermissionMap p, Permission pp, Vector<String> querys) throws ServiceException {
		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}

		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			
			String queryString = prop.getProperty("sql-get-isexist-role-to-principal");

			Iterator princes = p.getCheckedPermissionOwners(pp).iterator();
			while (princes.hasNext()) {
				Principal prince = (Principal) princes.next();

				ResultSet srs = executeQuery(queryString, new String[] { domainName, rolePermissionId, prince.getName() }, conn);

				boolean exists = srs.next();
				close(srs);
				if (!exists) {
					querys.add(getInsertQuery("jeus_role_principal",
						new String[] { "domain", "rolepermissionid", "username" },
						new String[] { domainName, rolePermissionId, prince.getName() }));
				}
			}
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
	}

	/**
	 * Links a resource permission id to the role permissions of each checked owner role. Every
	 * stored role permission with that role name is linked unless the link is already stored, and
	 * a role permission queued earlier in this save is linked through newRoleIds.
	 */
	private void setResourceRoleMapping(String resourcePermissionId,
			PermissionMap p, Permission pp, Vector<String> querys, Map<String, String> newRoleIds) throws ServiceException {
		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}

		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			
			String queryString = prop.getProperty("sql-get-isexist-role-from-rolepermission");
			String queryResourceRoleString = prop.getProperty("sql-get-isexist-resource-to-role");

			Iterator roles = p.getCheckedPermissionOwners(pp).iterator();
			while (roles.hasNext()) {
				Role role = (Role) roles.next();

				// Only the role name is bound here, unlike the neighbouring lookups, which also
				// bind the domain.
				ResultSet srs = executeQuery(queryString, new String[] { role.getName() }, conn);
				while (srs.next()) {
					ResultSet srs2 = executeQuery(queryResourceRoleString, 
						new String[] { domainName, srs.getString("rolepermissionid"), resourcePermissionId}, conn);
					
					boolean exists = srs2.next();
					close(srs2);
					if (!exists) {
						querys.add(getInsertQuery("jeus_resource_role",
							new String[] { "domain", "rolepermissionid", "resourcepermissionid" },
							new String[] { domainName, srs.getString("rolepermissionid"), resourcePermissionId }));
					}
				}
				close(srs);
				// a role permission of this save is not in the tables yet
				if (newRoleIds.containsKey(role.getName())) {
					querys.add(getInsertQuery("jeus_resource_role",
						new String[] { "domain", "rolepermissionid", "resourcepermissionid" },
						new String[] { domainName, newRoleIds.get(role.getName()), resourcePermissionId }));
				}
			}
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
	}
		

	/**
	 * @return the next free resource permission id
	 */
	private int saveResourcePermission(int currentSeqno, PermissionMap p, 
			String contextID, Vector<String> querys, Map<String, String> newRoleIds) throws ServiceException {
		if (connUtil == null) {
			String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
			if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL))
				LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
			throw new ServiceException(msg);
		}

		Connection conn = null;
		try {
			conn = connUtil.getConnection();
			
			String queryString = prop.getProperty("sql-get-resourcepermission");
			
			Iterator all = p.getAllPermissions().iterator();
			while (all.hasNext()) {
				Permission pp = (Permission) all.next();

				boolean isExcluded = false;
				boolean isUnchecked = false;

				if (p.getExcludedPermissions().contains(pp))
					isExcluded = true;

				if (p.getUncheckedPermissions().contains(pp))
					isUnchecked = true;

				String resourcePermissionId;

        // The same candidate-id probe as for role permissions: no row means a fresh id with its
        // permission and context rows, while existing rows are re-inserted under their own ids and
        // the counter does not move.
        ResultSet srs = executeQuery(queryString, new String[] { String.valueOf(currentSeqno) }, conn);

				if (!srs.next()) {
					querys.add(getInsertQuery("jeus_resource_permission",
						new String[] { "resourcepermissionid", "res", "actions", "classname", "excluded", "unchecked" },
						new String[] { String.valueOf(currentSeqno), pp.getName(), pp.getActions(), pp.getClass().getName(),
									   String.valueOf(isExcluded), String.valueOf(isUnchecked) }));
				
					// This row ties the new id to the domain and context; queryRemovePolicy later
					// deletes it by this id.
					querys.add(getInsertQuery("jeus_resource_permissions", 
						new String[] { "domain", "contextid", "resourcepermissionid", "description" },
						new String[] { domainName, contextID, String.valueOf(currentSeqno), "JEUS Resource Permissions Table" }));

					resourcePermissionId = Integer.toString(currentSeqno);
					setResourceRoleMapping(resourcePermissionId, p, pp, querys, newRoleIds);

					currentSeqno++;
				} else {
					do {
						resourcePermissionId = srs.getString("resourcepermissionid");
						
						querys.add(getInsertQuery("jeus_resource_permission",
							new String[] { "resourcepermissionid", "res", "actions", "classname", "excluded", "unchecked" },
							new String[] { resourcePermissionId, pp.getName(), pp.getActions(), pp.getClass().getName(),
										   String.valueOf(isExcluded), String.valueOf(isUnchecked) }));

						setResourceRoleMapping(resourcePermissionId, p, pp, querys, newRoleIds);
					} while (srs.next());
				}
				close(srs);
			}
        
		} catch (SQLException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if(conn != null)
				connUtil.close(conn);
		}
		return currentSeqno;
	}
	
	/**
	 * Builds an INSERT naming the columns in pks and the values in pkvalues, matched by position;
	 * the value count passed to the builder is taken from pks.
	 */
	private String getInsertQuery(String tablename, String[] pks, String[] pkvalues) {
		SQLBuilder builder = new SQLBuilder();
		builder.initInsertSQL();
		builder.setTableName(tablename);
		
		builder.beginColumnName();
		int pk_size = pks.length;
		builder.addColumnName(pks);
		builder.finishColumnName();
		
		builder.beginValues();
		builder.addValueList(pk_size, pkvalues);
		builder.finishValues();
		
		return builder.getSQL();
	}
	
	/**
	 * Builds an UPDATE setting upcolumns[i] to uptoValues[i] for each i, limited by a WHERE clause
	 * on the pks columns matching pkValues. uptoValues must be at least as long as upcolumns.
	 */
	private String getUpDateQuery(String tablename, String[] upcolumns, String[] uptoValues, String[] pks, String[] pkValues) {
		SQLBuilder builder = new SQLBuilder();
		builder.initUpdateSQL();
		builder.setTableName(tablename);
		
		builder.beginSetClause();
		for (int i = 0; i < upcolumns.length; i++) {
			builder.addSetColumn(upcolumns[i], uptoValues[i]);
		}
		builder.finishSetClause();
		
		builder.beginWhereClause();
		builder.addWhereQuestion(pks, pkValues);
		builder.finishWhereClause();
		
		return builder.getSQL();
	}
	
	/**
	 * Builds a DELETE limited by the pks columns matching pkvalues; queryRemovePolicy uses it with
	 * the single column resourcepermissionid.
	 */
	private String getDeleteQuery(String tablename, String[] pks, String[] pkvalues) {
		SQLBuilder builder = new SQLBuilder();
		builder.initDeleteSQL();
		builder.setTableName(tablename);
		
		builder.beginWhereClause();
		builder.addWhereQuestion(pks, pkvalues);
		builder.finishWhereClause();
		
		return builder.getSQL();
	}

}
