/*
 * Sets up and tears down the web service endpoints of a web module as its servlet context starts
 * and stops. On start it publishes paths and descriptor data as context attributes. Then, for each
 * endpoint URL in the deployment descriptor pair, it creates the port's tie class by reflection,
 * initialises it with the full URL and registers it in WebEndpointRegistry. It also recovers
 * reliable-messaging storage where configured and starts a JMS listener where a JMS service URL
 * exists. Any exception in that loop is logged and rethrown as a RuntimeException. On stop it
 * destroys and unregisters the ties found under the context path, shuts their JMS listeners and
 * clears EJB alternative URIs under the module's prefix.
 */
package jeus.webservices.server.http;

import com.renmeno.axis.utils.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import jeus.servlet.engine.Context;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.deploy.service.IncompleteServiceRefRegistry;
import jeus.webservices.deploy.service.ServiceGenContext;
import jeus.webservices.ext.transport.jms.JEUSJMSListener;
import jeus.webservices.server.EjbEndpointRegistry;
import jeus.webservices.server.WebEndpointRegistry;
import jeus.webservices.server.WebEndpointTie;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

public class WebservicesContextListener implements ServletContextListener {

    /**
     * Keys under which contextInitialized stores values as servlet context attributes;
     * WebservicesServlet reads SERVLET_URL_MAP back during its own init.
     */
    public static final String WEB_INF_PATH = "jeus.ws.webinf.path";
    public static final String HOME_DIR = "jeus.ws.home.dir";
    public static final String SERVICE_PAIR = "jeus.ws.pair";
    public static final String SERVLET_URL_MAP = "jeus.ws.map";
    public static final String SERVICE_PAGE_INFO = "jeus.ws.service.page.info";
    public static final String SERVICE_FULL_ADDRESS = "jeus.ws.service.address";

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");


    /**
     * Both maps are keyed by the full endpoint URL (context path plus endpoint path) and are
     * filled only for ports that have a JMS service URL; contextDestroyed reads them to find
     * listeners to shut down.
     */
    private HashMap jmsServiceAddressByUrl = new HashMap();
    private HashMap jmsListenerByUrl = new HashMap();

