/*
 * Maps rows of jeus_resource_permissions to objects and to insert statements. Each row ties a
 * domain and context id to a resource permission id with a description. The vendor constructor
 * records the domain, describes the table with domain as its only where column, and starts the
 * inherited SQL builder. getObject reads a row into a fresh instance, and execInsertQuery writes
 * an instance's fields back as positional values. initQuery seeds the system domain's 'default'
 * context with permission id '0'.
 */
package jeus.security.impl.aznrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class ResourcePermissionsTable extends DBRepositoryTable {
	String domain;
	String contextId;
	String resourcePermissionId;
	String description;
	
	public ResourcePermissionsTable(String vendor, String domain) {
		this.domain = domain;
		table = "jeus_resource_permissions";
		columns = new String[] {"domain", "contextid", "resourcepermissionid", "description"};
		columnsType = new String[] {"varchar2(30)", "varchar2(30)", "varchar2(30)", "varchar2(100)"};
		otherColumnsType = new String[] {"varchar(30)", "varchar(30)", "varchar(30)", "varchar(100)"};
		whereColumns = new String[] {"domain"};
		primaryKeyColumns = new String[] {"domain","contextid", "resourcepermissionid"};
		super.initSQLBuilder(vendor);
	}
	
	public ResourcePermissionsTable() {
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Returning "default" when unset means an insert never writes a null context id, and it uses
	 * the same value the seed row stores.
	 */
	public String getContextId() {
		if(contextId == null)
			return "default";
		else
			return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}
	
	public String getResourcePermissionId() {
		return resourcePermissionId;
	}

	public void setResourcePermissionId(String resourcePermissionId) {
		this.resourcePermissionId = resourcePermissionId;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Copies the current row by column name without advancing the cursor. It returns null only for
	 * a null rs.
	 */
	public ResourcePermissionsTable getObject(ResultSet rs) throws SQLException {
		if(rs != null) {
			ResourcePermissionsTable obj = new ResourcePermissionsTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setContextId(rs.getString(columns[1]));
			obj.setResourcePermissionId(rs.getString(columns[2]));
			obj.setDescription(rs.getString(columns[3]));
			return obj;
		}
		
		return null;
	}
	
	/**
	 * The positional order here is domain, contextid, resourcepermissionid, description, which
	 * must match the table's columns. The domain is the one given to the vendor constructor unless
	 * setDomain replaced it.
	 */
	public String execInsertQuery() {
		StringBuffer query = new StringBuffer("insert into " + table + " values(");
		query.append(convertNull(getDomain()) + ", ");
		query.append(convertNull(getContextId()) + ", ");
		query.append(convertNull(getResourcePermissionId()) + ", ");
		query.append(convertNull(getDescription()) + ")");
		return query.toString();
	}
	
	@Override
	protected void initQuery(){
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', 'default', '0', 'Default Resource Permissions')");
	}
}
