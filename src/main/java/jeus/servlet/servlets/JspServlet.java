package jeus.servlet.servlets;

public class JspServlet extends javax.servlet.http.HttpServlet {
}
