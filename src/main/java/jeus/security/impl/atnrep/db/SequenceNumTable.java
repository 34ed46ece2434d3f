/*
 * Maps the jeus_seqno table, which holds one current sequence number per table name, stored as
 * text, and turns its rows into instances. The vendor constructor sets the column names, column
 * types and key before handing the vendor to the SQL builder. The no-argument constructor only
 * serves getObject, which fills a fresh instance from a row.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

public class SequenceNumTable extends DBRepositoryTable {
    String tableName;

    int seqno;

    /**
     * Creates new SequenceNumTable
     */
    public SequenceNumTable(String vendor) {
	table = "jeus_seqno";

	columns = new String[] { "tablename", "currentseqno" };
	columnsType = new String[] { "varchar2(30)", "varchar2(30)" };
	otherColumnsType = new String[] { "varchar(30)", "varchar(30)" };

	whereColumns = new String[] { "tablename" };
	primaryKeyColumns = new String[] { "tablename" };

	super.initSQLBuilder(vendor);
    }

    public SequenceNumTable() {
    }

    public String getTableName() {
	return tableName;
    }

    public void setTableName(String tableName) {
	this.tableName = tableName;
    }

    public int getSeqno() {
	return seqno;
    }

    public void setSeqno(int seqno) {
	this.seqno = seqno;
    }

    public SequenceNumTable getObject(ResultSet rs) throws SQLException {
	if (rs != null) {
	    SequenceNumTable obj = new SequenceNumTable();
	    obj.setTableName(rs.getString(columns[0]));
	    // The counter column is varchar, so a value that is not a decimal integer makes parseInt
	    // throw NumberFormatException.
	    obj.setSeqno(Integer.parseInt(rs.getString(columns[1])));
	    return obj;
	}
	return null;
    }

    /**
     * Builds the statement by string concatenation: column is the new counter text and whereColumn
     * the table name, each passed through convertNull first; savePolicy calls it with the last id
     * used, e.g. ("7", "jeus_role_permission").
     */
    public String execUpdateQuery(String column, String whereColumn) {
	StringBuffer query = new StringBuffer("update " + table + " set ");

	query.append("currentseqno = " + convertNull(column));
	query.append(" where tablename = " + convertNull(whereColumn));

	return query.toString();
    }

    @Override
    protected void initQuery() {
	// Seeds both counters at '0'; savePolicy adds one before assigning, so the first ids handed
	// out are 1.
	list.add("insert into " + table + " values('jeus_role_permission', '0')");
	list.add("insert into " + table
		+ " values('jeus_resource_permission', '0')");
    }
}
