/*
 * Builds the SQL text for one repository table from arrays that a subclass fills in: the table
 * name, its columns and their types, the where columns and the primary key columns. initSQLBuilder
 * picks a builder for the vendor and then produces the create, insert, select, drop, update and
 * delete statements in turn, each reusing the one shared builder. It then calls the subclass hook
 * initQuery. Callers read the stored strings through the getters, and createIfMissing runs the
 * create statement for any table the database lacks.
 */
package jeus.security.util;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.SQLException;
import java.util.ArrayList;

public abstract class DBRepositoryTable {
    protected SQLBuilder builder;
    protected String createquery;
    protected String insertquery;
    protected String selectquery;
    protected String dropquery;
    protected String updatequery;
    protected String deletequery;
	protected String checkquery;
    
    /**
     * Returned as is by getInitQuery; nothing here adds to it, so its contents come from
     * subclasses.
     */
    protected ArrayList list = new ArrayList();
    
    protected String table;
    protected String[] columns;
    protected String[] columnsType;
    protected String[] otherColumnsType;
    protected String[] whereColumns;
    protected String[] primaryKeyColumns;
    
    protected String columnType_varchar2 = "varchar2";
    protected String columnType_varchar = "varchar";
    
    /**
     * The subclass must set table, columns, columnsType, otherColumnsType, whereColumns and
     * primaryKeyColumns before calling, because every make method reads them. An unknown vendor
     * fails with IllegalArgumentException before any statement is built.
     */
    protected void initSQLBuilder(String vendor) {
        
        try {
            builder = SQLBuilder.createSQLBuilder(vendor);
        } catch (SQLGeneratorException e) {
            throw new IllegalArgumentException("Cannot create SQL builder for vendor " + vendor, e);
        }
        
        // Must run before makeCreateQuery, which reads columnsType; the match is case-sensitive,
        // so "Oracle" also switches to otherColumnsType.
        if(!vendor.equals("oracle")) {
        	columnsType = otherColumnsType;
        }
        
        // Each make method reinitializes the shared builder before reading its SQL. initQuery runs
        // after all six statements are stored.
        makeCreateQuery();
        makeInsertQuery();
        makeSelectQuery();
        makeDropQuery();
        makeUpDateQuery();
        makeDeleteQuery();
        initQuery();
    }
    
    /**
     * Quotes a value for literal SQL: null gives the bare keyword null, and abc gives 'abc'.
     * Quotes inside the value are kept unchanged.
     */
    protected String convertNull(String str) {
        if(str == null) {
            return "null";
        } else {
            return "\'"+str +"\'";
        }
    }
    
    protected void makeCreateQuery() {
        builder.initCreateTableSQL();
        builder.setTableName(table); 
        
        builder.beginColumnDeclaration();
        
        for (int i = 0; i < columns.length; i++) {
            builder.addColumnDeclaration(columns[i], columnsType[i]);  
            // Adds NOT NULL right after any column whose name matches a key; for columns {domain,
            // name} and keys {domain}, only domain gets it.
            for(int j=0;j<primaryKeyColumns.length;j++) {
                if(columns[i].equals(primaryKeyColumns[j]))
                    builder.addNotNullConstraint();
            }
        }
        
        builder.beginPrimaryKeyConstraint();
        
        for(int i=0;i<primaryKeyColumns.length;i++) 
            builder.addColumnName(primaryKeyColumns[i]);
                
        builder.finishPrimaryKeyConstraint();
        
        builder.finishColumnDeclaration();

        createquery = builder.getSQL();
    }
    
    private void typeReplace(String vendor) {
    	if(!vendor.equalsIgnoreCase("oracle")) {
    		String[] newColumnsType = new String[columnsType.length];
    		for(int i=0;i<columnsType.length;i++) {
    			String colums = columnsType[i];
    			colums = colums.replaceAll(columnType_varchar2, columnType_varchar);
    			newColumnsType[i] = colums;
    		}
    		
    		columnsType = newColumnsType;
    	}
    }
    
