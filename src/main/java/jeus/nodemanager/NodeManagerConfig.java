/*
 * Holds the node manager's settings in one shared instance and moves them between that instance
 * and a configuration file chosen by its extension. An .xml file is read and written through JAXB,
 * validated against a bundled schema when one is found. A .properties file goes through
 * java.util.Properties, with a default for each numeric and boolean key. loadConfigfile records
 * the file name that the no-argument saveConfigFile reuses, and after either load path it fills in
 * any missing keystore and truststore settings. The annotated getters fix the XML element order
 * and the processList wrapper.
 */
package jeus.nodemanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import jeus.nodemanager.RQS.RQSConfig;
import jeus.util.properties.JeusSslProperties;

import org.xml.sax.SAXException;

/**
 * JAXB builds instances through SingletonFactory.createInstance rather than through the
 * package-private constructor. propOrder fixes the order of child elements for both writing and
 * validation, so a new bound property must be added to this list as well as given a getter and
 * setter.
 */
@XmlRootElement(name = "nodeManager")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "nodeManagerType", propOrder = {"useNodeManager", "host", "port", "serverMonitoringPeriod",
        "serverAutoRestart", "serverRestartTryCount", "serverRestartDurationTime", "serverRetryRestart",
        "useSSLListener", "keystoreFile", "keystorePass", "truststoreFile", "truststorePass", "logFileName", "standbyPort",
        "processList"}, factoryClass = SingletonFactory.class, factoryMethod = "createInstance")
public class NodeManagerConfig {
    // The shared instance returned by getInstance; saveConfigFile marshals this object to XML, not
    // the receiver.
    private static NodeManagerConfig config = new NodeManagerConfig();
    private static final String schemaName = "jeus-nodemanager.xsd";
    // Creates schemas in the W3C XML Schema language for loadSchema.
    private SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
    // Set by loadConfigfile and reused by the no-argument saveConfigFile; while it is still null,
    // that save fails with an IOException.
    private String configFileName = null;
    // Created lazily by initJaxb on the first XML load or save; while it is null, the marshaller
    // and unmarshaller do not exist yet.
    private JAXBContext jc = null;
    private Marshaller marshaller;
    private Unmarshaller unmarshaller;

    private boolean useNodeManager;

    private String host;
    private int port;
    private long serverMonitoringPeriod;
    private boolean serverAutoRestart;
    private int serverRestartTryCount;
    private long serverRestartDurationTime;
    private boolean serverRetryRestart;
    private boolean useSSLListener;
    private String keystoreFile;
    private String keystorePass;
    private String truststoreFile;
    private String truststorePass;
    private String logFileName;
    private String standbyPort;

    private ArrayList<ProcessConfig> processList = new ArrayList<ProcessConfig>();

    // Package-private, so code outside the package reaches the instance through getInstance, or
    // through JAXB via the factory.
    NodeManagerConfig() {
    }

    public static NodeManagerConfig getInstance() {
        return config;
    }

    // Resets the core settings to built-in defaults and leaves the SSL store fields, log file
    // name, standbyPort and process list unchanged. The values match the defaults loadPropertyFile
    // uses for missing keys, except host, which the properties path leaves null when absent.
    public void init() {
        useNodeManager = true;
        host = "localhost";
        port = 7730;
        useSSLListener = false;
        serverMonitoringPeriod = 500;
        serverAutoRestart = true;
        serverRestartTryCount = 5;
        // 120 * 1000 = 120000, the same number loadPropertyFile falls back to.
        serverRestartDurationTime = 120 * 1000;
        serverRetryRestart = false;
    }

    // One context knows all three bound classes so that processList entries can be read as
    // RQSConfig. The marshaller and unmarshaller get the same schema, so invalid content fails on
    // write as well as on read. If loadSchema returns null, setSchema(null) turns validation off.
    private void initJaxb() throws Exception {
        try {
            jc = JAXBContext.newInstance(NodeManagerConfig.class, ProcessConfig.class, RQSConfig.class);
            marshaller = jc.createMarshaller();
            // Indents the XML that saveConfigFile writes.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            marshaller.setSchema(loadSchema(schemaName));

            unmarshaller = jc.createUnmarshaller();

            unmarshaller.setSchema(loadSchema(schemaName));
        } catch (Exception e) {
            throw e;
        }
    }

    // Looks the schema up on the thread's context class loader under jeus/xml/schemas, first under
    // the given name and then with ".xsd" replaced by "_jeus.xsd", so jeus-nodemanager.xsd falls
    // back to jeus-nodemanager_jeus.xsd. Returns null when neither resource exists. A SAXException
    // propagates if the resource found is not a valid schema.
    private Schema loadSchema(String xsdFileName) throws SAXException {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        URL systemResource = contextClassLoader.getResource("jeus/xml/schemas/" + xsdFileName);

        if(systemResource == null) {
            // The name must contain ".xsd"; otherwise indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            xsdFileName = xsdFileName.substring(0, xsdFileName.indexOf(".xsd"));
            systemResource = contextClassLoader.getResource("jeus/xml/schemas/" + xsdFileName+"_jeus.xsd");
            if(systemResource == null)
                return null;
            return schemaFactory.newSchema(systemResource);
        }

        return schemaFactory.newSchema(systemResource);
    }

