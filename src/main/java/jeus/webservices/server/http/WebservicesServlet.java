/*
 * Serves SOAP requests for a web-module endpoint by forwarding every GET and POST to a
 * WebservicesServletDelegate built in init. init first checks the license edition. It then tells
 * the servlet's reloader which JAX-RPC implementation class belongs to this servlet name and
 * resolves the servlet's endpoint path from the map WebservicesContextListener placed in the
 * context. Finally it fetches the tie that listener registered under the context path plus that
 * endpoint path. The transport name comes from getOption and defaults to "http".
 */
package jeus.webservices.server.http;

import com.renmeno.axis.AxisEngine;
import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.loader.ServletReloader;
import jeus.util.JeusRuntimeException;
import jeus.util.Runner;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.server.EndpointTie;
import jeus.webservices.server.EngineWrapper;
import jeus.webservices.server.WebEndpointRegistry;

public class WebservicesServlet extends HttpServlet implements EngineWrapper {
    /**
     * init parameter name specifying the transport name.
     * defaults to "http".
     */
    public static final String INIT_PROPERTY_TRANSPORT_NAME = "transport.name";
    public static final String INIT_PROPERTY_USE_SECURITY = "use-servlet-security";
    public static final String INIT_PROPERTY_JWS_CLASS_DIR = "axis.jws.servletClassDir";
    /**
     * Created at the end of init; doGet and doPost call it without a null check, so request
     * handling depends on init having completed.
     */
    private WebservicesServletDelegate delegate;
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    /**
     * Init the servlet using the ServletConfig interface to get the servlets
     * configuration, and then through the ServletConfig get the
     * ServletContext to deal with the environment.
     */
    public void init() throws ServletException {
        boolean isFinest = logger.isLoggable(Level.FINEST);

        // The license check comes first, so when it fails nothing below runs and the servlet fails
        // to initialise.
        if (!Runner.checkLicenseEdition(Runner.LIC_EDITION_STANDARD)) {
            logger.log(JeusMessage_Webservices._0500_LEVEL, JeusMessage_Webservices._0500);
            throw new JeusRuntimeException(JeusMessage_Webservices._0500);
        }

        if (logger.isLoggable(JeusMessage_Webservices._0780_LEVEL))
            logger.log(JeusMessage_Webservices._0780_LEVEL, JeusMessage_Webservices._0780, Thread.currentThread().getContextClassLoader());

        ServletContext servletContext = getServletConfig().getServletContext();
        Context context = (Context) servletContext;
        String contextPath = context.getContextPath();

        String servletName = this.getServletName();
        if (isFinest) {
            logger.finest(new StringBuffer().append("WebservicesServlet#init() - contextPath = ").append(contextPath)
                    .toString());
            logger.finest(new StringBuffer().append("WebservicesServlet#init() - servletName = ").append(servletName)
                    .toString());
        }
        // Looks up this servlet's container wrapper by name to reach its reloader, which is then
        // given the JAX-RPC implementation class mapped to this servlet name.
        ServletWrapper servletWrapper = context.getServletByName(servletName);

        ServletReloader servletReloader = servletWrapper.getReloader();

        String implClass = (String) context.getServiceEndpointInterfaceMap().get(servletName);
        servletReloader.setJaxRpcImplClassName(implClass);
        if (isFinest) {
            logger.finest(new StringBuffer().append("WebservicesServlet#init() - jax-rpc impl calss = ").append(implClass)
                    .toString());
        }

        // This map is the attribute WebservicesContextListener stores in contextInitialized, so
        // that listener must have run first; it maps servlet names to endpoint paths.
        Map servletUrlMap = (Map) servletContext.getAttribute(WebservicesContextListener.SERVLET_URL_MAP);
        String servletPath = (String) servletUrlMap.get(servletName);

        String transportName = this.getOption(servletContext, INIT_PROPERTY_TRANSPORT_NAME, "http");

        // Must equal the URL the listener registered the tie under, e.g. context path "/ctx" and
        // servlet path "/svc" give "/ctx/svc".
        String url = contextPath + servletPath;

        EndpointTie tie = WebEndpointRegistry.getRegistry().getWebEndpointTie(url);


        if (logger.isLoggable(JeusMessage_Webservices._0782_LEVEL))
            logger.log(JeusMessage_Webservices._0782_LEVEL, JeusMessage_Webservices._0782,
                    new Object[]{contextPath, servletPath, url, tie});

        delegate = new WebservicesServletDelegate(tie, servletContext, transportName, this);
    }

    /**
     * Precedence is the servlet's init parameter, then the context's init parameter, then the
     * default; with neither set, "transport.name" yields "http".
     */
    protected String getOption(ServletContext context, String param, String _default) {
        String _option = null;

        if (_option == null)
            _option = this.getInitParameter(param);

        if (_option == null)
            _option = context.getInitParameter(param);

        return _option != null ? _option : _default;
    }


    /**
     * Delegates GET requests to the servlet delegate.
     *
     * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
     */
    public void doGet(
            HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException {
        delegate.doGet(request, response);
    }

    /**
     * Delegates POST requests to the servlet delegate.
     *
     * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
     */
    public void doPost(
            HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException {
        delegate.doPost(request, response);
    }

    /**
     * Invokes the engine directly with the message context; the tie is not consulted.
     */
    public void invoke(AxisEngine engine, EndpointTie tie, MessageContext msgContext) throws AxisFault {
        engine.invoke(msgContext);
    }

}