    public void contextInitialized(ServletContextEvent sce) {
        ServletContext servletContext = sce.getServletContext();

        // setup location of 'WEB-INF' directory
        String webInfPath = servletContext.getRealPath("/WEB-INF");
        servletContext.setAttribute(WEB_INF_PATH, webInfPath);

        String homeDir = servletContext.getRealPath("/");
        servletContext.setAttribute(HOME_DIR, homeDir);

        // The cast requires the container's own Context implementation; the descriptor pair it
        // yields drives everything below.
        ServiceGenContext sGenContext = ((Context) servletContext).getServiceGenContext();
        WebservicesPair pair = sGenContext.getWebservicesDDPair();

        /*Map*/
        servletContext.setAttribute(SERVLET_URL_MAP, pair.getServletNameToUrlMap());
        servletContext.setAttribute(SERVICE_PAGE_INFO, pair.getExtDD().getServiceInfoPage());

        /*Endpoint*/
        try {
            Iterator i = pair.getEndpoints().iterator();

            while (i.hasNext()) {
                String endpointUrl = (String) i.next();

                // Normalised before both the descriptor lookup and the URL build, e.g. "svc"
                // becomes "/svc", giving URL "/ctx/svc" for context path "/ctx".
                if (!endpointUrl.startsWith("/"))
                    endpointUrl = "/" + endpointUrl;

                PortType portCompDD = pair.getServiceByEndpointURL(endpointUrl);
                String tieClassName = portCompDD.getTieClass();

                // Thrown inside the try, so it is logged and rewrapped as the RuntimeException
                // below, and the endpoints after this one are not set up.
                if (tieClassName == null)
                    throw new IllegalStateException("NOT generated a Tie-Class for port-component '" + portCompDD.getPortComponentName() + "'" +
                            " or NOT specified a <tie-class> at 'jeus-webservices-dd.xml' ");

                String portName = portCompDD.getPortComponentName();

                WebEndpointTie tie = null;
                Class cls = ClassUtils.forName(tieClassName);

                // The tie class must have a public constructor taking (ServletContext, String);
                // the two Class objects are cached in the static fields on first use.
                Constructor cstr = cls.getConstructor(new Class[]{servletContextClass == null ? servletContextClass = classForName("javax.servlet.ServletContext")
                        : servletContextClass, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

                tie = (WebEndpointTie) cstr.newInstance(new Object[]{servletContext,
                        portName});

                String contextPath = ((Context) servletContext).getContextPath();

                String url = contextPath + endpointUrl;

                // The tie is initialised before registration, so the registry only ever receives
                // an initialised tie.
                tie.init(url);

                WebEndpointRegistry.getRegistry().register(url, tie);

                if (logger.isLoggable(JeusMessage_Webservices._0781_LEVEL)) {
                    logger.log(JeusMessage_Webservices._0781_LEVEL, JeusMessage_Webservices._0781,
                            new Object[]{url, tie, tie.getClass().getClassLoader()});
                }

                // Storage recovery runs only for ports with reliable-messaging configuration, and
                // its failures are logged as warnings rather than aborting startup.
                if (portCompDD.getRm() != null)
                    recoveryRMStorage(url);

                // recognize jms service and prepare jms listener.
                String jmsServiceUrl = pair.getJMSServiceUrlByPortComponent(portName);

                if (jmsServiceUrl != null) {
                    JEUSJMSListener jmsListener = new JEUSJMSListener(tie);

                    // Recorded before start, so the listener is tracked for shutdown even if start
                    // throws.
                    jmsServiceAddressByUrl.put(url, jmsServiceUrl);
                    jmsListenerByUrl.put(url, jmsListener);

                    jmsListener.start(jmsServiceUrl);
                }
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Webservices._0786_LEVEL)) {
                logger.log(JeusMessage_Webservices._0786_LEVEL, JeusMessage_Webservices._0786, e);
            }

            throw new RuntimeException("Exception Occurs while initializing WebservicesServlet", e);
        }
    }

    /**
     * Loads the recovery class by name, constructs it with the endpoint URL and calls its
     * no-argument recover method, all through reflection. A null URL does nothing, and any
     * exception, including a missing class, becomes a warning carrying only its message.
     */
    private void recoveryRMStorage(String endpointTieURL) {
        if (endpointTieURL != null) {
            try {
                Class clazz = ClassUtils.forName("jeus.webservices.ws.rm.storage.recovery.ServerStorageRecovery");

                Constructor constructor = clazz.getConstructor(new Class[]{stringClass == null ? stringClass = classForName("java.lang.String") : stringClass});

                Object object = constructor.newInstance(new Object[]{endpointTieURL});

                Method m = clazz.getMethod("recover", new Class[]{});

                m.invoke(object, new Object[]{});
            } catch (Exception e) {
                logger.warning(e.getMessage());
            }
        }
    }

    public void contextDestroyed(ServletContextEvent sce) {
        ServletContext servletContext = sce.getServletContext();

        Context context = (Context) servletContext;

        String contextPath = context.getContextPath();

        // The prefix is normalised to start and end with a slash, e.g. "/ctx" becomes "/ctx/" and
        // an empty path becomes "/". It is used only for the EJB alternative-URI cleanup; the tie
        // lookup below uses the raw context path.
        String urlPrefix = contextPath;
        if (!urlPrefix.startsWith("/"))
            urlPrefix = "/" + urlPrefix;
        if (!urlPrefix.endsWith("/"))
            urlPrefix += "/";

        // unregister all ties.
        Iterator iter = WebEndpointRegistry.getRegistry().getTiesByUrlPrefix(contextPath).iterator();

        while (iter.hasNext()) {
            WebEndpointTie tie = (WebEndpointTie) iter.next();

            if (tie != null)
                tie.destroy();

            // unregister endpoint
            WebEndpointRegistry.getRegistry().unregister(tie.getUrl());

            // unregister uncompleted service-ref for this module.
            String serviceModulePath = ((Context) servletContext).getDocumentBase();

            IncompleteServiceRefRegistry.getRegistry().unregister(serviceModulePath);

            // close jms listener connection!
            try {
                // A listener is shut down only when a JMS address was recorded for this URL; a
                // failure is printed and the loop moves on to the next tie.
                String jmsServiceUrl = (String) jmsServiceAddressByUrl.get(tie.getUrl());
                if (jmsServiceUrl != null) {
                    JEUSJMSListener jmsListener = (JEUSJMSListener) jmsListenerByUrl.get(tie.getUrl());
                    if (jmsListener != null)
                        jmsListener.shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // when the module is undeployed, clear all alternative uris under this prefix.
        EjbEndpointRegistry.getRegistry().unregisterAlternativeUriByPrefix(urlPrefix);
    }


    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying it as the cause, so
     * callers need not handle a checked exception.
     */
    static Class classForName(String className) {
        // Get the class.
        try {
            return Class.forName(className);
        }

            // If the class was not found, throw the corresponding Error.
        catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

    /**
     * Lazily filled caches of constructor parameter types, shared by every listener instance
     * through the static fields.
     */
    static Class servletContextClass;

    static Class stringClass;

}
