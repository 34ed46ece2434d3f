/*
 * Registered by @WebServlet at /async with async support on. doGet calls startAsync and returns at
 * once, and a new thread writes a plain-text reply, then calls complete to end the response.
 * Without asyncSupported, startAsync throws IllegalStateException.
 */
package jeus.servlet.testapp;

import java.io.IOException;

import javax.servlet.AsyncContext;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Found by annotation: answers from another thread after the request thread has returned. */
@WebServlet(urlPatterns = "/async", asyncSupported = true)
public class AsyncServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
        final AsyncContext ac = req.startAsync();
        new Thread(() -> {
            try {
                ac.getResponse().setContentType("text/plain");
                ac.getResponse().getWriter().print("async done");
            } catch (IOException e) {
                // the client has gone
            }
            // complete also runs after an IOException, so the request is closed here rather than
            // left to the container's async timeout.
            ac.complete();
        }).start();
    }
}
