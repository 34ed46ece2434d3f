/*
 * Maps one row of jeus_subject, which places a subject id in a domain with a description, and
 * builds insert SQL for it. The driver constructor records the domain and sets the inherited
 * descriptors before calling initSQLBuilder. getObject copies the current ResultSet row into a new
 * instance.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class SubjectTable extends DBRepositoryTable {

	String domain;
	String subjectId;
	String description;

	/**
	 * The domain argument is kept on this instance, and whereColumns names the domain column.
	 */
	public SubjectTable(String jdbcDriver, String domain) {
		this.domain = domain;
		table = "jeus_subject";
		columns = new String[] { "domain", "subjectid", "description" };
		columnsType = new String[] { "varchar2(30)", "varchar2(30)", "varchar2(100)" };
		otherColumnsType = new String[] { "varchar(30)", "varchar(30)", "varchar(100)" };
		whereColumns = new String[] { "domain" };
		primaryKeyColumns = new String[] { "domain", "subjectid" };
		super.initSQLBuilder(jdbcDriver);
	}

	public SubjectTable() {}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public SubjectTable getObject(ResultSet rs) throws SQLException {
		if (rs != null) {
			SubjectTable obj = new SubjectTable();
			obj.setDomain(rs.getString(columns[0]));
			obj.setSubjectId(rs.getString(columns[1]));
			obj.setDescription(rs.getString(columns[2]));
			return obj;
		}
		return null;
	}

	@Override
	public String execInsertQuery() {
		StringBuilder query = new StringBuilder("insert into " + table + " values(");
		query.append(convertNull(getDomain()));
		query.append(", ");
		query.append(convertNull(getSubjectId()));
		query.append(", ");
		query.append(convertNull(getDescription()));
		query.append(")");
		return query.toString();
	}
	
	@Override
	protected void initQuery() {
		// Seeds subject '0' in SYSTEM_DOMAIN, the id that the seeded principal and property rows
		// also use.
		list.add("insert into " + table + " values('SYSTEM_DOMAIN', '0', 'System Admin')");
	}
	
	public String getDomainQuery() {
		// Looks a subject up by id alone, across all domains; the caller binds the one
		// placeholder.
		return "select * from "+table+" where subjectid = ?";
	}
	
}
