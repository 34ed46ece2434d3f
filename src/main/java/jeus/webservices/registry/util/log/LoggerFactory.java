/*
 * Hands out one JAXRLogger per class name, caching each in a static Hashtable. getInstance looks
 * the name up without the factory lock. On a miss, the synchronized createLogger checks again
 * before creating and storing a logger, so concurrent first requests for a name get one instance.
 */
package jeus.webservices.registry.util.log;

import java.util.Hashtable;

public class LoggerFactory {
    private static Hashtable loggerTable = new Hashtable();

    public static JAXRLogger getLogger(Class cls) {
        return getInstance(cls);
    }

    private static JAXRLogger getInstance(Class cls) {
        String className = cls.getName();
        JAXRLogger logger = (JAXRLogger)loggerTable.get(className);
        if (logger != null){
            return logger;
        } else {
            return createLogger(className);
        }
    }

    private synchronized static JAXRLogger createLogger(String className) {
        JAXRLogger logger = (JAXRLogger)loggerTable.get(className);
        if (logger != null){
            return logger;
        } else{
            logger = new JAXRLogger(className);
            loggerTable.put(className, logger);
            return logger;
        }
    }
}
