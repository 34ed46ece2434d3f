package jeus.xml.binding.connectorHelper;

import java.util.List;

/**
 * One outbound connection definition of a resource adapter, with its JEUS settings: the JNDI
 * export name, the managed connection factory class, the transaction support (0 none, 1 local,
 * 2 XA), the config properties of ra.xml and of the JEUS descriptor, and the log file.
 */
public class ConnectionDefinitionsDescriptor {
    private final String exportName;
    private final String managedconnectionfactoryClass;
    private final int transactionSupport;
    private final List jarProperties;
    private final List properties;
    private final String logFile;
    private final int loggerFileValidDay;
    private final int bufferSize;

    public ConnectionDefinitionsDescriptor(String exportName, String managedconnectionfactoryClass,
            int transactionSupport, List jarProperties, List properties, String logFile, int loggerFileValidDay,
            int bufferSize) {
        this.exportName = exportName;
        this.managedconnectionfactoryClass = managedconnectionfactoryClass;
        this.transactionSupport = transactionSupport;
        this.jarProperties = jarProperties;
        this.properties = properties;
        this.logFile = logFile;
        this.loggerFileValidDay = loggerFileValidDay;
        this.bufferSize = bufferSize;
    }

    public String getExportName() {
        return exportName;
    }

    public String getManagedconnectionfactoryClass() {
        return managedconnectionfactoryClass;
    }

    public int getTransactionSupport() {
        return transactionSupport;
    }

    /**
     * The config properties of ra.xml.
     */
    public List getJarProperties() {
        return jarProperties;
    }

    /**
     * The properties of the JEUS descriptor; they follow, and so override, those of ra.xml.
     */
    public List getProperties() {
        return properties;
    }

    /**
     * Null when the connections are not logged.
     */
    public String getLogFile() {
        return logFile;
    }

    public String getLoggerFileName() {
        return logFile;
    }

    public int getLoggerFileValidDay() {
        return loggerFileValidDay;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
