/*
 * Maps rows of jeus_resource_permission to objects and turns objects back into insert and update
 * SQL text. Each row holds a permission id, a resource, actions, a permission class name and the
 * excluded and unchecked flags. The vendor constructor describes the table and starts the
 * inherited SQL builder. getObject builds a new instance from a result-set row, and the two exec
 * methods read the same instance's getters. An unset id is written as "default", and an unset
 * class name falls back to a shared constant.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.Constants;
import jeus.security.util.DBRepositoryTable;

public class ResourcePermissionTable extends DBRepositoryTable {
	String resourcePermissionId;
	String resource;
	String actions;
	String classname;
	boolean excluded;
	boolean unchecked;

	public ResourcePermissionTable(String vendor) {
		table = "jeus_resource_permission";
		columns = new String[] {"resourcepermissionid", "res", "actions", "classname", "excluded", "unchecked"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(100)", "varchar2(100)", "varchar2(5)", "varchar2(5)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(100)", "varchar(100)", "varchar(5)", "varchar(5)"};
		whereColumns = new String[] {"resourcepermissionid"};
		// Id and resource together form the key, while lookups filter on the id alone.
		primaryKeyColumns = new String[] {"resourcepermissionid", "res"};
		super.initSQLBuilder(vendor);
	}

	public ResourcePermissionTable() {
	}
	
	/**
	 * Returning "default" instead of null means the insert values and the update's where clause
	 * always carry a concrete id.
	 */
	public String getResourcePermissionId() {
		if(resourcePermissionId == null)
			return "default";
		else
			return resourcePermissionId;
	}

	public void setResourcePermissionId(String resourcePermissionId) {
		this.resourcePermissionId = resourcePermissionId;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getActions() {
		return actions;
	}

	public void setActions(String actions) {
		this.actions = actions;
	}

	/**
	 * Also applies when a loaded row held null in classname, so a later insert or update writes
	 * the constant rather than null.
	 */
	public String getClassname() {
		if(classname == null)
			return Constants.DEFAULT_RR_PERMISSION_CLASSNAME;
		else
			return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}

	public boolean isUnchecked() {
		return unchecked;
	}

	public void setUnchecked(boolean unchecked) {
		this.unchecked = unchecked;
	}
	
	/**
	 * The flags are stored as text. Boolean.valueOf gives true only for "true" in any letter case,
	 * so 'TRUE' reads as true while 'yes', 'false' or null read as false.
	 */
	public ResourcePermissionTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			ResourcePermissionTable obj = new ResourcePermissionTable();
			obj.setResourcePermissionId(rs.getString(columns[0]));
			obj.setResource(rs.getString(columns[1]));
			obj.setActions(rs.getString(columns[2]));
			obj.setClassname(rs.getString(columns[3]));
			obj.setExcluded(Boolean.valueOf(rs.getString(columns[4])));
			obj.setUnchecked(Boolean.valueOf(rs.getString(columns[5])));
			return obj;
		}
		
		return null;
	}
	
	/**
	 * Values are positional, so their order must match the table's column order: id, res, actions,
	 * classname, excluded, unchecked. The flags become the text "true" or "false", the same form
	 * getObject parses.
	 */
	public String execInsertQuery() {
		StringBuffer query = new StringBuffer("insert into " + table + " values(");
		query.append(convertNull(getResourcePermissionId())+ ", ");
		query.append(convertNull(getResource()) + ", ");
		query.append(convertNull(getActions()) + ", ");
		query.append(convertNull(getClassname()) + ", ");
		query.append(convertNull(String.valueOf(isExcluded())) + ", ");
		query.append(convertNull(String.valueOf(isUnchecked())) + ")");
		return query.toString();
	}
	
	/**
	 * The row is matched on id and res together, the two primary-key columns. The
	 * resourcepermissionid column itself is not in the set list.
	 */
	public String execUpdateQuery() {
		StringBuffer query = new StringBuffer("update " + table + " set ");
		query.append("res = " + convertNull(getResource()) + ", ");
		query.append("actions = " + convertNull(getActions()) + ", ");
		query.append("classname = " + convertNull(getClassname()) + ", ");
		query.append("excluded = " + convertNull(String.valueOf(isExcluded())) + ", ");
		query.append("unchecked = " + convertNull(String.valueOf(isUnchecked())));
		query.append(" where resourcepermissionid = " + convertNull(getResourcePermissionId()) + " and res = " + convertNull(getResource()));
		return query.toString();
	}
	
	@Override
	protected void initQuery(){
		// Seeds permission id '0' for resource pattern 'jeus.*' with actions '*' and both flags
		// stored as 'false'.
		list.add("insert into " + table + " values('0', 'jeus.*', '*', 'jeus.security.resource.ResourcePermission', 'false', 'false')");
	}
}
