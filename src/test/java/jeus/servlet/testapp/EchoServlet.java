package jeus.servlet.testapp;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jeus.container.ContainerExecutionContext;
import jeus.container.ExecutionModule;

/**
 * The servlet of the test web module: /echo answers the parameters and a session counter,
 * /forward and /include dispatch to /echo, /invalidate ends the session, /sleep holds its thread
 * for the milliseconds given, /tcp answers a TCP listener's message with its body reversed, /module
 * names the module the running code sees, /env answers the env-entry greeting of java:comp/env.
 */
public class EchoServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // an included servlet sees the caller's servlet path; its own is a request attribute
        String path = (String) req.getAttribute("javax.servlet.include.servlet_path");
        if (path == null) {
            path = req.getServletPath();
        }
        if ("/forward".equals(path)) {
            req.getRequestDispatcher("/echo?from=forward").forward(req, resp);
            return;
        }
        if ("/include".equals(path)) {
            resp.setContentType("text/plain");
            resp.getWriter().print("[");
            req.getRequestDispatcher("/echo?from=include").include(req, resp);
            resp.getWriter().print("]");
            return;
        }
        if ("/tcp".equals(path)) {
            byte[] body = new byte[req.getContentLength()];
            int n = 0;
            for (int r; n < body.length && (r = req.getInputStream().read(body, n, body.length - n)) > 0;) {
                n += r;
            }
            for (int i = 0; i < n / 2; i++) {
                byte b = body[i];
                body[i] = body[n - 1 - i];
                body[n - 1 - i] = b;
            }
            resp.getOutputStream().write(body, 0, n);
            return;
        }
        if ("/module".equals(path)) {
            ExecutionModule module = ContainerExecutionContext.getExecutionModule();
            resp.getWriter().print("module=" + (module == null ? null : module.getClass().getSimpleName()));
            return;
        }
        if ("/env".equals(path)) {
            try {
                resp.getWriter().print("greeting=" + new InitialContext().lookup("java:comp/env/greeting"));
            } catch (NamingException e) {
                resp.getWriter().print(e);
            }
            return;
        }
        if ("/sleep".equals(path)) {
            try {
                Thread.sleep(Long.parseLong(req.getParameter("ms")));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            resp.getWriter().print("slept");
            return;
        }
        if ("/invalidate".equals(path)) {
            HttpSession s = req.getSession(false);
            if (s != null) {
                s.invalidate();
            }
            resp.getWriter().print("invalidated " + (s != null));
            return;
        }
        HttpSession s = req.getSession(true);
        Integer n = (Integer) s.getAttribute("n");
        n = (n == null) ? 1 : n + 1;
        s.setAttribute("n", n);
        resp.setContentType("text/plain");
        resp.getWriter().print(req.getMethod() + " who=" + req.getParameter("who") + " from=" + req.getParameter("from")
                + " n=" + n + " filtered=" + req.getAttribute("filtered") + " started="
                + getServletContext().getAttribute("started"));
    }
}
