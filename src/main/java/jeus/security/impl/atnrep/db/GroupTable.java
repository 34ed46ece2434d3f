/*
 * Maps one row of the jeus_groups table to a mutable object and builds SQL text for it. The
 * driver-taking constructor fills the inherited table descriptors and then calls initSQLBuilder.
 * getObject copies the current ResultSet row into a fresh instance, and the insert and update
 * builders write the fields back as literal SQL. Subgroups are held as a list in memory but stored
 * in one column as a comma-joined string, which is split again on read.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import jeus.security.util.DBRepositoryTable;

public class GroupTable extends DBRepositoryTable {

	String domain;
	String groupName;
	/**
	 * New instances start with this text, but getObject replaces it with the stored column value,
	 * even a null one.
	 */
	String description = "No Description";
	/**
	 * getSubGroupNameList joins these into one comma-separated value for the subgroups column.
	 */
	Vector<String> subgroups = new Vector<>();

	public GroupTable(String jdbcDriver, String domain) {
		this.domain = domain;
		table = "jeus_groups";
		columns = new String[] { "domain", "groupname", "subgroups", "description" };
		columnsType = new String[] { "varchar2(30)", "varchar2(30)", "varchar2(100)", "varchar2(100)" };
		otherColumnsType = new String[] { "varchar(30)", "varchar(30)", "varchar(100)", "varchar(100)" };
		whereColumns = new String[] { "domain" };
		primaryKeyColumns = new String[] { "domain", "groupname" };
		// Called only after every descriptor array is set.
		super.initSQLBuilder(jdbcDriver);
	}

	public GroupTable() {}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns a new array, so changing it does not change this group's list.
	 */
	public String[] getSubgroups() {
		return subgroups.toArray(new String[subgroups.size()]);
	}
	
	/**
	 * Example: subgroups admin and ops give "admin,ops," after the loop, and deleting the last
	 * comma leaves "admin,ops"; an empty list gives "".
	 */
	public String getSubGroupNameList(){
		String[] subGroupList = getSubgroups();
		StringBuilder builder = new StringBuilder();
		
		for(String str : subGroupList) {
			builder.append(str).append(",");
		}
		
		// Guards the delete, since an empty builder has no comma to remove.
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.toString().lastIndexOf(","));
		}
	
		return builder.toString();
	}
	
	public void addSubgroups(String subgroups) {
		this.subgroups.add(subgroups);
	}
	
	@Override
	public GroupTable getObject(ResultSet rs) throws SQLException {
		if (rs != null) {
			GroupTable obj = new GroupTable();
			
			obj.setDomain(rs.getString(columns[0]));
			obj.setGroupName(rs.getString(columns[1]));
			String subgroups = rs.getString(columns[2]);
			
			// StringTokenizer drops empty pieces, so "a,,b" yields a and b, and a name that itself
			// holds a comma comes back as two names.
			if(subgroups != null) {
				StringTokenizer token = new StringTokenizer(subgroups,",");	
			
				while(token.hasMoreElements()) {
					obj.addSubgroups((String)token.nextElement());
				}
			}
			
			obj.setDescription(rs.getString(columns[3]));
			return obj;
		}
		return null;
	}
	
	@Override
	public String execInsertQuery() {
		StringBuilder query = new StringBuilder("insert into " + table + " values(");
		query.append(convertNull(getDomain()));
		query.append(", ");
		query.append(convertNull(getGroupName()));
		query.append(", ");
		query.append(convertNull(getSubGroupNameList()));
		query.append(", ");
		query.append(convertNull(getDescription()));
		query.append(")");
		return query.toString();
	}

	@Override
	public String execUpdateQuery() {
		StringBuilder query = new StringBuilder("update " + table + " set ");
		query.append("domain = ");
		query.append(convertNull(getDomain()));
		query.append(", ");
		query.append("groupname = ");
		query.append(convertNull(getGroupName()));
		query.append(", ");
		query.append("subgroups = ");
		query.append(convertNull(getSubGroupNameList()));
		query.append(", ");
		query.append("description = ");
		query.append(convertNull(getDescription()));
		query.append(" where domain = "); 
		query.append(convertNull(getDomain()));
		query.append(" and groupname = ");
		query.append(convertNull(getGroupName()));
		
		return query.toString();
	}
	
	@Override
	protected void initQuery() {
		// Seeds one group row in SYSTEM_DOMAIN with a null subgroups column.
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', 'system_group', null, 'Jeus System group')");
	}
	
	public String getGroupQuery() {
		// The caller binds both placeholders, domain first and then groupname.
		return "select * from " + table + " where domain = ? and groupname = ? ";
	}
}
