/*
 * Async servlet base whose generic service entry casts the request and response to the Tmax types
 * and passes them to the abstract typed service; other request types make the cast throw.
 */
package jeus.servlet.tcp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jeus.servlet.async.AbstractAsyncServlet;

public abstract class AbstractTmaxAsyncServlet extends AbstractAsyncServlet {
    public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
        service((TmaxServletRequest) req, (TmaxServletResponse) res);
    }

    public abstract void service(TmaxServletRequest req, TmaxServletResponse res)
            throws ServletException, java.io.IOException;
}