    // Chooses the reader by suffix: ".xml" goes through JAXB, which is created on first use, and
    // ".properties" goes through loadPropertyFile. Any other suffix fails with an IOException, but
    // only after the name has already been stored. Missing SSL settings are filled in after
    // whichever reader ran.
    public void loadConfigfile(String fileName) throws Exception {
        configFileName = fileName;

        try {
            if (configFileName.endsWith(".xml")) {
                if (jc == null) {
                    initJaxb();
                }
                loadXMLFile(configFileName);
            } else if (configFileName.endsWith(".properties")) {
                loadPropertyFile(configFileName);
            } else {
                throw new IOException("Invalid config file name");
            }

            // Each store path comes from JeusSslProperties when that is set, otherwise from the
            // node manager home plus "keystore" or "truststore". The passwords come only from
            // JeusSslProperties and may stay null. Example: with no SSL property set, keystoreFile
            // becomes <nodemanager home>/keystore.
            if(keystoreFile == null)
                keystoreFile = (JeusSslProperties.SSL_KEY_STORE_PATH != null) ? JeusSslProperties.SSL_KEY_STORE_PATH : JeusNodeManager.getInstance().getContext().getNodeManagerHome() + File.separator + "keystore";
            if(keystorePass == null)
                keystorePass = JeusSslProperties.SSL_KEY_STORE_PASSWORD;
            if(truststoreFile == null)
                truststoreFile = (JeusSslProperties.SSL_TRUST_STORE_PATH != null) ? JeusSslProperties.SSL_TRUST_STORE_PATH : JeusNodeManager.getInstance().getContext().getNodeManagerHome() + File.separator + "truststore";
            if(truststorePass == null)
                truststorePass = JeusSslProperties.SSL_TRUST_STORE_PASSWORD;
        } catch (Exception e) {
            throw e;
        }
    }

    // The unmarshal result is not kept; which object receives the values is decided by the factory
    // named in the XmlType annotation. A schema violation surfaces as a JAXBException.
    private void loadXMLFile(String fileName) throws IOException, JAXBException {
        File XMLfile = new File(fileName);

        if (!XMLfile.exists()) {
            throw new IOException("Config file doesn't exist.");
        }

        unmarshaller.unmarshal(XMLfile);
    }

    // Every field read here is overwritten, so keys missing from the file fall back to the
    // getProperty defaults, or to null for host and for the SSL and log settings. standbyPort and
    // the process list are not read. A non-numeric port or period throws NumberFormatException,
    // while any boolean text other than "true" (case ignored) becomes false.
    private void loadPropertyFile(String fileName) throws IOException {
        Properties properties = new Properties();

        try {
            File propfile = new File(fileName);
            if (!propfile.exists())
                throw new IOException("Config file doesn't exist.");

            FileInputStream fin = new FileInputStream(propfile);

            try {
                properties.load(fin);
            } finally {
                // Closes the stream even when load fails, before the exception reaches the caller.
                fin.close();
            }
        } catch (IOException ioe) {
            throw ioe;
        }

        useNodeManager = Boolean.parseBoolean(properties.getProperty("useNodeManager", "true"));
        host = properties.getProperty("host");
        port = Integer.parseInt(properties.getProperty("port", "7730"));
        useSSLListener = Boolean.parseBoolean(properties.getProperty("useSSLListener", "false"));
        serverMonitoringPeriod = Long.parseLong(properties.getProperty("serverMonitoringPeriod", "500"));
        serverAutoRestart = Boolean.parseBoolean(properties.getProperty("serverAutoRestart", "true"));
        serverRestartTryCount = Integer.parseInt(properties.getProperty("serverRestartTryCount", "5"));
        serverRestartDurationTime = Long.parseLong(properties.getProperty("serverRestartDurationTime", "120000"));
        serverRetryRestart = Boolean.parseBoolean(properties.getProperty("serverRetryRestart", "false"));
        keystoreFile = properties.getProperty("keystoreFile");
        keystorePass = properties.getProperty("keystorePass");
        truststoreFile = properties.getProperty("truststoreFile");
        truststorePass = properties.getProperty("truststorePass");
        logFileName=properties.getProperty("logFileName");
    }

    private void ignoreException(Object obj) {
    }

    public void saveConfigFile() throws Exception {
        saveConfigFile(configFileName);
    }

