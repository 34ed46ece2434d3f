/*
 * Describes the credential table for the DB repository. The constructor fills in the inherited
 * table name, column, type and key settings for a vendor. The same class also serves as a row
 * holder, whose three fields are read from a ResultSet or written out as literal insert and update
 * SQL.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

/**
 * CredentialTable contains user's credential information.
 *
 * @see jeus.security.util.DBRepositoryTable
 */
public class CredentialTable extends DBRepositoryTable {
    String credentialId;
    String subjectId;
    String classname;

    /**
     * The column, type and key arrays line up by index: position 0 is credentialid, 1 is subjectid
     * and 2 is classname. getObject and execInsertQuery both rely on that order.
     */
    public CredentialTable(String vendor) {
        table = "jeus_credential";
        columns = new String[]{"credentialid", "subjectid", "classname"};
        columnsType = new String[]{"varchar2(30)", "varchar2(30)", "varchar2(100)"};
        otherColumnsType = new String[]{"varchar(30)", "varchar(30)", "varchar(100)"};
        whereColumns = new String[]{"subjectid"};
        primaryKeyColumns = new String[]{"credentialid", "subjectid"};
        super.initSQLBuilder(vendor);
    }

    /**
     * Used by getObject to build plain row holders; it assigns none of the table settings.
     */
    public CredentialTable() {
    }

    public String getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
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

    /**
     * Reads only the current row, so the caller must already have moved the cursor with next(). A
     * null ResultSet gives null rather than an exception.
     */
    public CredentialTable getObject(ResultSet rs) throws SQLException {
        if (rs != null) {
            CredentialTable obj = new CredentialTable();
            obj.setCredentialId(rs.getString(columns[0]));
            obj.setSubjectId(rs.getString(columns[1]));
            obj.setClassname(rs.getString(columns[2]));
            return obj;
        }
        return null;
    }

    /**
     * Values are positional with no column list, so they must follow the order credentialid,
     * subjectid, classname. Each value passes through convertNull before it is appended.
     */
    public String execInsertQuery() {
        StringBuilder query = new StringBuilder("insert into " + table + " values(");
        query.append(this.convertNull(this.getCredentialId())).append(", ");
        query.append(this.convertNull(this.getSubjectId())).append(", ");
        query.append(this.convertNull(this.getClassname())).append(")");
        return query.toString();
    }

    /**
     * The row is matched on subjectid and credentialid, and credentialid is set to the value it
     * was matched on, so only classname can change. For credentialid 'c1' and subjectid 's1', the
     * row ('c1','s1',old) becomes ('c1','s1',new classname).
     */
    public String execUpdateQuery() {
        StringBuilder query = new StringBuilder("update " + table + " set ");
        query.append("credentialid = ").append(this.convertNull(this.getCredentialId())).append(", ");
        query.append("classname = ").append(this.convertNull(this.getClassname()));
        query.append(" where subjectid = ").append(this.convertNull(this.getSubjectId()));
        query.append(" and credentialid = ").append(this.convertNull(this.getCredentialId()));
        return query.toString();
    }

    /**
     * Queues one seed row, with credentialid and subjectid both '0', in the inherited list.
     */
    public void initQuery() {
        list.add("insert into " + table + " values('0','0', 'jeus.security.resource.PasswordFactory')");
    }
}
