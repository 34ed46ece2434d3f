package jeus.webservices.deploy.client;

import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;
import javax.xml.rpc.ServiceException;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.deploy.service.IncompleteServiceRefRegistry;
import jeus.webservices.naming.ServiceReference;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

/**
 * This class is used to bind each ServiceRef into JNDI tree.
 *
 */
public class ServiceRefDeployer {

    protected static final JeusLogger logger =
            (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    /**
     * registers a client bean's service-ref in JNDI naming tree.
     *
     * @param context
     *          JNDI context to bind to JNDI tree.
     * @param envRoot
     *          environment-root of the client bean. ex)
     *          java:comp/env/UnicastEJB
     * @param pair
     *          ServiceRefPair instance, which holds ServiceRefType info
     *          and JAXB mapping generated ServiceRefExt DD info.
     * @param loader used classloader when initializing serviceref
     */
    public static void bindServiceRef(Context context, String envRoot,
                                      ServiceRefPair pair , ClassLoader loader)
            throws ClassNotFoundException, ServiceException,
            InstantiationException, IllegalAccessException,
            NamingException, JAXBException {

        // (1) - service-refs that have port-component-refs are registered
        // in the incomplete service-ref registry together with the env root.
        if (pair.getPortComponentRefPairs().size() > 0) {
            // Only refs with port-component-refs and a non-null loader go into the incomplete
            // registry. The JNDI binding below happens either way.
            if (loader != null) {
                IncompleteServiceRefRegistry.getRegistry().
                        registerEnvRoot(pair, envRoot);
            }
        }

        // (2) - register
        ServiceReference jndiServiceRef = pair.getServiceReference();
        String refName = pair.getServiceRefName();

        String atomicName = null;
        // Joins envRoot and refName with exactly one slash. For example,
        // "java:comp/env/UnicastEJB" and "service/Foo" give
        // "java:comp/env/UnicastEJB/service/Foo". With a trailing slash, the root is used as is.
        if (envRoot.endsWith("/")) {
            atomicName = envRoot + refName;
        } else {
            atomicName = envRoot + "/" + refName;
        }

        // rebind replaces any object already bound under this name rather than failing with
        // NameAlreadyBoundException, so binding the same ref again overwrites it.
        context.rebind(atomicName, jndiServiceRef);

        if (logger.isLoggable(JeusMessage_Webservices._0580_LEVEL)) {
            logger.log(JeusMessage_Webservices._0580_LEVEL,
                    JeusMessage_Webservices._0580, new Object[] {refName, loader});
        }

        if (logger.isLoggable(JeusMessage_Webservices._0581_LEVEL)) {
            logger.log(JeusMessage_Webservices._0581_LEVEL,
                    JeusMessage_Webservices._0581, new Object[] {atomicName, jndiServiceRef});
        }

        // The ext DD may be null, and it is only dereferenced after this check.
        if (logger.isLoggable(Level.FINER) && jndiServiceRef.getExtDD() != null) {
            logger.log(Level.FINER, "binded JEUS specific DD : " +
                    jndiServiceRef.getExtDD().toString());
        }
    }
}
