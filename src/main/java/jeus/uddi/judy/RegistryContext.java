/*
 * Holds the UDDI registry's per-application settings as one shared instance: the WEB-INF real
 * path, a configuration directory under jeus.home, and the security domain that registry users log
 * in to. init must be called with the servlet context before getInstance, which throws
 * IllegalStateException until then. Later init calls return the first instance and ignore their
 * argument. The private constructor computes every value once, and the directory is created at
 * that point.
 */
package jeus.uddi.judy;

import java.io.File;

import javax.servlet.ServletContext;

import jeus.security.spi.SecurityInstaller;
import jeus.servlet.engine.Context;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

public class RegistryContext {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.registry");

    private static final String fs = File.separator;

    /**
     * Read once when the class loads, so a later change to the jeus.home property is not seen.
     */
    private static String jeusHomePath = System.getProperty("jeus.home");

    private static RegistryContext registryContext = null;

    private String webInfPath;

    private String uddiConfPath;

    private String securityDomainName;

    /**
     * RegistryContext constructor
     * (creates the uddi conf directory if it does not exist)
     */
    private RegistryContext(ServletContext servletContext) {
        webInfPath = servletContext.getRealPath("/WEB-INF");

        StringBuffer uddiBuffer = new StringBuffer();
        // For example, jeus.home "/opt/jeus" on a "/" separator system gives
        // "/opt/jeus/lib/application".
        uddiBuffer.append(jeusHomePath).append(fs).append("lib").append(fs).append("application");
        uddiConfPath = uddiBuffer.toString();

        if(logger.isLoggable(JeusMessage_UDDI._4001_LEVEL)) {
            logger.log(JeusMessage_UDDI._4001_LEVEL, JeusMessage_UDDI._4001, uddiConfPath);
        }

        File file = new File(uddiConfPath);
        // mkdir creates only the final directory, so it depends on jeus.home/lib already existing.
        if (!file.exists()) {
            file.mkdir();
        }
        // the registry's users log in to the security domain of the module, else of the server
        securityDomainName = ((Context)servletContext).getSecurityDomain();
        if (securityDomainName == null) {
            securityDomainName = SecurityInstaller.getDefaultDomainName();
        }
    }


    /**
     * init instance
     *
     */
    public static RegistryContext init(ServletContext ctx) {
        // The unsynchronized check is a fast path. createRegistryContext checks again under the
        // class lock, so concurrent first callers still build one instance.
        if (registryContext == null) {
            registryContext = createRegistryContext(ctx);
        }
        return registryContext;
    }


    /**
     * get instance
     *
     */
    public static RegistryContext getInstance() {
        if (registryContext == null) {
            throw new IllegalStateException("Must initialize the instance of RegistryContext.");
        }

        return registryContext;
    }


    private static synchronized RegistryContext createRegistryContext(ServletContext ctx) {
        if(registryContext == null) {
            registryContext = new RegistryContext(ctx);
        }
        return registryContext;
    }


    /**
     * get WEB-INF dir's absolute file path
     *
     */
    public String getWebInfPath() {
        return webInfPath;
    }


    /**
     * get jeus home
     *
     */
    public String getJeusHomePath() {
        return jeusHomePath;
    }


    /**
     * get uddi conf path
     *
     */
    public String getUDDIConfPath() {
        return uddiConfPath;
    }


    /**
     * get the security domain name
     *
     */
    public String getSecurityDomainName() {
        return securityDomainName;
    }
}
