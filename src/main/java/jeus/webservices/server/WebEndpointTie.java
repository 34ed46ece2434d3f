package jeus.webservices.server;

import javax.servlet.ServletContext;

/**
 * The tie of a servlet endpoint of a web module. WebservicesContextListener makes one per port
 * component through the generated tie class's (ServletContext, String) constructor.
 */
public abstract class WebEndpointTie extends EndpointTie {

    private ServletContext servletContext;

    protected WebEndpointTie(ServletContext servletContext, String portComponentName) {
        super(portComponentName);
        this.servletContext = servletContext;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }
}
