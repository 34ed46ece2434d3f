/*
 * Maps rows of jeus_role_permissions to objects and to insert statements. Each row gives a
 * domain's role permission id a description. The vendor constructor records the domain, describes
 * the table with domain as its where column, and starts the inherited SQL builder. getObject reads
 * a row into a fresh instance, and execInsertQuery writes the fields back positionally. initQuery
 * seeds the system domain with id '0'.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class RolePermissionsTable extends DBRepositoryTable {
	String domain;
	String rolePermissionId;
	/**
	 * Starting with this text means an instance that never calls setDescription inserts the same
	 * description as the seed row. getObject replaces it with the stored value, even when that
	 * value is null.
	 */
	String description = "Default Role Permissions";
		
	public RolePermissionsTable(String vendor, String domain) {
		this.domain = domain;
		table = "jeus_role_permissions";
		columns = new String[] {"domain","rolepermissionid", "description"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(100)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(100)"};
		whereColumns = new String[] {"domain"};
		primaryKeyColumns = new String[] {"domain","rolepermissionid"};
		super.initSQLBuilder(vendor);
	}

	public RolePermissionsTable() {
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
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Reads the current row by column name without advancing it, and returns null only when rs is
	 * null.
	 */
	public RolePermissionsTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			RolePermissionsTable obj = new RolePermissionsTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setRolePermissionId(rs.getString(columns[1]));
			obj.setDescription(rs.getString(columns[2]));
			return obj;
		}
		
		return null;
	}
	
	/**
	 * Values go in the column order domain, rolepermissionid, description. The domain and id have
	 * no defaults and may be null.
	 */
	public String execInsertQuery() {
		StringBuffer query = new StringBuffer("insert into " + table + " values(");
		query.append(convertNull(getDomain()) + ", ");
		query.append(convertNull(getRolePermissionId()) + ", ");
		query.append(convertNull(getDescription()) + ")");
		return query.toString();
	}
	
	@Override
	protected void initQuery(){
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', '0', 'Default Role Permissions')");
	}
}
