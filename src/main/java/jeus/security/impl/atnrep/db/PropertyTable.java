/*
 * Maps one name-value row of jeus_property, keyed by credential id and name, and builds insert SQL
 * for it. The driver constructor sets the inherited descriptors before calling initSQLBuilder, and
 * getObject copies the current ResultSet row into a new instance.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class PropertyTable extends DBRepositoryTable {

	String credentialId;
	String name;
	String value;

	public PropertyTable(String jdbcDriver) {
		table = "jeus_property";
		columns = new String[] { "credentialid", "name", "value" };
		columnsType = new String[] { "varchar2(100)", "varchar2(100)", "varchar2(100)" };
		otherColumnsType = new String[] { "varchar(100)", "varchar(100)", "varchar(100)" };
		whereColumns = new String[] { "credentialid" };
		primaryKeyColumns = new String[] { "credentialid", "name" };
		super.initSQLBuilder(jdbcDriver);
	}

	public PropertyTable() {}

	public String getCredentialId() {
		return credentialId;
	}

	public void setCredentialId(String credentialId) {
		this.credentialId = credentialId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public PropertyTable getObject(ResultSet rs) throws SQLException {
		if (rs != null) {
			PropertyTable obj = new PropertyTable();
			obj.setCredentialId(rs.getString(columns[0]));
			obj.setName(rs.getString(columns[1]));
			obj.setValue(rs.getString(columns[2]));
			return obj;
		}
		return null;
	}

	@Override
	public String execInsertQuery() {
		StringBuilder query = new StringBuilder("insert into " + table + " values(");
		query.append(convertNull(getCredentialId()));
		query.append(", ");
		query.append(convertNull(getName()));
		query.append(", ");
		query.append(convertNull(getValue()));
		query.append(")");
		return query.toString();
	}
	
	@Override
	public void initQuery() {
		// Seeds a password property for credential id '0'.
		list.add("insert into " + table + " values('0', 'password', 'amV1cw==')");
	}
	
}
