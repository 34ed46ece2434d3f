/*
 * Maps one row of jeus_principal, which ties a subject id to a principal name, a class name and a
 * user flag, and builds SQL text for it. The driver constructor sets the inherited descriptors and
 * then calls initSQLBuilder. getObject reads the current row into a new instance, and the insert
 * and update builders write the fields back. The boolean flag is stored as the text "true" or
 * "false".
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class PrincipalTable extends DBRepositoryTable {
	String subjectId;
	String classname;
	String name;
	/**
	 * Stored as varchar(5), which is just long enough for "false", the longer of the two texts.
	 */
	boolean isuser;

	public PrincipalTable() {
	}

	public PrincipalTable(String jdbcDriver) {
		table = "jeus_principal";
		columns = new String[] { "subjectid", "principalname", "classname", "isuser"};
		columnsType = new String[] { "varchar2(30)", "varchar2(30)", "varchar2(100)", "varchar2(5)" };
		otherColumnsType = new String[] { "varchar(30)", "varchar(30)", "varchar(100)", "varchar(5)" };
		whereColumns = new String[] {"principalname"};
		primaryKeyColumns = new String[] { "subjectid", "principalname" };
		super.initSQLBuilder(jdbcDriver);
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isIsuser(){
		return isuser;
	}
	
	public void setIsuser(boolean isuser) {
		this.isuser = isuser;
	}

	@Override
	public PrincipalTable getObject(ResultSet rs) throws SQLException {
		if (rs != null) {
			PrincipalTable obj = new PrincipalTable();
			obj.setSubjectId(rs.getString(columns[0]));
			obj.setName(rs.getString(columns[1]));
			obj.setClassname(rs.getString(columns[2]));
			// Boolean.valueOf yields true only for "true" in any letter case; null or any other
			// text becomes false.
			obj.setIsuser(Boolean.valueOf(rs.getString(columns[3])));
			return obj;
		}
		return null;
	}
	
	@Override
	public String execInsertQuery() {
		StringBuilder query = new StringBuilder("insert into " + table + " values(");
		query.append(convertNull(getSubjectId()));
		query.append(", ");
		query.append(convertNull(getName()));
		query.append(", ");
		query.append(convertNull(getClassname()));
		query.append(", ");
		// String.valueOf turns the flag into "true" or "false" before it is passed to convertNull.
		query.append(convertNull(String.valueOf(isIsuser())));
		query.append(")");
		
		return query.toString();
	}

	@Override
	public String execUpdateQuery() {
		StringBuilder query = new StringBuilder("update " + table + " set ");
		query.append("principalname = ");
		query.append(convertNull(getName()));
		query.append(", ");
		query.append("classname = ");
		query.append(convertNull(getClassname()));
		query.append(", ");
		query.append("isuser = ");
		query.append(convertNull(String.valueOf(isIsuser())));
		// Rows are matched on subjectid and principalname, the primary key columns.
		query.append(" where subjectid = "); 
		query.append(convertNull(getSubjectId()));
		query.append(" and principalname = ");
		query.append(convertNull(getName()));
		return query.toString();
	}

	@Override
	protected void initQuery() {
		// Seeds principal jeus for subject id '0', the same id that SubjectTable and PropertyTable
		// seed, with the user flag set to true.
		list.add("insert into " + table + " values('0', 'jeus','jeus.security.resource.PrincipalImpl', 'true')");
	}
	
	public String getPrinicpalQuery() {
		// The caller binds the single subject id placeholder, and the query may match several
		// principals.
		return "select * from "+table+" where subjectid = ?";
	}
}