    // Creates the parent directories and the target file first, then writes by suffix: validated
    // XML through the marshaller, or a properties file holding only the nine core settings. The
    // SSL stores, log file name, standbyPort and process list are kept only in the XML form. Any
    // other suffix leaves the newly created file empty.
    public void saveConfigFile(String targetName) throws Exception {
        if (targetName == null) {
            throw new IOException("Failed to save config file");
        }

        File configFile = new File(targetName);
        configFile.getParentFile().mkdirs();

        // createNewFile does nothing if the file already exists; the writes below replace its
        // contents.
        configFile.createNewFile();

        if (targetName.endsWith(".xml")) {
            if ( jc == null ) {
                initJaxb();
            }
            marshaller.marshal(config, configFile);
        } else if (targetName.endsWith(".properties")) {
            Properties prop = new Properties();

            prop.setProperty("useNodeManager", String.valueOf(useNodeManager));
            prop.setProperty("host", host);
            prop.setProperty("port", String.valueOf(port));
            prop.setProperty("useSSLListener", String.valueOf(useSSLListener));
            prop.setProperty("serverMonitoringPeriod", String.valueOf(serverMonitoringPeriod));
            prop.setProperty("serverAutoRestart", String.valueOf(serverAutoRestart));
            prop.setProperty("serverRestartTryCount", String.valueOf(serverRestartTryCount));
            prop.setProperty("serverRestartDurationTime", String.valueOf(serverRestartDurationTime));
            prop.setProperty("serverRetryRestart", String.valueOf(serverRetryRestart));

            FileOutputStream fout = new FileOutputStream(configFile);
            try {
                // A null comment means the stored file holds only the timestamp line and the
                // key=value pairs.
                prop.store(fout, null);
            } finally {
                fout.close();
            }
        }
    }

    // elements
    @XmlElement(required = true)
    public boolean isUseNodeManager() {
        return useNodeManager;
    }

    public void setUseNodeManager(boolean useNodeManager) {
        this.useNodeManager = useNodeManager;
    }

    @XmlElement(required = true)
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @XmlElement(required = true)
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @XmlElement(required = true)
    public boolean isUseSSLListener() {
        return useSSLListener;
    }

    public void setUseSSLListener(boolean useSSLListener) {
        this.useSSLListener = useSSLListener;
    }

    @XmlElement(required = true)
    public long getServerMonitoringPeriod() {
        return serverMonitoringPeriod;
    }

    public void setServerMonitoringPeriod(long serverMonitoringPeriod) {
        this.serverMonitoringPeriod = serverMonitoringPeriod;
    }

    @XmlElement(required = true)
    public boolean isServerAutoRestart() {
        return serverAutoRestart;
    }

    public void setServerAutoRestart(boolean serverAutoRestart) {
        this.serverAutoRestart = serverAutoRestart;
    }

    @XmlElement(required = true)
    public int getServerRestartTryCount() {
        return serverRestartTryCount;
    }

    public void setServerRestartTryCount(int serverRestartTryCount) {
        this.serverRestartTryCount = serverRestartTryCount;
    }

    @XmlElement(required = true)
    public long getServerRestartDurationTime() {
        return serverRestartDurationTime;
    }

    public void setServerRestartDurationTime(long serverRestartDurationTime) {
        this.serverRestartDurationTime = serverRestartDurationTime;
    }

    @XmlElement(required = true)
    public boolean isServerRetryRestart() {
        return serverRetryRestart;
    }

    public void setServerRetryRestart(boolean serverRetryRestart) {
        this.serverRetryRestart = serverRetryRestart;
    }

    public String getKeystoreFile() {
        return keystoreFile;
    }

    public void setKeystoreFile(String keystoreFile) {
        this.keystoreFile = keystoreFile;
    }

    public String getKeystorePass() {
        return keystorePass;
    }

    public void setKeystorePass(String keystorePass) {
        this.keystorePass = keystorePass;
    }

    public String getTruststoreFile() {
        return truststoreFile;
    }

    public void setTruststoreFile(String truststoreFile) {
        this.truststoreFile = truststoreFile;
    }

    public String getTruststorePass() {
        return truststorePass;
    }

    public void setTruststorePass(String truststorePass) {
        this.truststorePass = truststorePass;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    // Wraps the list in a processList element and binds each entry as an rqs element of type
    // RQSConfig, the only element type listed.
    @XmlElementWrapper(name = "processList")
    @XmlElements(value = {
            @XmlElement(name = "rqs", type = RQSConfig.class)
    })
    public ArrayList<ProcessConfig> getProcessList() {
        return processList;
    }

    public void setProcessList(ArrayList<ProcessConfig> processList) {
        this.processList = processList;
    }

	// Kept as a String and carried only by the XML form; the properties path neither reads nor
	// writes it.
	public String getStandbyPort() {
		return standbyPort;
	}

	public void setStandbyPort(String standbyPort) {
		this.standbyPort = standbyPort;
	}
}
