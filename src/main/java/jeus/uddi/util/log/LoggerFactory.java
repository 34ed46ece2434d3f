package jeus.uddi.util.log;

import java.util.Hashtable;

public class LoggerFactory {
    private static Hashtable loggerTable = new Hashtable();

    public static UDDILogger getLogger(Class cls) {
        return getInstance(cls);
    }

    /**
     * The read takes no lock; createLogger checks again under the class lock, so each class name
     * gets one logger.
     */
    private static UDDILogger getInstance(Class cls) {
        String className = cls.getName();
        UDDILogger logger = (UDDILogger)loggerTable.get(className);
        if (logger != null){
            return logger;
        } else {
            return createLogger(className);
        }
    }

    private synchronized static UDDILogger createLogger(String className) {
        UDDILogger logger = (UDDILogger)loggerTable.get(className);
        if (logger != null){
            return logger;
        } else{
            logger = new UDDILogger(className);
            loggerTable.put(className, logger);
            return logger;
        }
    }
}
