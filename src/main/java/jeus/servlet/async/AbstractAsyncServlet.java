package jeus.servlet.async;

public abstract class AbstractAsyncServlet extends javax.servlet.http.HttpServlet {
}
