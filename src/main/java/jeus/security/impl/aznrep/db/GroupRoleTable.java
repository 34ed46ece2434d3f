/*
 * Maps rows of jeus_group_role, which link a domain and group name to a role permission id, to and
 * from instances of this class. The vendor constructor records the domain and describes the
 * table's name, columns, where columns and key before starting the inherited SQL builder. The
 * no-argument constructor only makes the empty holder that getObject fills. initQuery queues one
 * seed row that puts the system group under role permission id '0'.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class GroupRoleTable extends DBRepositoryTable {
	String domain;
	String groupname;
	String rolePermissionId;
	
	public GroupRoleTable(String vendor, String domain) {
		this.domain = domain;
		table = "jeus_group_role";
		columns = new String[] {"domain", "groupname", "rolepermissionid"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(30)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(30)"};
		whereColumns = new String[] {"domain", "groupname"};
		primaryKeyColumns = new String[] {"domain", "groupname", "rolepermissionid"};
		// Runs after every table and column field above is assigned, so builder setup sees the
		// complete description.
		super.initSQLBuilder(vendor);
	}

	public GroupRoleTable() {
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

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	/**
	 * Reads the current row by column name and does not move the cursor, so the caller must call
	 * next first. columns comes from this instance, which the vendor constructor fills. It returns
	 * null only when rs itself is null; a SQL null column becomes a null field.
	 */
	public GroupRoleTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			GroupRoleTable obj = new GroupRoleTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setGroupname(rs.getString(columns[1]));	
			obj.setRolePermissionId(rs.getString(columns[2]));	
			return obj;
		}
		
		return null;
	}
	
	@Override
	protected void initQuery(){
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', 'system_group', '0')");
	}
}
