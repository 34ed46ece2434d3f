/*
 * Sets the request attribute "filtered" and the response header X-Filtered, both to "yes", then
 * passes the request down the chain. EchoServlet prints the attribute, and the client can see the
 * header.
 */
package jeus.servlet.testapp;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/** Marks each request it passes and adds a response header. */
public class MarkFilter implements Filter {
    @Override
    public void init(FilterConfig config) {
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        req.setAttribute("filtered", "yes");
        ((HttpServletResponse) resp).setHeader("X-Filtered", "yes");
        // The header is set before the chain runs, while the response is not yet committed; a
        // header set after the servlet has sent its body can be lost.
        chain.doFilter(req, resp);
    }

    @Override
    public void destroy() {
    }
}
