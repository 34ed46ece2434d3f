/*
 * Maps rows of jeus_role_principal to objects and to insert statements. Each row assigns a user
 * name to a role permission id within a domain. The vendor constructor sets the domain and the
 * table description, with domain and role permission id as where columns, then starts the
 * inherited SQL builder. getObject and execInsertQuery use the same three-column order.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class RolePrincipalTable extends DBRepositoryTable {
	String domain;
	String rolePermissionId;
	String username;
	
	public RolePrincipalTable(String vendor, String domain) {
		this.domain = domain;
		table = "jeus_role_principal";
		columns = new String[] {"domain", "rolepermissionid", "username"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(30)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(30)"};
		whereColumns = new String[] {"domain", "rolepermissionid"};
		// All three columns form the key, so a user can appear under many role permission ids, but
		// only once per id and domain.
		primaryKeyColumns = new String[] {"domain", "rolepermissionid", "username"};
		super.initSQLBuilder(vendor);
	}

	public RolePrincipalTable() {
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getRolePermissionId() {
		return rolePermissionId;
	}

	public void setRolePermissionId(String rolePermissionId) {
		this.rolePermissionId = rolePermissionId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Copies the current row by column name. The caller must have advanced the cursor, and a null
	 * rs yields null.
	 */
	public RolePrincipalTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			RolePrincipalTable obj = new RolePrincipalTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setRolePermissionId(rs.getString(columns[1]));
			obj.setUsername(rs.getString(columns[2]));			
			return obj;
		}
		
		return null;
	}
	
	/**
	 * Values follow the column order domain, rolepermissionid, username. Unset fields reach
	 * convertNull as null.
	 */
	public String execInsertQuery() {
		StringBuffer query = new StringBuffer("insert into " + table + " values(");
		query.append(convertNull(getDomain()) + ", ");
		query.append(convertNull(getRolePermissionId()) + ", ");
		query.append(convertNull(getUsername()) + ")");
		return query.toString();
	}
	
	@Override
	protected void initQuery(){
		// Seeds the system domain with user 'jeus' under role permission id '0', the same id the
		// role permission seed rows use.
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', '0', 'jeus')");
	}
}
