package jeus.webservices.ext.wsdd;

import com.renmeno.axis.deployment.wsdd.WSDDService;
import com.renmeno.axis.utils.ClassUtils;

import java.lang.reflect.Constructor;

import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.PortType;

public class WSDDUtils {

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    /**
     * The feature's description of a port, made from the class named; null, with a warning,
     * when the feature is not installed.
     */
    public static ServerConfigWSDD describeServerWSDD(String className, WSDDService wsddService, PortType portType) {
        try {
            Class cls = ClassUtils.forName(className);
            Constructor c = cls.getConstructor(new Class[] {WSDDService.class, PortType.class});
            return (ServerConfigWSDD) c.newInstance(new Object[] {wsddService, portType});
        } catch (Exception e) {
            logger.warning("The port '" + portType.getPortComponentName() + "' is deployed without "
                    + className + ": " + e);
            return null;
        }
    }
}
