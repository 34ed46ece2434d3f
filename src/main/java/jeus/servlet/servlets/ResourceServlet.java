package jeus.servlet.servlets;

public class ResourceServlet extends javax.servlet.http.HttpServlet {
}
