/*
 * Maps one row of jeus_users, a user name and password within a domain, and builds SQL text for
 * it. The driver constructor sets the inherited descriptors and then calls initSQLBuilder.
 * getObject copies the current row into a new instance, while the update builder changes only the
 * password.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class UserTable extends DBRepositoryTable {

	String domain;
	String username;
	String password;

	public UserTable(String jdbcDriver, String domain) {
		this.domain = domain;
		table = "jeus_users";
		columns = new String[] { "domain", "username", "password" };
		columnsType = new String[] { "varchar2(30)", "varchar2(30)", "varchar2(100)" };
		otherColumnsType = new String[] { "varchar(30)", "varchar(30)", "varchar(100)" };
		// These are the same two columns that form the primary key.
		whereColumns = new String[] { "domain", "username" };
		primaryKeyColumns = new String[] { "domain", "username" };
		super.initSQLBuilder(jdbcDriver);
	}

	public UserTable() {}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public UserTable getObject(ResultSet rs) throws SQLException {
		if (rs != null) {
			UserTable obj = new UserTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setUsername(rs.getString(columns[1]));
			obj.setPassword(rs.getString(columns[2]));
			return obj;
		}
		return null;
	}

	@Override
	public String execInsertQuery() {
		StringBuilder query = new StringBuilder("insert into " + table + " values(");
		query.append(convertNull(getDomain()));
		query.append(", ");
		query.append(convertNull(getUsername()));
		query.append(", ");
		query.append(convertNull(getPassword()));
		query.append(")");
		return query.toString();
	}

	@Override
	public String execUpdateQuery() {
		// Only the password column is set, and the row is found by domain and username, so both
		// must hold the existing row's values.
		StringBuilder query = new StringBuilder("update " + table + " set ");
		query.append("password = ");
		query.append(convertNull(getPassword()));
		query.append(" where domain = "); 
		query.append(convertNull(getDomain()));
		query.append(" and username = ");
		query.append(convertNull(getUsername()));
		return query.toString();
	}
	
	@Override
	protected void initQuery() {
		// Seeds user jeus in SYSTEM_DOMAIN.
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', 'jeus','amV1cw==')");
	}
	
	public String getPrinicpalQuery() {
		// Selects every user row of the domain bound to its one placeholder.
		return "select * from "+table+" where domain = ?";
	}
	
}
