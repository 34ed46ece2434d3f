package jeus.server;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * The servlet of ServerTest's module: with "leak" it takes a connection of the data source "ds"
 * and leaves it open; else it inserts "row" into server_tx in a user transaction and ends that
 * as "end" says (commit or rollback).
 */
public class DataSourceServlet extends HttpServlet {
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(request.getParameter("ds"));
            if (request.getParameter("leak") != null) {
                ds.getConnection();
                return;
            }
            UserTransaction tx = (UserTransaction) ctx.lookup("java:comp/UserTransaction");
            tx.begin();
            try (Connection c = ds.getConnection(); PreparedStatement s = c.prepareStatement("insert into server_tx values (?)")) {
                s.setString(1, request.getParameter("row"));
                s.executeUpdate();
            }
            if ("commit".equals(request.getParameter("end")))
                tx.commit();
            else
                tx.rollback();
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }
}
