package jeus.servlet.testapp;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/** Records in the context that the module was started. */
public class StartListener implements ServletContextListener {
    @Override
    public void contextInitialized(ServletContextEvent event) {
        event.getServletContext().setAttribute("started", "yes");
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
    }
}
