/*
 * Maps rows of jeus_resource_role to objects and to insert statements. Each row links a resource
 * permission id to a role permission id within a domain. The vendor constructor sets the domain
 * and the table description, with domain and resource permission id as where columns, then starts
 * the inherited SQL builder. getObject and execInsertQuery handle the three columns in the same
 * order. initQuery seeds a system-domain row joining resource permission '0' to role permission
 * '0'.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class ResourceRoleTable extends DBRepositoryTable {
	String domain;
	String resourcePermissionId;
	String rolePermissionId;
	
	public ResourceRoleTable(String vendor, String domain) {
		this.domain = domain;
		table = "jeus_resource_role";
		columns = new String[] {"domain", "resourcepermissionid", "rolepermissionid"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(30)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(30)"};
		whereColumns = new String[] {"domain", "resourcepermissionid"};
		primaryKeyColumns = new String[] {"domain", "resourcepermissionid", "rolepermissionid"};
		super.initSQLBuilder(vendor);
	}

	public ResourceRoleTable() {
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getResourcePermissionId() {
		return resourcePermissionId;
	}

	public void setResourcePermissionId(String resourcePermissionId) {
		this.resourcePermissionId = resourcePermissionId;
	}

	public String getRolePermissionId() {
		return rolePermissionId;
	}

	public void setRolePermissionId(String rolePermissionId) {
		this.rolePermissionId = rolePermissionId;
	}
	
	/**
	 * Copies one row into a new instance by column name. The caller positions the result set, and
	 * a null rs gives null.
	 */
	public ResourceRoleTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			ResourceRoleTable obj = new ResourceRoleTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setResourcePermissionId(rs.getString(columns[1]));
			obj.setRolePermissionId(rs.getString(columns[2]));
			return obj;
		}
		
		return null;
	}
	
	/**
	 * None of the three getters supplies a default, so unset fields reach convertNull as null;
	 * values follow the column order domain, resourcepermissionid, rolepermissionid.
	 */
	public String execInsertQuery() {
		StringBuffer query = new StringBuffer("insert into " + table + " values(");
		query.append(convertNull(getDomain()) + ", ");
		query.append(convertNull(getResourcePermissionId()) + ",");
		query.append(convertNull(getRolePermissionId()) + ")");
		return query.toString();
	}
	
	@Override
	protected void initQuery(){
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', '0', '0')");
	}
}
