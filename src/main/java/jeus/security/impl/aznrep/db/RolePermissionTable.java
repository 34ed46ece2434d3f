/*
 * Maps rows of jeus_role_permission to objects and back into insert and update SQL text. Each row
 * holds a role permission id, a role name, actions, a permission class name and the excluded and
 * unchecked flags. The vendor constructor describes the table and starts the inherited SQL
 * builder. getObject fills a fresh instance from a row, and the exec methods build statements from
 * the current field values. initQuery seeds permission id '0' for the administrator role.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.Constants;
import jeus.security.util.DBRepositoryTable;

public class RolePermissionTable extends DBRepositoryTable {
	String rolePermissionId;
	String role;
	String actions;
	String classname;
	boolean excluded;
	boolean unchecked;
	
	public RolePermissionTable(String vendor) {
		table = "jeus_role_permission";
		columns = new String[] {"rolepermissionid", "role", "actions", "classname", "excluded", "unchecked"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(100)", "varchar2(100)", "varchar2(5)", "varchar2(5)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(100)", "varchar(100)", "varchar(5)", "varchar(5)"};
		whereColumns = new String[] {"rolepermissionid"};
		// The key is id plus role, while lookups filter on the id alone, so one id may cover
		// several role rows.
		primaryKeyColumns = new String[] {"rolepermissionid", "role"};
		super.initSQLBuilder(vendor);
	}

	public RolePermissionTable() {
	}

	/**
	 * Unlike the resource permission id, this id has no default and can reach the SQL builders as
	 * null.
	 */
	public String getRolePermissionId() {
		return rolePermissionId;
	}

	public void setRolePermissionId(String rolePermissionId) {
		this.rolePermissionId = rolePermissionId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getActions() {
		return actions;
	}

	public void setActions(String actions) {
		this.actions = actions;
	}

	/**
	 * Falls back to Constants.DEFAULT_PR_PERMISSION_CLASSNAME when unset, including after loading
	 * a row whose classname is null.
	 */
	public String getClassname() {
		if(classname == null)
			return Constants.DEFAULT_PR_PERMISSION_CLASSNAME;
		else
			return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public boolean isUnchecked() {
		return unchecked;
	}

	public void setUnchecked(boolean unchecked) {
		this.unchecked = unchecked;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}
	
	/**
	 * The flag columns are parsed with Boolean.valueOf, so only "true" in any case gives true;
	 * 'false', null or any other text gives false.
	 */
	public RolePermissionTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			RolePermissionTable obj = new RolePermissionTable();
			obj.setRolePermissionId(rs.getString(columns[0]));
			obj.setRole(rs.getString(columns[1]));
			obj.setActions(rs.getString(columns[2]));
			obj.setClassname(rs.getString(columns[3]));
			obj.setExcluded(Boolean.valueOf(rs.getString(columns[4])));
			obj.setUnchecked(Boolean.valueOf(rs.getString(columns[5])));
			return obj;
		}
		
		return null;
	}
	
	/**
	 * Positional values must follow the column order rolepermissionid, role, actions, classname,
	 * excluded, unchecked. The flags are written as "true" or "false" text.
	 */
	public String execInsertQuery() {
		StringBuffer query = new StringBuffer("insert into " + table + " values(");
		query.append(convertNull(getRolePermissionId()) + ", ");
		query.append(convertNull(getRole()) + ", ");
		query.append(convertNull(getActions()) + ", ");
		query.append(convertNull(getClassname()) + ", ");
		query.append(convertNull(String.valueOf(isExcluded())) + ", ");
		query.append(convertNull(String.valueOf(isUnchecked())) + ")");
		return query.toString();
	}
	
	/**
	 * The where clause matches rolepermissionid only, so every row with that id receives the same
	 * role, actions, class name and flags.
	 */
	public String execUpdateQuery() {
		StringBuffer query = new StringBuffer("update " + table + " set ");
		query.append("role = " + convertNull(getRole()) + ", ");
		query.append("actions = " + convertNull(getActions()) + ", ");
		query.append("classname = " + convertNull(getClassname()) + ", ");
		query.append("excluded = " + convertNull(String.valueOf(isExcluded())) + ", ");
		query.append("unchecked = " + convertNull(String.valueOf(isUnchecked())));
		query.append(" where rolepermissionid = " + convertNull(getRolePermissionId()));
		return query.toString();
	}
	
	@Override
	protected void initQuery(){
		// The seed row stores a SQL null in actions and the class name
		// 'jeus.security.resource.RolePermission' as a literal.
		list.add("insert into " + table + " values('0', 'administrator', null, 'jeus.security.resource.RolePermission', 'false', 'false')");
	}
}