    protected void makeInsertQuery() {
        builder.initInsertSQL();
        builder.setTableName(table);
        builder.beginColumnName();

        builder.addColumnName(columns);
        
        builder.finishColumnName();
        
        builder.beginValues();
        
        // One placeholder per column, so bound parameters follow the order of columns.
        builder.addValueList(columns.length,"? ");
            
        builder.finishValues();

        insertquery = builder.getSQL();
    }
    
    protected void makeSelectQuery() {
        builder.initSelectSQL();
        
        builder.addColumnName(columns);
        
        builder.beginFromClause();
        
        builder.setTableName(table);
        
        builder.finishFromClause();
        
        builder.beginWhereClause();
        
        // One placeholder per whereColumns entry, bound in that order.
        builder.addWhereQuestion(whereColumns);
        
        builder.finishWhereClause();
   
        selectquery = builder.getSQL();
    }
    
    protected void makeDropQuery() {
        builder.initDeleteTableSQL();
        builder.setTableName(table);
        // The cascade clause is appended for every vendor.
        builder.addString("cascade constraints");
        dropquery = builder.getSQL();
    }
    
    protected void makeUpDateQuery() {
        builder.initUpdateSQL();
        builder.setTableName(table);
        
        builder.beginSetClause();
        
        // Starts at 1, so columns[0] is never in the SET list. The where placeholders are bound
        // after the set values.
        for(int i=1;i<columns.length;i++)
            builder.addSetColumn(columns[i]);
            
        builder.finishSetClause();
        
        builder.beginWhereClause();
        
        builder.addWhereQuestion(whereColumns);

        builder.finishWhereClause();
        
        updatequery = builder.getSQL();
    }
    
    protected void makeDeleteQuery() {
        builder.initDeleteSQL();
        builder.setTableName(table);
        deletequery = builder.getSQL();
    }
    
    public String getCreateQuery(){
        return createquery;
    }
    
    public String getInsertQuery() {
        return insertquery;
    }
    public String getSelectQuery() {
        return selectquery;
    }
    public String getDropQuery() {
        return dropquery;
    }
    
    public String getUpdateQuery() {
        return updatequery;
    }
    
    public String getDeleteQuery() {
        return deletequery;
    }

    public ArrayList getInitQuery() {
        return list;
    }

    public String getCheckquery() {
    	// Rebuilt on every call; it assumes the table has a domain column and binds it as the only
    	// parameter.
    	checkquery = "select * from "+table+" where domain = ?";
        return checkquery;
    }

    protected abstract void initQuery();

    public String getTable() {
        return table;
    }

    /**
     * Makes each table that the database does not have yet. Rows are not put in.
     */
    public static void createIfMissing(DBRealmConnectionUtil connUtil, DBRepositoryTable[] tables) throws SQLException {
        Connection conn = connUtil.getConnection();
        try {
            DatabaseMetaData meta = conn.getMetaData();
            for (DBRepositoryTable t : tables) {
                // Checks both the name as given and its upper-cased form, since a database may
                // store unquoted names in upper case. getTables treats the name as a pattern, so _
                // and % act as wildcards.
                if (exists(meta, t.table) || exists(meta, t.table.toUpperCase()))
                    continue;
                Statement st = conn.createStatement();
                try {
                    st.executeUpdate(t.getCreateQuery());
                } finally {
                    st.close();
                }
            }
        } finally {
            // Runs even when a create fails; tables created before the failure remain.
            connUtil.close(conn);
        }
    }

    private static boolean exists(DatabaseMetaData meta, String name) throws SQLException {
        ResultSet rs = meta.getTables(null, null, name, null);
        try {
            return rs.next();
        } finally {
            rs.close();
        }
    }

    /**
     * @return a row of the result set as an object of the table's class
     */
    public abstract Object getObject(ResultSet rs) throws SQLException;

    /**
     * @return the statement that inserts the values set on this object; tables that are only
     *         filled by their initial rows have none
     */
    public String execInsertQuery() {
        // Subclasses that insert rows override this; the default throws for any table.
        throw new UnsupportedOperationException("No insert statement for " + table);
    }

    /**
     * @return the statement that updates the row of this object; tables whose rows are only
     *         inserted and deleted have none
     */
    public String execUpdateQuery() {
        throw new UnsupportedOperationException("No update statement for " + table);
    }

    protected String getColumnType() { return null; }
}
