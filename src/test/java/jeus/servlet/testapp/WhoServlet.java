package jeus.servlet.testapp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers the caller the container authenticated and whether it has the role manager; /auth first
 * asks for the caller through request.authenticate().
 */
public class WhoServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        if ("/auth".equals(req.getServletPath()) && !req.authenticate(resp)) {
            return;
        }
        resp.setContentType("text/plain");
        resp.getWriter().print("user=" + req.getRemoteUser() + " manager=" + req.isUserInRole("manager"));
    }
}
