package jeus.security.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jeus.security.impl.atnrep.db.SequenceNumTable;

/**
 * Base of the converters that move a repository between its objects and database tables. It
 * keeps one connection, opened by connect and closed by close, on which the statements run.
 */
public abstract class DBConverter {
    protected String vendor;
    protected SequenceNumTable seqNoTable;
    private final String driver;
    private final String url;
    private final String username;
    private final String password;
    private Connection connection;

    protected DBConverter(String driver, String url, String username, String password) {
        this.driver = driver;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    protected synchronized void connect() throws SQLException {
        if (connection != null && !connection.isClosed())
            return;
        try {
            if (driver != null)
                Class.forName(driver);
        } catch (ClassNotFoundException e) {
            throw new SQLException("no JDBC driver " + driver, e);
        }
        connection = DriverManager.getConnection(url, username, password);
    }

    protected synchronized void close() throws SQLException {
        if (connection != null) {
            try {
                connection.close();
            } finally {
                connection = null;
            }
        }
    }

    /**
     * Runs a query with its "?" parameters; the result set stays open until the connection is
     * closed or it is closed by the caller.
     */
    protected ResultSet executeSelectQuery(String sql, String[] params) throws SQLException {
        connect();
        PreparedStatement ps = connection.prepareStatement(sql);
        try {
            for (int i = 0; params != null && i < params.length; i++)
                ps.setString(i + 1, params[i]);
            ps.closeOnCompletion();
            return ps.executeQuery();
        } catch (SQLException | RuntimeException e) {
            ps.close();
            throw e;
        }
    }

    /**
     * Runs the statements in one transaction; on a failure none of them stays.
     */
    protected void executeUpdate(String[] sqls) throws Exception {
        connect();
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        Statement st = connection.createStatement();
        try {
            for (String sql : sqls)
                st.executeUpdate(sql);
            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            throw e;
        } finally {
            st.close();
            connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * @return true when the query finds a row for the domain; false also when the table is not
     *         there yet
     */
    protected boolean checkExist(String sql, String domainName) {
        try {
            ResultSet rs = executeSelectQuery(sql, new String[] { domainName });
            try {
                return rs.next();
            } finally {
                rs.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes the table of sequence numbers with its first rows, unless it is there already.
     */
    protected void createSeqNoTable() throws Exception {
        seqNoTable = new SequenceNumTable(vendor);
        try {
            executeSelectQuery(seqNoTable.getSelectQuery(), new String[] { "jeus_subject" }).close();
        } catch (SQLException e) {
            executeUpdate(new String[] { seqNoTable.getCreateQuery() });
            executeUpdate((String[]) seqNoTable.getInitQuery().toArray(new String[0]));
        }
    }

    /**
     * Makes the tables and puts their first rows in.
     */
    protected void create(String[] createSqls, String[] initDataSqls) throws Exception {
        executeUpdate(createSqls);
        executeUpdate(initDataSqls);
    }

    /**
     * Makes the table helpers, and the tables when the domain has none yet.
     */
    public abstract void create() throws Exception;

    protected abstract Object fromDBTable() throws Exception;

    protected abstract Object fromDBTable(String key) throws Exception;

    protected abstract void toDBTable(Object object) throws Exception;
}
