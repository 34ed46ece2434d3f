/*
 * Converts a set of parsed descriptor trees into one JAXB JeusSystem object. constructJAXBObject
 * takes the tree at index 0 and converts its node, naming-server, resource and application
 * elements, then walks the other trees, turning ejb-engine module lists and web-container contexts
 * into extra application entries. Each fill helper builds one JAXB type from one subtree through
 * the shared ObjectFactory, reads values with XMLUtil and ValidString, and throws
 * XMLConverterException when a required value is empty. Two fields carry state between steps:
 * xmlTrees is set when conversion starts, and ECandEngine is filled while engine commands are
 * converted. Module and context conversion also copies and converts files between the JEUS4_HOME
 * tree and the JEUS_CONFIG_HOME and JEUS_APP_HOME directories.
 */
package jeus.tool.converter.version.desctojaxb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.archivist.JarArchiveFactory;
import jeus.security.base.DecryptionException;
import jeus.security.base.EncryptionException;
import jeus.security.util.Base64Coder;
import jeus.security.util.EncryptionUtil;
import jeus.server.CommonProcessInitializer;
import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.tool.converter.version.XMLVersionConverter;
import jeus.tool.converter.version.process.ProcessConversion;
import jeus.util.JeusException;
import jeus.util.JeusProperties;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Converter;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusPropertyValues;
import jeus.xml.binding.jeusDD.AllTargetsType;
import jeus.xml.binding.jeusDD.AppTargetType;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ConsoleHandlerType;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DatabaseConnectionPoolType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DeploymentTargetType;
import jeus.xml.binding.jeusDD.EjbComponentType;
import jeus.xml.binding.jeusDD.EngineCommandType;
import jeus.xml.binding.jeusDD.EngineContainerType;
import jeus.xml.binding.jeusDD.ExternalSourceType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.InvocationType;
import jeus.xml.binding.jeusDD.JeusNodeType;
import jeus.xml.binding.jeusDD.JeusSystem;
import jeus.xml.binding.jeusDD.JeusmainSessionServerType;
import jeus.xml.binding.jeusDD.JmsSourceType;
import jeus.xml.binding.jeusDD.JmxManagerType;
import jeus.xml.binding.jeusDD.JnsServerType;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.LocalType;
import jeus.xml.binding.jeusDD.MailEntryType;
import jeus.xml.binding.jeusDD.MailPropertyType;
import jeus.xml.binding.jeusDD.MailSourceType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;
import jeus.xml.binding.jeusDD.NamingServerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.PoolingType;
import jeus.xml.binding.jeusDD.ResourceType;
import jeus.xml.binding.jeusDD.SessionManagerType;
import jeus.xml.binding.jeusDD.SmtpHandlerType;
import jeus.xml.binding.jeusDD.SnmpAdaptorType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.jeusDD.TmConfigType;
import jeus.xml.binding.jeusDD.TmaxClusterType;
import jeus.xml.binding.jeusDD.TmaxConnectionPoolType;
import jeus.xml.binding.jeusDD.TmaxSecurityType;
import jeus.xml.binding.jeusDD.TmaxSourceType;
import jeus.xml.binding.jeusDD.TmaxType;
import jeus.xml.binding.jeusDD.TypePropertyType;
import jeus.xml.binding.jeusDD.UrlEntryType;
import jeus.xml.binding.jeusDD.UrlSourceType;
import jeus.xml.binding.jeusDD.WaitFreeConnectionType;
import jeus.xml.binding.jeusDD.WebComponentType;
import jeus.xml.binding.jeusDD.WebContextGroupType;

/**
 * getType, getSystemID and getPublicID all report descriptor type 1. Only the tree-to-JAXB
 * direction does work here; getUserObject and constructXMLTree both return null.
 */
public class JeusMainJaxbConverter extends XMLConverter {
	/**
	 * Platform file separator, used to build every path in this class. findEjbHome also tests it
	 * to choose ':' or ';' as the separator between EJB home entries.
	 */
	public static final String FS = System.getProperty("file.separator");

	// JEUSMAIN CONFIGURATION
	public static final String JEUS_SYSTEM_CONFIG = "jeus-system" ;
	/**
	 * Element names read from the descriptor trees. Several constants share one string, so a
	 * lookup by either name finds the same element: NAME and SESSION_NAME are "name", RESOLUTION,
	 * TM_RESOLUTION and SESSION_RESOLUTION are "resolution", and BUFFER_SIZE, SERVER_BUFFER_SIZE
	 * and LOCAL_BUFFER_SIZE are "buffer-size".
	 */
	public static final String NODE_CONFIG ="node";
	public static final String NODE_NAME ="node-name";
	public static final String BACKUP_NODE ="backup-node";
	public static final String ENGINE_CONTAINER ="engine-container";
	public static final String COMMAND_OPTION ="command-option";
	public static final String SEQUENTIAL_START ="sequential-start";
	public static final String USER_CLASS_PATH ="user-class-path";
	public static final String INVOCATION_MANAGER_ACTION ="invocation-manager-action";
	public static final String ENGINE_COMMAND ="engine-command";
	public static final String TYPE ="type";
	public static final String NAME ="name";
	public static final String SCHEDULING ="scheduler";
	public static final String ENABLE_JNLP ="enable-jnlp";
	public static final String ENABLE_WB ="enable-webadmin";
	public static final String SECURITY_SWITCH ="security-switch";
	public static final String CLASS_FTP ="class-ftp";
	public static final String USER_NOTIFY ="user-notify";
	public static final String USER_LOG ="user-log";
	public static final String SYSTEM_LOG ="system-log";
	public static final String CONTEXT_GROUP ="context-group";
	public static final String LOGGING ="logging";
	public static final String ERROR_LOG ="error-log";
	public static final String FILE_NAME ="file-name";
	public static final String VALID_DAY ="valid-day";
	public static final String TARGET ="target";
	public static final String BUFFER_SIZE ="buffer-size";
	
	public static final String LEVEL ="level";
	public static final String FILE_PER_DAY ="files-per-day";
	public static final String RESOURCE_WRAP ="resource";
	public static final String DATABASE ="database";
	public static final String DATA_SOURCE ="data-source";
	public static final String EXPORT_NAME ="export-name";
	public static final String DESCRIPTION ="description";
	public static final String BACKUP_DATA_SOURCE ="backup-data-source";
	public static final String PASSWORD ="password";
	public static final String CONNECTION_POOL ="connection-pool";
	public static final String WAIT_FREE_CONNECTION ="wait-free-connection";
	public static final String ENABLE_WAIT ="enable-wait";
	public static final String WAIT_TIME ="wait-time";
	public static final String MAX_USE_COUNT ="max-use-count";
	
	public static final String DB_CONNECTION_POOL ="db-connection-pool";
	public static final String POOL_NAME ="pool-name";
	public static final String CONNECTION_URL ="connection-url";
	public static final String DRIVER_CLASS_NAME ="driver-class-name";
	public static final String CONNECTION_ARGUMENT ="connection-argument";
	public static final String DYNAMIC_INCREMENT ="dynamic-increment";
	public static final String GET_CONNECTION_TIMEOUT ="get-connection-timeout";
	public static final String FETCH_SIZE ="fetch-size";
	public static final String DB_POOL_CONTROL ="db-pool-control";
	public static final String DBA_CONNECTION ="dba-connection";
	public static final String MAX_IDLE_TIME ="max-idle-time";
	public static final String MAX_ACTIVE_TIME ="max-active-time";
	public static final String CHECK_QUERY ="check-query";

	public static final String EXT_SOURCE ="external-source";
	/**
	 * IBMMQ, tmax and SONICMQ are the child element names under external-source that
	 * fillExternalSource and subFillTmax enumerate. The two queue vendor names are upper case and
	 * tmax is lower case, and the lookups use them exactly as written.
	 */
	public static final String IBMMQ ="IBMMQ";
	public static final String TMAX ="tmax"; 
	public static final String SONIC_MQ ="SONICMQ";
	public static final String BACKUP_HOST_NAME ="backup-host-name";
	public static final String BACKUP_PORT ="backup-port";
	public static final String TMAX_CONNECTION_POOL ="tmax-connection-pool";
	public static final String BACKUP_DELEGATE ="backup-delegate";
	public static final String TMAX_SECURITY ="tmax-security";
	public static final String SERVICE_TIMEOUT ="service-timeout";
	public static final String TX_TO ="transaction-timeout";
	public static final String TX_BLOCK_TO ="transaction-block-timeout";
	public static final String CONNECTION_TO ="connection-timeout";
	public static final String USER_NAMAE ="user-name";
	public static final String USER_PASSWORD ="user-password";
	public static final String DOMAIN_NAME ="domain-name";
	public static final String DOMAIN_PASSWORD ="domain-password";
	public static final String TMAX_ADDRESS ="tmax-address";
	
//	 SUB KEYWORDS FOR EXTERNAL SOURCE
	public static final String TYPE_QCF = "IBM-QCF";
	/**
	 * Child elements looked up under one IBMMQ entry. subFillIBMMQ maps each element that is
	 * present to a resource type string such as "QCF" or "LOCALXATCF" before it fills the source
	 * from that element.
	 */
	public static final String TYPE_TCF = "IBM-TCF";
	public static final String TYPE_Q = "IBM-Q";
	public static final String TYPE_T = "IBM-T";
	public static final String TYPE_XAQCF = "IBM-XAQCF";
	public static final String TYPE_XATCF = "IBM-XATCF";
	public static final String TYPE_LOCALXAQCF = "IBM-LOCALXAQCF";
	public static final String TYPE_LOCALXATCF = "IBM-LOCALXATCF";

	/**
	 * Child elements looked up under one SONICMQ entry. subFillSONICMQ maps them to the same
	 * resource type strings as the IBM names above, so both vendors share the Q and T checks in
	 * their fill helpers.
	 */
	public static final String TYPE_QCF_SONIC = "SONIC-QCF";
	public static final String TYPE_TCF_SONIC = "SONIC-TCF";
	public static final String TYPE_Q_SONIC = "SONIC-Q";
	public static final String TYPE_T_SONIC = "SONIC-T";
	public static final String TYPE_XAQCF_SONIC = "SONIC-XAQCF";
	public static final String TYPE_XATCF_SONIC = "SONIC-XATCF";
	public static final String TYPE_LOCALXAQCF_SONIC = "SONIC-LOCALXAQCF";
	public static final String TYPE_LOCALXATCF_SONIC = "SONIC-LOCALXATCF";
	
	/**
	 * Values under an IBM element. hypoSubFillIBM turns them into typed JMS properties, and
	 * convertName gives each one its property name.
	 */
	public static final String TRANSPORT ="transport";
	public static final String CLIENT_ID ="client-id";
	public static final String QMANAGER ="qmanager";
	public static final String HOST_NAME ="host-name";
	public static final String PORT ="port";
	public static final String CHANNEL ="channel";
	public static final String CCSID ="ccs-id";
	public static final String REC_EXIT ="rec-exit";	
	public static final String REC_EXIT_INIT ="rec-exit-init";
	public static final String SEC_EXIT ="sec-exit";
	public static final String SEC_EXIT_INIT ="sec-exit-init";
	public static final String SEND_EXIT ="send-exit";
	public static final String SEND_EXIT_INIT ="send-exit-init";
	public static final String TEMP_MODEL ="temp-model";
	public static final String MSG_RETENTION ="msg-retention";
	public static final String BROKER_PUB_Q ="broker-pubq";
	public static final String BROKER_SUB_Q ="broker-subq";
	public static final String BROKER_DUR_SUB_Q ="broker-dursubq";
	public static final String BROKER_CC_SUB_Q ="broker-ccsubq";
	public static final String BROKER_CCD_SUB_Q ="broker-ccdsubq";
	public static final String BROKER_Q_MGR ="broker-qmgr";
	public static final String BROKER_CON_Q ="broker-conq";
	public static final String EXPIRY ="expiry";
	public static final String PRIORITY ="priority";
	public static final String PERSISTENCE ="persistence";
	public static final String TARG_CLIENT ="targ-client";
	public static final String ENCODING ="encoding";
	public static final String QUEUE = "queue";
	public static final String TOPIC = "topic";
	
	// IBMMQ Convert Helper
	public static final String BIND = "BIND";
	/**
	 * Keywords that getIntValue and getLongValue map to numbers for MQ properties. For example,
	 * CLIENT, NON, MQ and YES all become 1, and UNLIM becomes 0 only in getLongValue.
	 */
	public static final String CLIENT = "CLIENT";
	public static final String YES = "Yes";
	public static final String NO = "No";
	public static final String APP = "APP";
	public static final String UNLIM = "UNLIM";
	public static final String QDEF = "QDEF";
	public static final String PERS = "PERS";
	public static final String NON = "NON";
	public static final String JMS = "JMS";
	public static final String MQ = "MQ";
	public static final String NATIVE = "NATIVE";
	
//	 SUB KEYWORDS FOR EXTERNAL SOURCE
	public static final String SELECTOR_AT_BROKER ="selector-broker";
	/**
	 * Values under a Sonic element. CONNECT_ID shares the string "client-id" with CLIENT_ID.
	 * BROKER_URL is never read from the tree; hypoSubFillSONIC only uses it to name the URL
	 * property it assembles from host, port and protocol.
	 */
	public static final String PREFETCH_COUNT = "prefetch-count";
	public static final String PREFETCH_THRESHOLD = "prefetch-threshold";
	public static final String BROKER_HOST_NAME = "broker-host-name";
	public static final String BROKER_PORT = "broker-port";
	public static final String BROKER_PROTOCOL = "broker-protocol";
	public static final String BROKER_URL = "broker-url";
	public static final String CONNECT_ID = "client-id";
	public static final String CONNECT_URL = "connect-url";
	public static final String DEFAULT_PASSWORD = "default-password";
	public static final String DEFAULT_USER = "default-user";
	public static final String LOAD_BALANCING = "load-balance";
	public static final String MONITORING_INTERVAL = "monitor-interval";
	public static final String PERSISTENT_DELIVERY = "persistent-delivery";
	public static final String SEQUENTIAL = "sequential";
	
	/**
	 * Mail and URL resource element names, used by superFillResource and subFillMailEntry.
	 * PROPERTY and VALUE are also used for the database property elements.
	 */
	public static final String MAIL_SOURCE ="mail-source";
	public static final String MAIL_ENTRY ="mail-entry";
	public static final String MAIL_PROPERTY ="mail-property";
	public static final String PROPERTY = "property";
	public static final String VALUE = "value";
	public static final String URL_SOURCE ="url-source";
	public static final String URL_ENTRY ="url-entry";

	/**
	 * Naming server element names. NAMING_SERVER is "server" and NAMING_LOCAL is "local", each
	 * looked up only under the naming-server element.
	 */
	public static final String NAMING_SERVER_CONFIG ="naming-server";
	public static final String NAMING_SERVER ="server";
	public static final String NAMING_LOCAL ="local";
	public static final String RESOLUTION ="resolution";
	public static final String SERVER_BUFFER_SIZE ="buffer-size";
	public static final String SERVER_BACK_LOG_SIZE ="backlog-size";
	public static final String LOCAL_BUFFER_SIZE ="buffer-size";
	public static final String EXPORT_COS_NAMING  ="export-cos-naming" ;
	
	/**
	 * Application element names. DEPLOY_TARGET, ENGINE_CONTAINER, NODE_NAME and CONTEXT_GROUP_NAME
	 * together describe where a module is deployed in commonFillDeployTarget.
	 */
	public static final String APPLICATION_CONFIG ="application";
	public static final String PATH ="path";
	public static final String EJB_MODULE ="ejb-module";
	public static final String WAR_MODULE ="war-module";
	public static final String DEPLOY_TARGET ="deploy-target";
	public static final String FAST_DEPLOY ="fast-deploy";
	public static final String CONTEXT_GROUP_NAME ="context-group-name";
	public static final String URI ="uri";
	
	/**
	 * Transaction manager element names, each read by subFillTmConfig with its own default timeout
	 * in milliseconds.
	 */
	public static final String TM_CONFIG ="tm-config";
	public static final String TM_ACTIVE_TIMEOUT ="active-timeout";
	public static final String TM_PREPARE_TIMEOUT ="prepare-timeout";
	public static final String TM_PREPARED_TIMEOUT ="prepared-timeout";
	public static final String TM_COMMIT_TIMEOUT ="commit-timeout";
	public static final String TM_RECOVERY_TIMEOUT ="recovery-timeout";
	public static final String TM_UNCOMPLETED_TIMEOUT ="uncompeleted-timeout";
	public static final String TM_CAPACITY ="capacity";
	public static final String TM_HEURISTIC="heuristic-rollback";
	
	
	public static final String TM_RESOLUTION="resolution";

	/**
	 * Session server and session manager element names, read by fillSessionServer and
	 * subFillSessionManager.
	 */
	public static final String SESSION_SERVER = "session-server";
	public static final String SESSION_RESOLUTION = "resolution";
	public static final String BACK_LOG_SIZE = "backlog-size";
	public static final String SESSION_MANAGER = "session-manager";
	public static final String SESSION_NAME = "name";
	
	public static final String SESSION_PASSIVATIONTO ="passivation-to";
	public static final String SESSION_REMOVALTO = "removal-to";
	public static final String SESSION_FILEDBPATH = "file-db-path";
	public static final String SESSION_FILEDBNAME = "file-db-name";
	public static final String SESSION_MINHOLE = "min-hole";
	public static final String SESSION_PACKINGRATE = "packing-rate";
	public static final String SESSION_CHECKTO = "check-to";
	public static final String SESSION_BACKUPNAME = "backup-name";
	public static final String SESSION_BACKUPTRIGGER = "backup-trigger";
	public static final String SESSION_OPERATIONTO = "operation-to";
	
	/**
	 * Pooling child names shared by commonFillPooling and commonFillPooling1. db-pool-control uses
	 * MIN, MAX and STEP, but it takes its period from max-idle-time.
	 */
	public static final String POOLING				= "pooling";
	public static final String MIN					= "min";
	public static final String MAX					= "max";
	public static final String STEP					= "step";
	public static final String PERIOD				= "period";

	/**
	 * JMX manager element names. The snmp-* values are read from the snmp-adaptor child, not from
	 * jmx-manager itself.
	 */
	public static final String JMX_MANAGER ="jmx-manager";
	public static final String MLET_URL = "mlet-url";
	public static final String HTML_ADAPTOR_PORT = "html-adaptor-port";
	public static final String RMI_CONNECTOR_PORT = "rmi-connector-port";
	public static final String SNMP_ADAPTOR = "snmp-adaptor";
	public static final String SNMP_ADAPTOR_PORT = "snmp-adaptor-port";
	public static final String SNMP_VERSION = "snmp-version";
	public static final String SNMP_MAX_PACKET_SIZE = "snmp-max-packet-size";
	public static final String SNMP_SECURITY = "snmp-security";
	
	/**
	 * Email notification element names. commonFillEmailNotify requires smtp-address, from-address
	 * and to-address.
	 */
	public static final String EMAIL_NOTIFY = "email-notify";
	public static final String EMAIL_SMTP_ADDRESS ="smtp-address";
	public static final String EMAIL_TO_ADDRESS ="to-address";
	public static final String EMAIL_FROM_ADDRESS ="from-address";
	public static final String EMAIL_CC_ADDRESS ="cc-address";
	public static final String EMAIL_BCC_ADDRESS ="bcc-address";
	
	public static final String URL ="url";
	public static final String IS_PRE_CONN ="is-pre-conn";
	public static final String CLUSTER_DS ="cluster-ds";
	
	/**
	 * Auto deploy keys that no code in this class reads.
	 */
	public static final String AUTO_DEPLOY ="auto-deploy";
	public static final String AUTO_DEPLOY_PATH ="auto-deploy-path";
	public static final String AUTO_DEPLOY_CHECK_INTERVAL ="auto-deploy-check-interval";

	public static final String LIFECYCLE_INVOCATION ="lifecycle-invocation";
	
	// keywords for database datasource
	public static final String DATA_SOURCE_TYPE = "data-source-type";
	/**
	 * Database element names read by subFillDatebase, plus the cipher names used when a password
	 * is re-encrypted.
	 */
	public static final String VENDOR = "vendor";
	public static final String DATABASE_NAME = "database-name";
	public static final String DATA_SOURCE_CLASS_NAME = "data-source-class-name";
	public static final String DATA_SOURCE_NAME = "data-source-name";
	public static final String SERVICE_NAME = "service-name";
	public static final String NETWORK_PROTOCOL = "network-protocol";
	public static final String ENCRYPTION = "encryption";
	public static final String CIPHER_ALGORITHM = "cipher-algorithm";
	public static final String CIPHER_PLAIN = "plain";
	public static final String CIPHER_BASE64 = "base64";
	public static final String CIPHER_3DES = "3des";
	/**
	 * The algorithm name passed to EncryptionUtil for 3des passwords. subFillDatebase switches
	 * resultAlgorithm to this value, so the re-encrypted password is prefixed with "{DESede}" and
	 * not "{3des}".
	 */
	public static final String CIPHER_DES = "DESede";
	public static final String PORT_NUMBER = "port-number";
	public static final String SERVER_NAME = "server-name";
	public static final String USER = "user";
	
	public static final String DRIVER_TYPE = "driver-type";

	// EJBMain

	public static final String EJB_MAIN_CONFIG = "ejb-engine";
	/**
	 * Root element names that identify the extra trees in xmlTrees. A tree whose root is
	 * ejb-engine is read for module-list entries. A tree whose root is web-container is read for
	 * contexts, db-connection-pool entries and lifecycle classes.
	 */
	public static final String MODULE_LIST = "module-list";	
	
	// WEBMain

	public static final String WEB_MAIN_CONFIG = "web-container";
	public static final String GROUP_DOCBASE = "group-docbase";
	public static final String VIRTUAL_HOST = "virtual-host";
	public static final String CONTEXT = "context";
	public static final String DOCBASE = "docbase";
	public static final String CONTEXT_NAME = "context-name";
	public static final String CONTEXT_PATH = "context-path";
	public static final String STARTUP_PREINVOKE = "startup-preinvoke";
	public static final String STARTUP_CLASS = "startup-class";
	public static final String SHUTDOWN_CLASS = "shutdown-class";
	public static final String PARAMETER = "parameter" ;	
	public static final String METHOD = "method";

	// LOG LEVEL and TARGET TYPE

	public static final String STD_OUT = "stdout";
	/**
	 * Log target values. The logging helpers also accept "default:stdout", "stdout:file" and
	 * "file:stdout" as a request for both console and file handlers.
	 */
	public static final String BOTH = "stdout:file";
	public static final String FILE = "file";
	public static final String FATAL = "fatal";
	public static final String NOTICE = "notice";
	public static final String INFORMATION = "information";
	public static final String DEBUG = "debug";
	public static final String DEFAULT_BUFFER_SIZE = "4096";
	
	
	
	/**
	 * Maps an engine key nodeName_type_name to nodeName_containerName. subFillEngineCommand adds
	 * an entry for each engine command. fillEJBMainModuleList and fillWEBMainModuleList read it by
	 * a tree's engine name, and findXMLTrees reads it when gathering lifecycle classes. For
	 * example, node n1, container c1 and ejb engine e1 give "n1_ejb_e1" mapped to "n1_c1".
	 */
	public Hashtable ECandEngine =new Hashtable();	
	/**
	 * The trees passed to constructJAXBObject. Index 0 is the jeus-system tree.
	 * construcDatabaseForWebMain, findXmlTree and findXMLTrees scan only from index 1 onward.
	 */
	public XMLTree xmlTrees[] = null;
	
	/**
	 * One factory creates every JAXB object built in this class.
	 */
	private ObjectFactory jeusMainFactory = new ObjectFactory();
    
    private static final Logger logger = JeusLogger.getLogger("jeus.converter");

    /**
     * Type code 1 is also the index passed to WIOParameters when getSystemID and getPublicID look
     * up the document identifiers.
     */
    @Override
	public int getType() {
        return 1;
    }

    @Override
	public String getSystemID() {
        return WIOParameters.getSystemID(1);
    }

    @Override
	public String getPublicID() {
        return WIOParameters.getPublicID(1);
    }

    /**
     * Returns null for any tree; this converter builds no user object.
     */
    @Override
	public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        return null;
    }
    
    /**
     * Returns null for any object; this converter builds no tree from JAXB objects.
     */
    @Override
	public XMLTree constructXMLTree(Object object) {
        return null;
    }
 
     
    //Convert DESC to JAXB
    
    @Override
	public Object constructJAXBObject(XMLTree xmlTrees[]) throws JAXBException, IOException {
    	// xmlTrees must hold at least one element, or the index throws. The array is stored in the
    	// field before any fill helper runs, because construcDatabaseForWebMain, findXmlTree and
    	// findXMLTrees read it during node and resource conversion.
    	JeusSystem jeusSystem = jeusMainFactory.createJeusSystem();
    	XMLTree jeusMainTree = xmlTrees[0];
    	this.xmlTrees = xmlTrees;
    	// Returns null, with nothing converted, when the first tree is absent or its root is not
    	// jeus-system.
    	if (jeusMainTree==null || !jeusMainTree.getName().equals(JEUS_SYSTEM_CONFIG)) return null;
    	    	
    	// convert Node elements
    	for (Enumeration nodes = jeusMainTree.elements(NODE_CONFIG); nodes.hasMoreElements();) {
    		// Nodes are converted first. Each engine command found inside a node adds an
    		// ECandEngine entry, and the module and context steps below need those entries to find
    		// each engine's container.
    		XMLTree nodeTree = (XMLTree)nodes.nextElement();
    		jeusSystem.getNode().add(superFillNode(nodeTree));
    	}    	

    	// convert Naming Server Element
        XMLTree namingServerTree = jeusMainTree.getFirstElement(NAMING_SERVER_CONFIG); 
		// The naming server is optional; without the element the field stays unset.
		if (namingServerTree != null)
			jeusSystem.setNamingServer(superFillNamingServer(namingServerTree));
    	
		// convert Resource Element
        XMLTree resourceTree = jeusMainTree.getFirstElement(RESOURCE_WRAP);
        // Resource conversion also reads db-connection-pool entries from every web-container tree,
        // but only when this resource has a data-source child, because that step runs inside
        // fillDataSource.
        if (resourceTree != null)
        	jeusSystem.setResource(superFillResource(resourceTree));

        for (Enumeration applications = jeusMainTree.elements(APPLICATION_CONFIG); applications.hasMoreElements();) {
        	XMLTree applicationTree = (XMLTree)applications.nextElement();
        	ApplicationType app;
        	// The name is read before the try so the log line can name the application. An
        	// application that fails to convert is logged and skipped while the others continue.
        	// If the application has no name, the failure is not logged at all.
        	String name = XMLUtil.getSubtreeValue(applicationTree, NAME);
        	
        	try{
	        	app = superFillApplication(applicationTree);
	        	jeusSystem.getApplication().add(app);    		
        	}catch(Exception e){
				if (name != null)
					logger.log(Level.SEVERE, "Fail to convert application "+name, e);		
        	}
        }
        
        // The other trees are handled by root name. Each ejb-engine tree yields one application
        // per module-list entry, and each web-container tree yields one application per context.
        // Trees with any other root are ignored here.
        for (int i=1 ; i<xmlTrees.length; i++){
        	if (xmlTrees[i].getName().equals(EJB_MAIN_CONFIG)){
        		for (Enumeration Modules = xmlTrees[i].elements(MODULE_LIST); Modules.hasMoreElements();){
        			XMLTree moduleTree = (XMLTree)Modules.nextElement();
        			ApplicationType app;
        			// The module name is the element's own text, not a child value.
        			String name = moduleTree.getValue();
        			try {
						// The tree's node and engine names are used to build config paths and as
						// the ECandEngine key for the engine.
						app = fillEJBMainModuleList(moduleTree, xmlTrees[i].getNodeName(), xmlTrees[i].getEngineName());			
						List appList = app.getNameAndPathAndDeploymentType();
						// The application is added once for each EjbComponent in its list.
						// fillEJBMainModuleList adds at most one, so an application built without
						// a container entry, or from an empty module name, is left out of
						// jeusSystem.
						for (int k=0 ; k<appList.size() ; k++){
							if (appList.get(k) instanceof ApplicationType.EjbComponent){
								jeusSystem.getApplication().add(app);
							}
						}			
        			}catch(Exception e){
        				if (name != null)
        					logger.log(Level.SEVERE, "Fail to convert application "+name, e);		
        			}
        			
        		}        		
        	} else if (xmlTrees[i].getName().equals(WEB_MAIN_CONFIG)){
				// Before a web container's contexts are converted, web.xml and webcommon.xml are
				// copied from config/node/engine under JEUS4_HOME to node/engine under
				// JEUS_CONFIG_HOME. For node n1 and engine servlet_e1, the source is
				// JEUS4_HOME/config/n1/servlet_e1/web.xml.
				String jeus4EngConfigDir = XMLVersionConverter.JEUS4_HOME + FS + "config" + FS +
				xmlTrees[i].getNodeName() + FS + xmlTrees[i].getEngineName();
				String jeus5EngConfigDir = JeusProperties.JEUS_CONFIG_HOME + FS + xmlTrees[i].getNodeName() + FS + xmlTrees[i].getEngineName();
				// web.xml
				FileUtils.copy(jeus4EngConfigDir + FS + "web.xml", 
						jeus5EngConfigDir + FS + "web.xml");
				// webcommon.xml
				FileUtils.copy(jeus4EngConfigDir + FS + "webcommon.xml",
						jeus5EngConfigDir + FS + "webcommon.xml");				
				
        		for (Enumeration contextGroups = xmlTrees[i].elements(CONTEXT_GROUP); contextGroups.hasMoreElements();){
        			XMLTree cgTree = (XMLTree)contextGroups.nextElement();
	        		// The group's group-docbase value is passed down so that each context's
	        		// document base is looked for under that subfolder of the servlet home.
	        		String groupName = XMLUtil.getSubtreeValue(cgTree, GROUP_DOCBASE);
        			// Contexts placed directly in the context group are converted with no virtual
        			// host. The contexts of each virtual-host are then converted with the host
        			// element's text as an extra path segment.
        			convertContextToApplication(cgTree, jeusSystem, i, groupName, null);
		        	for (Enumeration virtualHosts = cgTree.elements(VIRTUAL_HOST); virtualHosts.hasMoreElements();){
		    			XMLTree vhTree = (XMLTree)virtualHosts.nextElement();
        				String vsName = vhTree.getValue();
            			convertContextToApplication(vhTree, jeusSystem, i, groupName, vsName);
		        	}        			
        		}        		
        	}        		        		
        }    	
    	return jeusSystem;
    }
    
    /**
     * Converts each context element under rootContextTree into an application. index picks the
     * web-container tree that supplies the node and engine names. An application is added only
     * when it contains a WebComponent. A failing context is logged by its context-name and
     * skipped, so the other contexts are still converted.
     */
    private void convertContextToApplication(XMLTree rootContextTree, JeusSystem jeusSystem, int index, String groupName, String vhostName){
		for (Enumeration contexts = rootContextTree.elements(CONTEXT); contexts.hasMoreElements();){
			XMLTree contextTree = (XMLTree)contexts.nextElement();
			ApplicationType app;
			String contextName = XMLUtil.getSubtreeValue(contextTree, CONTEXT_NAME);
			try{
				app = fillWEBMainModuleList(contextTree, xmlTrees[index].getNodeName(), xmlTrees[index].getEngineName(), groupName, vhostName);			
				List appList = app.getNameAndPathAndDeploymentType();
				for (int i=0 ; i<appList.size() ; i++){
					if (appList.get(i) instanceof ApplicationType.WebComponent){
						jeusSystem.getApplication().add(app);						
					}
				}				
			} catch(Exception e){
				if (contextName != null)
					logger.log(Level.SEVERE, "Fail to convert application "+contextName, e);		
			}				        				
		}    	    	
    }
    
      
    
    /**
     * Builds one node from a node element; the name is required. Engine containers are converted
     * in document order, and each one registers its engine commands in ECandEngine under this
     * node's name.
     */
    private JeusNodeType superFillNode(XMLTree nodeTree) throws JAXBException, IOException  {
    	JeusNodeType node = jeusMainFactory.createJeusNodeType();
    	
    	String nodeName = XMLUtil.getSubtreeValue(nodeTree, NAME);
    	if (ValidString.notEmptyString(nodeName))
    		node.setName(nodeName);
    	else throw new XMLConverterException(JeusMessage_Converter._6001, NODE_CONFIG+"/"+NAME);
           
    	String backupNode = XMLUtil.getSubtreeValue(nodeTree, BACKUP_NODE);
    	if (ValidString.notEmptyString(backupNode))
    		node.setBackupNode(backupNode);
    	    	
    	for (Enumeration ecs = nodeTree.elements(ENGINE_CONTAINER); ecs.hasMoreElements();){
    		XMLTree engineContainerTree = (XMLTree)ecs.nextElement();
    		node.getEngineContainer().add(fillEngineContainer(engineContainerTree, nodeName));
    	}
    	   	    	
    	// Type code 2 gives a Boolean, as the cast shows, with "false" as the default. A null
    	// result leaves the node field unset.
    	Boolean classFTP = (Boolean)ValidString.getProperTypeFromString(nodeTree, CLASS_FTP, 2, false, "false");
    	if (classFTP != null)
    		node.setClassFtp(classFTP);

    	Boolean serialStartValue = (Boolean)ValidString.getProperTypeFromString(nodeTree, SEQUENTIAL_START, 2, false, "false");
    	if (serialStartValue != null)
    		node.setSequentialStart(serialStartValue);
    	
    	Boolean scheduling = (Boolean)ValidString.getProperTypeFromString(nodeTree, SCHEDULING, 2, false, "false");
    	// scheduler is a presence-only element: the node gets an empty SchedulerType only when the
    	// flag is true.
    	if (scheduling != null && scheduling)
    		node.setScheduler(jeusMainFactory.createSchedulerType());
    	
    	Boolean enableJNLP = (Boolean)ValidString.getProperTypeFromString(nodeTree, ENABLE_JNLP, 2, false, "false");
    	if (enableJNLP != null)
    		node.setEnableJnlp(enableJNLP);

    	Boolean enableWebadmin = (Boolean)ValidString.getProperTypeFromString(nodeTree, ENABLE_WB, 2, false, "false");
    	if (enableWebadmin != null)
    		node.setEnableWebadmin(enableWebadmin);

    	XMLTree systemLog = nodeTree.getFirstElement(SYSTEM_LOG);
    	XMLTree emailNotify = nodeTree.getFirstElement(EMAIL_NOTIFY);
    	// A single system logging entry is built when either system-log or email-notify exists.
    	// The email settings become an SMTP handler in the same handler list as the log target.
    	if (systemLog != null || emailNotify != null)
    		node.getSystemLogging().add(commonFillSystemLogging(systemLog, emailNotify)); 

    	XMLTree sessionTree = nodeTree.getFirstElement(SESSION_SERVER);
    	if (sessionTree != null)
    		node.setSessionServer(fillSessionServer(sessionTree));
    	
    	XMLTree jmxManagerTree = nodeTree.getFirstElement(JMX_MANAGER);
    	if (jmxManagerTree != null)
    		node.setJmxManager(commonFillJmxManager(jmxManagerTree));
    	
    	return node;	
    }

    /**
     * The server and local parts are both optional. Each gets a pooling block only when it has a
     * pooling child, with defaults min 5, max 10 and period 60000 passed as strings.
     */
    private NamingServerType superFillNamingServer(XMLTree namingServerTree) throws JAXBException, XMLConverterException {
    	NamingServerType namingServer = jeusMainFactory.createNamingServerType();

        XMLTree nsServerTree = namingServerTree.getFirstElement(NAMING_SERVER);
		if (nsServerTree != null){
        	JnsServerType server = jeusMainFactory.createJnsServerType();

        	Boolean exportCosNaming = (Boolean)ValidString.getProperTypeFromString(nsServerTree, EXPORT_COS_NAMING, 2, false, "false");        	
        	if (exportCosNaming != null)
        		server.setExportCosNaming(exportCosNaming);

        	// Type code 0 gives an Integer; the backlog size defaults to "50".
        	Integer backLogSize = (Integer)ValidString.getProperTypeFromString(nsServerTree, SERVER_BACK_LOG_SIZE, 0, false, "50");        	
        	if (backLogSize != null)
        		server.setBacklogSize(backLogSize);
        	
    		XMLTree poolingTree = nsServerTree.getFirstElement(POOLING);
    		if (poolingTree != null)
    			server.setPooling(commonFillPooling(poolingTree,"5","10","1","60000"));
    		
    		namingServer.setServer(server);
		}

		XMLTree nsLocalTree = namingServerTree.getFirstElement(NAMING_LOCAL);
		if (nsLocalTree != null){
			LocalType local = jeusMainFactory.createLocalType();
    		XMLTree poolingTree = nsLocalTree.getFirstElement(POOLING);
    		if (poolingTree != null)
    			local.setPooling(commonFillPooling(poolingTree,"5","10","1","60000"));
			namingServer.setLocal(local);
		}

		return namingServer;    	
    }
    
    /**
     * Each of the four sources is optional and is converted only when its element exists. Any
     * missing required value, such as a mail entry or URL entry without an export name, aborts the
     * whole resource with XMLConverterException.
     */
    private ResourceType superFillResource(XMLTree resourceTree) throws JAXBException, XMLConverterException {
    	ResourceType resource = jeusMainFactory.createResourceType();

        XMLTree dataSourceTree = resourceTree.getFirstElement(DATA_SOURCE);
        if (dataSourceTree != null)
        	resource.setDataSource(fillDataSource(dataSourceTree));

        XMLTree mailSourceTree = resourceTree.getFirstElement(MAIL_SOURCE);
        if (mailSourceTree != null){
	        MailSourceType mailSource = jeusMainFactory.createMailSourceType();
	        for (Enumeration mailEntries = mailSourceTree.elements(MAIL_ENTRY); mailEntries.hasMoreElements();){
				XMLTree mailTree = (XMLTree)mailEntries.nextElement();
				mailSource.getMailEntry().add(subFillMailEntry(mailTree));
	        }
	        resource.setMailSource(mailSource);
        }
        
        XMLTree urlSourceTree = resourceTree.getFirstElement(URL_SOURCE);
    	// The url-source object is created before the check, but it is attached to the resource
    	// only when the url-source element exists.
    	UrlSourceType urlSource = jeusMainFactory.createUrlSourceType();

    	if (urlSourceTree != null){
			for (Enumeration urlEntries = urlSourceTree.elements(URL_ENTRY); urlEntries.hasMoreElements();){
		        XMLTree urlEntryTree = (XMLTree)urlEntries.nextElement();
		        UrlEntryType urlEntry = jeusMainFactory.createUrlEntryType();
		        
		        String exportName = XMLUtil.getSubtreeValue(urlEntryTree, EXPORT_NAME);
		        // Every url-entry needs both export-name and url. The first entry missing either
		        // one throws, and no URL source is set.
		        if (ValidString.notEmptyString(exportName))
		        	urlEntry.setExportName(exportName);
		        else throw new XMLConverterException(JeusMessage_Converter._6001, URL_ENTRY+"/"+EXPORT_NAME);
		        
		        String urlName = XMLUtil.getSubtreeValue(urlEntryTree, URL);
		        if (ValidString.notEmptyString(urlName))
		        	urlEntry.setUrl(urlName);
		        else throw new XMLConverterException(JeusMessage_Converter._6001, URL_ENTRY+"/"+URL);
		        
		        urlSource.getUrlEntry().add(urlEntry);
			}
			resource.setUrlSource(urlSource);
    	}
    	
        XMLTree extSourceTree = resourceTree.getFirstElement(EXT_SOURCE);
        if (extSourceTree != null)
        	resource.setExternalSource(fillExternalSource(extSourceTree));
    	    	
    	return resource;
    }
    
    /**
     * Builds an EAR application from an application element; name and path are required. The file
     * named by path is converted by ProcessConversion into JEUS_APP_HOME under the same file name.
     * A conversion error is printed and logged but the entry is still built, while a missing file
     * throws JeusException.
     */
    private ApplicationType superFillApplication(XMLTree applicationTree) throws JAXBException, IOException {
    	ApplicationType application = jeusMainFactory.createApplicationType();

    	String applicationName = XMLUtil.getSubtreeValue(applicationTree, NAME);
		if (!ValidString.notEmptyString(applicationName)) 
			throw new XMLConverterException(JeusMessage_Converter._6001, APPLICATION_CONFIG+"/"+NAME);	
    	
    	String applicationPath4 = XMLUtil.getSubtreeValue(applicationTree, PATH);
    	if (ValidString.notEmptyString(applicationPath4))
    	{
			// For example, path "/apps/shop.ear" splits into ["/apps", "shop.ear"], which gives
			// the new path JEUS_APP_HOME/shop.ear.
			String directoryAndFile[] = separateDirAndFile(applicationPath4);
			String FileName = directoryAndFile[1];
    		String applicationPath5 = JeusProperties.JEUS_APP_HOME + FS + FileName;
			JeusDeploymentManager.setApplicationPath(application, applicationPath5);
			
			// The existence check runs on the rejoined absolute path, after the new path has
			// already been set on the application.
			File temp = new File(directoryAndFile[0] + FS + directoryAndFile[1]);
			if (!temp.exists()){
				throw new JeusException
					("    application " + temp.getAbsolutePath() + " cannot convert" + " because it does not exist");					
			}
			ProcessConversion con = new ProcessConversion();
			try {
				// Mode 0 is passed for an application path. fillEJBMainModuleList passes 1 when
				// converting an EJB jar.
				con.convertModule(0, applicationPath4, applicationPath5, false);
				System.out.println("   Conversion Success - " + 
						applicationPath4 +" To " + applicationPath5);
			} catch (Exception e) {
				System.out.println("   Conversion Fail - " + applicationPath4);
				System.out.print("     detail : ");
				logger.log(Level.SEVERE, "", e);
			}   		
    	}
    	else throw new XMLConverterException(JeusMessage_Converter._6001, APPLICATION_CONFIG+"/"+PATH);
    	
    	Boolean fastDeploy = (Boolean)ValidString.getProperTypeFromString(applicationTree, FAST_DEPLOY, 2, false, "false");
    	if (fastDeploy != null)
    		application.setFastDeploy(fastDeploy);        	
    	
    	// Each ejb-module needs a uri. Its own deploy-target children become its target, and
    	// commonFillDeployTarget returns null for a module that has none, so the target stays
    	// unset.
    	for (Enumeration ejbModules = applicationTree.elements(EJB_MODULE); ejbModules.hasMoreElements();){
    		XMLTree ejbModuleTree = (XMLTree)ejbModules.nextElement();
    		EjbComponentType ejbComponent = jeusMainFactory.createEjbComponentType();
    		
    		String uri = XMLUtil.getSubtreeValue(ejbModuleTree, URI);
    		if (ValidString.notEmptyString(uri))
    			ejbComponent.setUri(uri);
    		else throw new XMLConverterException(JeusMessage_Converter._6001, EJB_MODULE+"/"+URI);

    		DeploymentTargetType deployTarget = commonFillDeployTarget("ejb", ejbModuleTree);
    		if (deployTarget != null)    			
    			ejbComponent.setDeploymentTarget(deployTarget);

    		application.getNameAndPathAndDeploymentType().add(ejbComponent);
    	}    	

    	for (Enumeration webModules = applicationTree.elements(WAR_MODULE); webModules.hasMoreElements();){ 		
    		XMLTree webModuleTree = (XMLTree)webModules.nextElement();
    		WebComponentType webComponent = jeusMainFactory.createWebComponentType();
    		
    		String uri = XMLUtil.getSubtreeValue(webModuleTree, URI);
    		if (ValidString.notEmptyString(uri))
    			webComponent.setUri(uri);
    		else throw new XMLConverterException(JeusMessage_Converter._6001, WAR_MODULE+"/"+URI);

    		DeploymentTargetType deployTarget = commonFillDeployTarget("web", webModuleTree);
    		if (deployTarget != null)    			
    			webComponent.setDeploymentTarget(deployTarget);
    		
    		application.getNameAndPathAndDeploymentType().add(webComponent);
    	}    	

    	// For the application itself: with no deploy-target on it or on any of its modules, the
    	// target is all-targets. With targets only on modules, the deployment target is set but
    	// holds no entries.
    	DeploymentTargetType deployTarget = commonFillDeployTarget("ear", applicationTree);
    	if (deployTarget != null)    			
    		application.setDeploymentTarget(deployTarget);
    	
    	JeusDeploymentManager.setApplicationDeploymentType(application, "EAR");
    	
    	return application;    	
    }
    
	/**
	 * Splits the absolute form of path at its last separator. A relative path is first resolved
	 * against the working directory. The exception is thrown only when the absolute path contains
	 * no separator at all. For example, "/a/b/x.ear" gives ["/a/b", "x.ear"].
	 */
	private String[] separateDirAndFile(String path) throws JeusException {
		String temp[] = new String[2];
		File file = new File(path);				
		String absolutePath = file.getAbsolutePath();
		int sepIndex = absolutePath.lastIndexOf(File.separator);
		if (sepIndex!=-1){
			temp[0] = absolutePath.substring(0,sepIndex);
			temp[1] = absolutePath.substring(sepIndex+1);
		}
		else throw new JeusException(" application/path is an absolute path used to locate the .ear file");
		return temp;
	}    
    
     
    /**
     * Turns one module-list entry of an ejb-engine tree into an application.
     * JEUS4_EJB_CLASS_LODING_MODE selects the layout: JAR looks for moduleName.jar in the EJB
     * homes, and DIR uses the homes string as the path. An empty module name, or any other mode,
     * returns an application with no components.
     */
    private ApplicationType fillEJBMainModuleList(XMLTree moduleTree, String nodeName, String engineName) throws JAXBException, IOException {
    	ApplicationType application = jeusMainFactory.createApplicationType();
    	
    	String moduleName = moduleTree.getValue();
    	
    	if (!ValidString.notEmptyString(moduleName)) return application;
   
		String classLoadMode = XMLVersionConverter.JEUS4_EJB_CLASS_LODING_MODE;
		String ejbHomes = XMLVersionConverter.JEUS4_EJB_HOME;
		
		// The container name comes from ECandEngine keyed by the tree's engine name. When it is
		// null, no target or component is added, so constructJAXBObject does not add the
		// application, although the jar has already been copied or converted.
		String engineContainerName = (String)ECandEngine.get(engineName);
		String jeus4EngDir = XMLVersionConverter.JEUS4_HOME + FS + "config" + FS +
			nodeName + FS + engineName;

		
		if (classLoadMode.equalsIgnoreCase("JAR")){
			String ejbHome4 = findEjbHome(ejbHomes, moduleName);
			if (ejbHome4==null)	throw new JeusException(JeusMessage_Converter._6201, moduleName);
			// For home /ejb and module bank, /ejb/bank.jar is converted or copied to
			// JEUS_APP_HOME/bank.jar.
			String ejbModule4 = ejbHome4 + FS + moduleName + ".jar";
			String ejbModule5 = JeusProperties.JEUS_APP_HOME + FS + moduleName + ".jar";
			
			// if jeus-ejb-dd.xml exists in the ejb module, convert the module into the JEUS 5 application folder,
			// otherwise copy it there as is
			InputJarArchive sourceJar = (InputJarArchive)JarArchiveFactory.openArchiveStatic(ejbModule4);
			// The archive is closed in finally, so the handle is released even if contains throws.
			// includeDD then decides between converting the jar and copying it unchanged.
			boolean includeDD;
			try {
				includeDD = sourceJar.contains("META-INF" + FS + "jeus-ejb-dd.xml");
			} finally {
				sourceJar.close();
			}
			if (includeDD){
				ProcessConversion con = new ProcessConversion();
				try {
					// Mode 1 converts an EJB jar. On failure the method logs and returns null
					// instead of an application.
					con.convertModule(1, ejbModule4, ejbModule5, false);
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Conversion Fail - " + ejbModule4, e);
					return null;
				}   		
			}
			else FileUtils.copy(ejbModule4, ejbModule5);

			// Here the path is set relative, as moduleName.jar, unlike the absolute path that
			// superFillApplication sets.
			JeusDeploymentManager.setApplicationPath(application, moduleName + ".jar");
			
			// With a known container, the module is targeted at that container alone and its
			// deployment type is COMPONENT.
			if (engineContainerName!=null){
				DeploymentTargetType deploymentTarget = jeusMainFactory.createDeploymentTargetType();
				AppTargetType target = jeusMainFactory.createDeploymentTargetTypeTarget();
				target.setEngineContainerName(engineContainerName);
				deploymentTarget.getAllTargetsOrTarget().add(target);
				application.setDeploymentTarget(deploymentTarget);
				JeusDeploymentManager.setApplicationDeploymentType(application, "COMPONENT");
				
				EjbComponentType ejbComponent = jeusMainFactory.createEjbComponentType();
				// if jeus-ejb-dd.xml exists in the module, do not set jeus-ejb-dd
				if (!includeDD) {
					String jeusEjbDd4 =	jeus4EngDir + FS + "jeus-ejb-dd_" + moduleName + ".xml";
					String jeusEjbDd5 = JeusProperties.JEUS_CONFIG_HOME +
						FS + nodeName + FS + engineName + FS + "jeus-ejb-dd_" + moduleName + ".xml";
					
					File temp = new File(jeusEjbDd4);
					if (temp.exists()){
						XMLVersionConverter.processConversion(XMLVersionConverter.JEUS_EJB_DD, jeusEjbDd4, jeusEjbDd5);
						ejbComponent.setJeusEjbDd(jeusEjbDd5);						
					}
					else {
						System.out.println("===> " + jeusEjbDd4 + " does not exist ");
						System.out.println("    after converting it, copy it to " + jeusEjbDd5
								+ " and fill <jeus-ejb-dd> element in jeusMain.xml\n");
					}
				}
				application.getNameAndPathAndDeploymentType().add(ejbComponent);
			}
		}
		else if (classLoadMode.equalsIgnoreCase("DIR")) {
			// In DIR mode the whole ejbHomes string becomes the path. The engine config supplies
			// ejb-jar_module.xml, copied by FileCopy, and jeus-ejb-dd_module.xml, converted; each
			// is referenced only when it exists.
			JeusDeploymentManager.setApplicationPath(application, ejbHomes);
			
			if (engineContainerName!=null){
				DeploymentTargetType deploymentTarget = jeusMainFactory.createDeploymentTargetType();
				AppTargetType target = jeusMainFactory.createDeploymentTargetTypeTarget();
				target.setEngineContainerName(engineContainerName);
				deploymentTarget.getAllTargetsOrTarget().add(target);
				application.setDeploymentTarget(deploymentTarget);
				JeusDeploymentManager.setApplicationDeploymentType(application, "COMPONENT");
				
				EjbComponentType ejbComponent = jeusMainFactory.createEjbComponentType();
				
				String ejbJar4 = jeus4EngDir + FS + "ejb-jar_" + moduleName + ".xml";
				String ejbJar5 = JeusProperties.JEUS_CONFIG_HOME +
					FS + nodeName + FS + engineName + FS + "ejb-jar_" + moduleName + ".xml";
				
				if (FileCopy(ejbJar4, ejbJar5)) 
					ejbComponent.setEjbJar(ejbJar5);
				String jeusEjbDd4 = jeus4EngDir + FS + "jeus-ejb-dd_" + moduleName + ".xml";
				String jeusEjbDd5 = JeusProperties.JEUS_CONFIG_HOME +
					FS + nodeName + FS + engineName + FS + "jeus-ejb-dd_" + moduleName + ".xml";

				File temp = new File(jeusEjbDd4);
				if (temp.exists()){
					XMLVersionConverter.processConversion(XMLVersionConverter.JEUS_EJB_DD, jeusEjbDd4, jeusEjbDd5);
					ejbComponent.setJeusEjbDd(jeusEjbDd5);						
				}
				else {
					System.out.println("===> " + jeusEjbDd4 + " does not exist ");
					System.out.println("    after converting it, copy it to " + jeusEjbDd5
							+ " and fill <jeus-ejb-dd> element in jeusMain.xml\n");
				}
				
				
				application.getNameAndPathAndDeploymentType().add(ejbComponent);
			}			
			// The class FTP unit CLASS is set in DIR mode only, whether or not a container was
			// found.
			application.setClassFtpUnit("CLASS");
		}		
    	return application;    	
    }
        
    /**
     * Builds an application for one web context. It reads the context's
     * jeus-web-dd_contextName.xml from the engine config and copies the docbase directory from
     * JEUS4_SERVLET_HOME, under the group and host segments, to JEUS_APP_HOME. It then converts
     * the descriptor into WEB-INF/jeus-web-dd.xml in the copied directory. An empty context-name
     * returns an application with no components.
     */
    private ApplicationType fillWEBMainModuleList(XMLTree contextTree, String nodeName, String engineName, String groupDocbase, String vhost) throws JAXBException, IOException {
    	ApplicationType application = jeusMainFactory.createApplicationType();
    	
    	String contextName = XMLUtil.getSubtreeValue(contextTree, CONTEXT_NAME);
    	if (!ValidString.notEmptyString(contextName)) return application;
    	
		String jeus4EngDir = XMLVersionConverter.JEUS4_HOME + FS + "config" + FS +
			nodeName + FS + engineName;
		
		// A null group or host becomes an empty segment; otherwise a separator is prefixed. For
		// example, group "g1" and host "vh" give "/g1/vh".
		if (groupDocbase==null)
			groupDocbase = "";
		else groupDocbase = FS + groupDocbase;
		if (vhost==null)
			vhost = "";
		else vhost = FS + vhost;
		
		String webDdPath = jeus4EngDir + FS + "jeus-web-dd_" + contextName + ".xml";
		XMLUtil xmlUtil = new XMLUtil();
		InputStream in = null;
		in = new FileInputStream(new File(webDdPath));

		// The stream is opened before the try, so a missing descriptor throws
		// FileNotFoundException to the caller. The finally block closes the stream whether parsing
		// succeeds or not.
		WEBDDJaxbConverter converter = new WEBDDJaxbConverter();
		XMLTree jeusWebDdTree;
		try {
			// The descriptor is parsed with the validation flag and with the public ID, system ID
			// and type of a WEBDDJaxbConverter.
			jeusWebDdTree = xmlUtil.process(in, WIOParameters.XML_VALIDATION, converter.getPublicID(), converter.getSystemID(), converter.getType());
		} catch (Exception e) {
			throw new JeusException("Getting [" + webDdPath +"] xmlTree is failed", e);
		} finally {
			in.close();
		}	

		XMLTree conTree = jeusWebDdTree.getFirstElement(CONTEXT);
		String originalDocbase = XMLUtil.getSubtreeValue(conTree, DOCBASE);
				
		// For docbase "shop" with segments "/g1/vh", the method copies
		// JEUS4_SERVLET_HOME/g1/vh/shop to JEUS_APP_HOME/shop. The application path is set to the
		// raw value "shop".
		String docbase = (originalDocbase==null) ? "" : FS + originalDocbase;   				
		FileUtils.copyDirectory (XMLVersionConverter.JEUS4_SERVLET_HOME + groupDocbase + vhost + docbase,
				JeusProperties.JEUS_APP_HOME + docbase);
    	JeusDeploymentManager.setApplicationPath(application, originalDocbase);

		// Without a container entry for the engine, no component is added, so
		// convertContextToApplication drops the application even though the directory was already
		// copied.
		String engineContainerName = (String)ECandEngine.get(engineName);
		if (engineContainerName!=null){
			DeploymentTargetType deploymentTarget = jeusMainFactory.createDeploymentTargetType();
			AppTargetType target = jeusMainFactory.createDeploymentTargetTypeTarget();
			target.setEngineContainerName(engineContainerName);
			deploymentTarget.getAllTargetsOrTarget().add(target);
			application.setDeploymentTarget(deploymentTarget);
			JeusDeploymentManager.setApplicationDeploymentType(application,"COMPONENT");
			
			
			WebComponentType webbComponent = jeusMainFactory.createWebComponentType();
			String jeus4Dd = jeus4EngDir + FS + "jeus-web-dd_" + contextName + ".xml";
			
			String jeus5Dd = JeusProperties.JEUS_APP_HOME + docbase + FS + "WEB-INF" + 
				FS + "jeus-web-dd.xml";
					
			// The descriptor is written into the copied docbase's WEB-INF, so the directory copy
			// above must run first.
			XMLVersionConverter.processConversion(
					XMLVersionConverter.findingType("jeus_web_dd"), jeus4Dd, jeus5Dd);
			application.getNameAndPathAndDeploymentType().add(webbComponent);
		}   	
    	
    	return application;    	
    }
    
    /**
     * Copies sourcePath to targetPath and creates the target's parent directories. When the source
     * is missing it prints guidance and returns false. targetPath must contain File.separator,
     * because the parent directory is cut at its last occurrence. Both streams are closed in
     * finally.
     */
    private boolean FileCopy(String sourcePath, String targetPath) throws IOException {
		File temp = new File(sourcePath);
		if (!temp.exists()){
			System.out.println("===> " + sourcePath + " does not exist");
			System.out.println("    copy it to " + targetPath
					+ " and fill <ejb-jar> element in jeusMain.xml\n");
			return false;
		}
		
		// For example, "/cfg/n1/e1/ejb-jar_m.xml" gives "/cfg/n1/e1" to mkdirs.
		String dir = targetPath.substring(0, targetPath.lastIndexOf(File.separator));
		File targetFile = new File(dir);
		targetFile.mkdirs();
		
		FileInputStream is = null;
		FileOutputStream os = null;
		try{
			is = new FileInputStream(sourcePath);
			os = new FileOutputStream(targetPath);
			ArchiveHelper.copy(is, os);
		}catch(FileNotFoundException e){
			throw new JeusException("Fail to Find " + sourcePath, e);
		}finally {
			if (is != null) is.close();
			if (os != null) os.close();
		}
		return true;
    }    		
    

	/**
	 * Scans ejbHomes, split on ':' when FS is '/' and on ';' otherwise, and returns the first
	 * segment whose directory lists applicationName.jar. Only segments followed by a separator are
	 * listed. Once no further separator is found, the whole ejbHomes string is returned. For
	 * example, with "/a:/b", "/a" is listed, no ':' follows index 3, and "/a:/b" is returned.
	 */
	private String findEjbHome(String ejbHomes, String applicationName) {
		String clsp = FS.equals("/")?":":";";
		int to = 1;
		int from = 0;
		while (to < ejbHomes.length()){
			to = ejbHomes.indexOf(clsp, from);
			if (to<=0) return ejbHomes;
			String ejbHome = ejbHomes.substring(from, to);
			File dir = new File(ejbHome);
			File files[] = dir.listFiles();
			for(int k=0 ; k<files.length ; k++){
				if (files[k].getName().equals(applicationName + ".jar"))
					return ejbHome;
			}
			from = to + 1;
		}
		return ejbHomes;
	}
    
    /**
     * Builds an engine container; the name is required. Engine commands are converted in order
     * against the list already built, so a repeated type_name is rejected. Lifecycle invocations
     * are gathered last, because findXMLTrees needs the ECandEngine entries the commands have just
     * added.
     */
    private EngineContainerType fillEngineContainer(XMLTree engineContainerTree, String nodeName) throws JAXBException, IOException {
    	EngineContainerType engineContainer = jeusMainFactory.createEngineContainerType();
    	
    	String containerName = XMLUtil.getSubtreeValue(engineContainerTree, NAME);
    	if (ValidString.notEmptyString(containerName))
    		engineContainer.setName(containerName);
    	else throw new XMLConverterException(JeusMessage_Converter._6001, ENGINE_CONTAINER+"/"+NAME);
    	
    	String commandOption = XMLUtil.getSubtreeValue(engineContainerTree, COMMAND_OPTION);
    	if (ValidString.notEmptyString(commandOption))
    		engineContainer.setCommandOption(commandOption);
    	
    	for (Enumeration ecs = engineContainerTree.elements(ENGINE_COMMAND); ecs.hasMoreElements();){
    		XMLTree engineCommandTree = (XMLTree)ecs.nextElement();
    		// The list being filled is passed in, so each command is checked only against earlier
    		// commands of this container.
    		engineContainer.getEngineCommand().add(subFillEngineCommand(engineCommandTree, engineContainer.getEngineCommand(), nodeName, containerName));    		
    	}
    	
    	Boolean sequentialValue = (Boolean)ValidString.getProperTypeFromString(engineContainerTree, SEQUENTIAL_START, 2, false, "false");
    	if (sequentialValue != null)
    		engineContainer.setSequentialStart(sequentialValue);
    	
    	String userClassPath = XMLUtil.getSubtreeValue(engineContainerTree, USER_CLASS_PATH);
    	if (ValidString.notEmptyString(userClassPath))
    		engineContainer.setUserClassPath(userClassPath);
    	
    	XMLTree tmConfigTree = engineContainerTree.getFirstElement(TM_CONFIG);
    	if (tmConfigTree != null)
    		engineContainer.setTmConfig(subFillTmConfig(tmConfigTree));
    	
    	// Here the scheduler defaults to "true", unlike the node-level flag, so a container
    	// without the element still gets a scheduler.
    	Boolean schedulingValue = (Boolean)ValidString.getProperTypeFromString(engineContainerTree, SCHEDULING, 2, false, "true");
    	if (schedulingValue != null && schedulingValue)
    		engineContainer.setScheduler(jeusMainFactory.createSchedulerType());
    	
    	XMLTree userNotifyTree = engineContainerTree.getFirstElement(USER_NOTIFY);
    	if (userNotifyTree != null)
    		engineContainer.setUserLogging(subFillUserLogging(userNotifyTree));
    	
    	XMLTree systemLog = engineContainerTree.getFirstElement(SYSTEM_LOG);
    	if (systemLog != null)
    		engineContainer.getSystemLogging().add(commonFillSystemLogging(systemLog));

    	// invocation-manager-action defaults to "NoAction".
    	String invocationManager = XMLUtil.getSubtreeValueDefault(engineContainerTree, INVOCATION_MANAGER_ACTION, "NoAction");
    	if (ValidString.notEmptyString(invocationManager))
    		engineContainer.setInvocationManagerAction(invocationManager);
    	
    	XMLTree jmxTree = engineContainerTree.getFirstElement(JMX_MANAGER);
    	if (jmxTree != null)
    		engineContainer.setJmxManager(commonFillJmxManager(jmxTree));
    	
    	// The key nodeName_containerName matches the values subFillEngineCommand stores in
    	// ECandEngine, which is how the container's ejb and servlet trees are found.
    	subFillLifeCycleInvocation(engineContainer, nodeName + "_" + containerName);
    	    	
		return engineContainer;

    }

    /**
     * The resolution defaults to 60000. Each session-manager element becomes one manager, in
     * document order.
     */
    private JeusmainSessionServerType fillSessionServer(XMLTree sessionTree) throws JAXBException, XMLConverterException {
    	JeusmainSessionServerType sessionServer = jeusMainFactory.createJeusmainSessionServerType();
    	
    	Integer sessionResolution = (Integer)ValidString.getProperTypeFromString(sessionTree, SESSION_RESOLUTION, 0, false, "60000");
    	if (sessionResolution != null)
    		sessionServer.setResolution(sessionResolution);
    	
    	for (Enumeration sessionManagers = sessionTree.elements(SESSION_MANAGER); sessionManagers.hasMoreElements();){
    		XMLTree sessionManagerTree = (XMLTree)sessionManagers.nextElement();
    		sessionServer.getSessionManager().add(subFillSessionManager(sessionManagerTree));
    	}
    	return sessionServer;    	
    }

    /**
     * The list order is: database elements first, then pools from web-container trees appended as
     * databases, then cluster-ds entries in a separate list.
     */
    private DataSourceType fillDataSource(XMLTree dataSourceTree) throws JAXBException, XMLConverterException {
    	DataSourceType dataSource = jeusMainFactory.createDataSourceType();

        for (Enumeration databases = dataSourceTree.elements(DATABASE); databases.hasMoreElements();){
			XMLTree databaseTree = (XMLTree)databases.nextElement();
			dataSource.getDatabase().add(subFillDatebase(databaseTree));
        	
        }
        
        construcDatabaseForWebMain(dataSource);

        for (Enumeration clusterDSes = dataSourceTree.elements(CLUSTER_DS); clusterDSes.hasMoreElements();){
			XMLTree clusterDsTree = (XMLTree)clusterDSes.nextElement();
			ClusterDsType clusterDs = jeusMainFactory.createClusterDsType();
			
	        String exportName = XMLUtil.getSubtreeValue(clusterDsTree, EXPORT_NAME);
	        if (ValidString.notEmptyString(exportName))
	        	clusterDs.setExportName(exportName);
	        else throw new XMLConverterException(JeusMessage_Converter._6001, CLUSTER_DS+"/"+EXPORT_NAME);
	        
	        Boolean isPre = (Boolean)ValidString.getProperTypeFromString(clusterDsTree, IS_PRE_CONN, 2, false, "false");
	        if (isPre != null)
	        	clusterDs.setIsPreConn(isPre);
	        
	        String backup = XMLUtil.getSubtreeValue(clusterDsTree, BACKUP_DATA_SOURCE);
	        // backup-data-source is split on commas. "ds1,ds2" gives ["ds1", "ds2"], "ds1," gives
	        // ["ds1", ""], and an absent or blank value gives the single entry "undefined".
	        if (backup != null && !backup.trim().equals("")){
	        	int startindex = 0;
	        	for (int separatorIndex = backup.indexOf(",",startindex); separatorIndex!=-1; separatorIndex = backup.indexOf(",",startindex)){
	        		clusterDs.getDataSource().add(backup.substring(startindex,separatorIndex));
	        		startindex = separatorIndex+1;
	        	}
	        	clusterDs.getDataSource().add(backup.substring(startindex));
	        }
	        else clusterDs.getDataSource().add("undefined");
	        
	        dataSource.getClusterDs().add(clusterDs);			
        }
        
    	return dataSource;
    }

	/**
	 * For every db-connection-pool in every web-container tree, builds a ConnectionPoolDataSource
	 * database named by pool-name. The vendor and address come from connection-url; user, password
	 * and properties come from connection-argument. A dba-connection child adds a second database
	 * named pool-name_DBA. It is added to the list before the main one and is referenced by
	 * setDelegationDba.
	 */
	private void construcDatabaseForWebMain(DataSourceType dataSource) throws JAXBException, XMLConverterException {
		

		for (int i=1 ; i<xmlTrees.length ; i++){
			if (xmlTrees[i].getName().equals(WEB_MAIN_CONFIG)){
				for (Enumeration dbPoolConnections = xmlTrees[i].elements(DB_CONNECTION_POOL) ; dbPoolConnections.hasMoreElements() ; ){
					DatabaseType database = jeusMainFactory.createDatabaseType();
					XMLTree dbPoolConnectionTree = (XMLTree)dbPoolConnections.nextElement();

					// construct pool (main) part
					// database 
					// export-name MUST
					String name = XMLUtil.getSubtreeValue(dbPoolConnectionTree, POOL_NAME);
					// pool-name, connection-url, driver-class-name and connection-argument are all
					// required; a missing one aborts with XMLConverterException.
					if (name==null) throw new XMLConverterException(JeusMessage_Converter._6001, DB_CONNECTION_POOL + "/" + POOL_NAME);
					database.setExportName(name);
					database.setDataSourceType("ConnectionPoolDataSource");
					
					// vendor member variable MUST, connectionUrl Eligible 
					String connectonUrl = XMLUtil.getSubtreeValue(dbPoolConnectionTree,CONNECTION_URL);
					parseConnectionUrl(connectonUrl, database);
					// When the URL yields no vendor token, the placeholder "willDefine" is set and
					// logged. Only vendor oracle (any case) gets a known data source class name;
					// any other vendor gets the same placeholder and a log line asking the user to
					// fill it in.
					if (database.getVendor()==null){
						logger.log(Level.SEVERE, "check the <" + CONNECTION_URL +"> element format of " + name + " in  WEBMain.xml");
						database.setVendor("willDefine");						
					}
					
					//dataSource Class Name MUST
					if (database.getVendor().equalsIgnoreCase("oracle"))
						database.setDataSourceClassName("oracle.jdbc.pool.OracleConnectionPoolDataSource");
					else {
						database.setDataSourceClassName("willDefine");
						logger.log(Level.SEVERE,"fill the <" + DATA_SOURCE_CLASS_NAME + "> element of " + database.getExportName());
					}						
					
					//driver class name MUST
					String driverClassName = XMLUtil.getSubtreeValue(dbPoolConnectionTree, DRIVER_CLASS_NAME);
					// driver-class-name is only checked for presence here.
					if (driverClassName==null) throw new XMLConverterException(JeusMessage_Converter._6001, DB_CONNECTION_POOL + "/" + DRIVER_CLASS_NAME);
					
					//user, password not MUST
					String connectionArg = XMLUtil.getSubtreeValue(dbPoolConnectionTree, CONNECTION_ARGUMENT);
					Boolean encryption = (Boolean)ValidString.getProperTypeFromString(dbPoolConnectionTree, ENCRYPTION, 2, false, "false");
					parseConnectionArgument(connectionArg, encryption, database);
					
					//Connection Pool Part
					DatabaseConnectionPoolType connectionPool = jeusMainFactory.createDatabaseConnectionPoolType();
					//check query
					String checkQuery = XMLUtil.getSubtreeValue(dbPoolConnectionTree, CHECK_QUERY);
					if (checkQuery != null)
						connectionPool.setCheckQuery(checkQuery);
					
					//wait free connection
					WaitFreeConnectionType waitFreeConnection = jeusMainFactory.createWaitFreeConnectionType();
					// dynamic-increment maps to enableWait and get-connection-timeout maps to
					// waitTime. The wait-free block is attached only when either exists.
					// Integer.parseInt throws NumberFormatException for non-numeric text, here and
					// in the numeric fields below.
					String dynamicIncrement = XMLUtil.getSubtreeValue(dbPoolConnectionTree, DYNAMIC_INCREMENT);
				  	if (dynamicIncrement != null)
				  		waitFreeConnection.setEnableWait(Boolean.valueOf(dynamicIncrement));
				  	String waitTime = XMLUtil.getSubtreeValue(dbPoolConnectionTree, GET_CONNECTION_TIMEOUT);
					if	(waitTime != null)
				  			  		waitFreeConnection.setWaitTime(Integer.parseInt(waitTime));
					// if waitFreeConnection does not exist, could be null (not setting waitFreeConnection) 
					if ((dynamicIncrement != null) || (waitTime != null))
				  		connectionPool.setWaitFreeConnection(waitFreeConnection);
				  	
				  	//max use count
					String maxUse = XMLUtil.getSubtreeValue(dbPoolConnectionTree, MAX_USE_COUNT);
					if (maxUse != null)
						connectionPool.setMaxUseCount(Integer.parseInt(maxUse));
					// fetch size
					String fetchSize = XMLUtil.getSubtreeValue(dbPoolConnectionTree, FETCH_SIZE);
					if (fetchSize != null)
						connectionPool.setStmtFetchSize(Integer.parseInt(fetchSize));

					// db pool control
					XMLTree dbPoolControlTree = dbPoolConnectionTree.getFirstElement(DB_POOL_CONTROL);
					// In db-pool-control, max is required and max-idle-time becomes the pooling
					// period.
					if (dbPoolControlTree != null){
						OldPoolingType pooling = jeusMainFactory.createOldPoolingType();
						
						String min = XMLUtil.getSubtreeValue(dbPoolControlTree, MIN);
						if (min != null)
							pooling.setMin(Integer.parseInt(min));
						
						String max = XMLUtil.getSubtreeValue(dbPoolControlTree, MAX);
						if (max==null) throw new XMLConverterException(JeusMessage_Converter._6001, DB_POOL_CONTROL + "/" + MAX);
						pooling.setMax(Integer.parseInt(max));
						
						String step = XMLUtil.getSubtreeValue(dbPoolControlTree, STEP);
						if (step != null)
							pooling.setStep(Integer.parseInt(step));
	
						String period = XMLUtil.getSubtreeValue(dbPoolControlTree, MAX_IDLE_TIME);
						if (period != null)
							pooling.setPeriod(Integer.parseInt(period));
						
						connectionPool.setPooling(pooling);
					}
					
					// dba connection part
					// not MUST
					XMLTree dbaConnectionTree = dbPoolConnectionTree.getFirstElement(DBA_CONNECTION);
					if (dbaConnectionTree != null){
						// max-active-time is read from the pool element, not from dba-connection,
						// and becomes the DBA timeout.
						String maxActiveTime = XMLUtil.getSubtreeValue(dbPoolConnectionTree, MAX_ACTIVE_TIME);
						if (maxActiveTime != null)
							connectionPool.setDbaTimeout(Integer.parseInt(maxActiveTime));
						DatabaseType dbaDatabase = jeusMainFactory.createDatabaseType();
						
						// The DBA database takes its vendor, class name, user, password and
						// properties from the dba-connection child, using the same placeholder
						// rules as the main pool.
						dbaDatabase.setExportName(name + "_DBA");
						dbaDatabase.setDataSourceType("ConnectionPoolDataSource");
						
						// vendor member variable MUST, connectionUrl Eligible 
						String connectonUrl2 = XMLUtil.getSubtreeValue(dbaConnectionTree,CONNECTION_URL);
						parseConnectionUrl(connectonUrl2, dbaDatabase);
						if (dbaDatabase.getVendor()==null){
							logger.log(Level.SEVERE,"fill the <" + DATA_SOURCE_CLASS_NAME + "> element of " + dbaDatabase.getExportName());
							dbaDatabase.setVendor("willDefine");						
						}
						
						//dataSource Class Name MUST
						if (dbaDatabase.getVendor().equalsIgnoreCase("oracle"))
							dbaDatabase.setDataSourceClassName("oracle.jdbc.pool.OracleConnectionPoolDataSource");
						else {
							dbaDatabase.setDataSourceClassName("willDefine");
							logger.log(Level.SEVERE,"fill the <" + DATA_SOURCE_CLASS_NAME + "> element of " + dbaDatabase.getExportName());
						}						
						
						String connectionArg2 = XMLUtil.getSubtreeValue(dbaConnectionTree, CONNECTION_ARGUMENT);
						// The DBA arguments reuse the pool's encryption flag.
						parseConnectionArgument(connectionArg2, encryption, dbaDatabase);
						dataSource.getDatabase().add(dbaDatabase);
						connectionPool.setDelegationDba(name + "_DBA"); 
					}
					
					database.setConnectionPool(connectionPool);
					dataSource.getDatabase().add(database);
				}
			}
		}
	}
	
	/**
	 * Splits connection-argument on ';' into name=value pairs. user and password (any case) set
	 * those fields, and any other name becomes a java.lang.String property. For example,
	 * "user=u1;password=p;ssl=on" sets user u1, password p and property ssl=on. A pair without '='
	 * is logged and ends parsing, and the pairs read before it are kept.
	 */
	private void parseConnectionArgument(String connectionArg, boolean encryption, DatabaseType database) throws XMLConverterException, JAXBException {
		if (connectionArg == null) throw new XMLConverterException(JeusMessage_Converter._6001, DB_CONNECTION_POOL + "/" +
				CONNECTION_ARGUMENT);
		StringTokenizer st = new StringTokenizer(connectionArg, ";");
		while (st.hasMoreTokens()){
			String propertyString = st.nextToken();
			int valueStart = propertyString.indexOf('=');
			if (valueStart < 0) {
				logger.log(Level.SEVERE,"check the <" + CONNECTION_ARGUMENT + "> of " + database.getExportName()
						+" " + DB_CONNECTION_POOL + " in WEBMain.xml");
				return;
			} 
			// The split is at the first '=', so a value may contain '='; "a=b=c" gives name a and
			// value "b=c".
			String name = propertyString.substring(0, valueStart);
			String value = propertyString.substring(valueStart + 1);
			if (name.equalsIgnoreCase(USER)) database.setUser(value);
			else if (name.equalsIgnoreCase(PASSWORD)){
				if (encryption){
					// With encryption set, the password is stored as "{base64}" plus the text
					// unchanged; no encoding is done here.
					StringBuffer sf = new StringBuffer("{" + CIPHER_BASE64 + "}");
					sf.append(value);
				    database.setPassword(sf.toString());
				}
				else database.setPassword(value);				
			}				
			else {
				TypePropertyType property = jeusMainFactory.createTypePropertyType();
				property.setName(name);
				property.setValue(value);
				property.setType("java.lang.String");
				database.getProperty().add(property);
			}
		}     				
	}
    
    private void parseConnectionUrl(String connectonUrl, DatabaseType database) throws XMLConverterException {
		if (connectonUrl==null) throw new XMLConverterException(JeusMessage_Converter._6001, DB_CONNECTION_POOL + "/" + CONNECTION_URL);
		// Tokens split on ':' fill the fields in order. For "jdbc:oracle:thin:@host:1521:orcl":
		// jdbc is skipped, oracle is the vendor, thin is the driver type, "@host" loses its first
		// character to give server "host", 1521 is parsed as the port, and orcl is the database
		// name. A non-numeric fifth token throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(connectonUrl, ":");
		int count = 0;
		while (st.hasMoreTokens()){
			switch (++count){
			// 0 - jdbc
			case 1 : st.nextToken();
			break;
			// 1 - vendor
			case 2 : database.setVendor(st.nextToken());
			break;
			// 2 - driverType
			case 3 : database.setDriverType(st.nextToken());
			break;
			// 3 - serverName
			case 4 : database.setServerName(st.nextToken().substring(1));
			break;
			// 4 - portNumber
			case 5 : database.setPortNumber(Integer.parseInt(st.nextToken()));
			break;
			// 5 - databaseName
			case 6 : database.setDatabaseName(st.nextToken());
			break;
			}
		}
    }

    /**
     * Each IBMMQ and SONICMQ entry becomes one JMS source. All tmax entries go into a single Tmax
     * source, which is set even when there are no tmax elements.
     */
    private ExternalSourceType fillExternalSource(XMLTree extSourceTree) throws JAXBException, XMLConverterException {
    	ExternalSourceType externalSource = jeusMainFactory.createExternalSourceType();
    	
    	for (Enumeration ibmmqEntries = extSourceTree.elements(IBMMQ); ibmmqEntries.hasMoreElements();){
			XMLTree ibmTree = (XMLTree)ibmmqEntries.nextElement();
			externalSource.getJmsSource().add(subFillIBMMQ(ibmTree));    		
    	}
    	
        externalSource.setTmaxSource(subFillTmax(extSourceTree));    	

    	for (Enumeration sonicEntries = extSourceTree.elements(SONIC_MQ); sonicEntries.hasMoreElements();){
			XMLTree sonicTree = (XMLTree)sonicEntries.nextElement();
			externalSource.getJmsSource().add(subFillSONICMQ(sonicTree));    		
    	}
    	
    	return externalSource;
    }

    /**
     * type must be ejb, servlet, jms or ws, and name is required; the pair type_name must not
     * already appear in engineCommandList. The command is registered in ECandEngine, and the same
     * key is used to find the engine's own tree and fill its logging. ejb uses that tree's
     * system-log, servlet uses the first context-group's logging/error-log, and jms uses
     * error-log.
     */
    private EngineCommandType subFillEngineCommand(XMLTree engineCommandTree, List engineCommandList, String nodeName, String containerName) throws JAXBException, XMLConverterException {
    	EngineCommandType engineCommand = jeusMainFactory.createEngineCommandType();
    	
    	String type = XMLUtil.getSubtreeValue(engineCommandTree, TYPE);
    	if (!ValidString.notEmptyString(type)) throw new XMLConverterException(JeusMessage_Converter._6001, ENGINE_COMMAND+"/"+TYPE);
    	String resultType = (String)ValidString.restrictChoice(ENGINE_COMMAND+"/"+TYPE, type, new String[]{"ejb", "servlet", "jms", "ws"});
    	if (resultType != null)
    		engineCommand.setType(resultType);

    	String name = XMLUtil.getSubtreeValue(engineCommandTree, NAME);
    	if (!ValidString.notEmptyString(name)) throw new XMLConverterException(JeusMessage_Converter._6001, ENGINE_COMMAND+"/"+NAME);
    	
    	// check exist in same node already or not
    	String engineName = type + "_" + name;
    	// A duplicate such as a second ejb_e1 in the same container throws with message _6003.
    	for (int k=0 ; k<engineCommandList.size() ; k++){
    		EngineCommandType existing = (EngineCommandType)engineCommandList.get(k);
    		if (engineName.equals(existing.getType() + "_" + existing.getName()))
    			throw new XMLConverterException(JeusMessage_Converter._6003, engineName);
    	}
    	
    	// The raw type is set again after the restricted one, so the stored value is the text as
    	// written in the tree.
    	engineCommand.setType(type);
    	engineCommand.setName(name);    	
    	// Node n1, container c1 and command ejb e1 store "n1_ejb_e1" mapped to "n1_c1".
    	// fillEngineContainer later finds the container's trees through the value "n1_c1".
    	ECandEngine.put(nodeName + "_" + engineName, nodeName+"_"+containerName);
    	
		if (type.equalsIgnoreCase("ejb")){
			XMLTree EJBMainTree = findXmlTree(nodeName + "_" + engineName);
			if (EJBMainTree != null){
				XMLTree systemLogTree = EJBMainTree.getFirstElement(SYSTEM_LOG);
				if (systemLogTree != null){
					engineCommand.setSystemLogging(commonFillSystemLogging(systemLogTree));
				}
			}
		}
		else if (type.equalsIgnoreCase("servlet")){
			XMLTree WEBMainTree = findXmlTree(nodeName + "_" + engineName);
			if (WEBMainTree != null){
				XMLTree CGTree = WEBMainTree.getFirstElement(CONTEXT_GROUP);
				if (CGTree != null){
					XMLTree loggingTree = CGTree.getFirstElement(LOGGING);
					if (loggingTree != null){
						XMLTree errorLogTree = loggingTree.getFirstElement(ERROR_LOG);
						if (errorLogTree != null){
							engineCommand.setSystemLogging(commonFillSystemLogging(errorLogTree));
						}
					}
				}
			}
		}		
		else if (type.equalsIgnoreCase("jms")){
			XMLTree JMSMainTree = findXmlTree(nodeName + "_" + engineName);
			if (JMSMainTree != null){
				XMLTree errorLogTree = JMSMainTree.getFirstElement(ERROR_LOG);
				if (errorLogTree != null){
					engineCommand.setSystemLogging(commonFillSystemLogging(errorLogTree));
				}
			}
		}	    	
    	
    	return engineCommand;   	
    }
    
    /**
     * Type code 3 gives a Long for each timeout; capacity uses code 0 for an Integer. Pooling
     * defaults are min 2, max 30 and period 2.
     */
    private TmConfigType subFillTmConfig(XMLTree tmConfigTree) throws JAXBException, XMLConverterException {
    	TmConfigType tmConfig = jeusMainFactory.createTmConfigType();
    	
    	XMLTree tmPoolTree = tmConfigTree.getFirstElement(POOLING);
    	if (tmPoolTree != null)
    		tmConfig.setPooling(commonFillPooling(tmPoolTree, "2", "30","4","2"));
    	
    	Long active = (Long)ValidString.getProperTypeFromString(tmConfigTree, TM_ACTIVE_TIMEOUT, 3, false, "600000");
    	if (active != null)
    		tmConfig.setActiveTimeout(active);
    	
    	Long prepare = (Long)ValidString.getProperTypeFromString(tmConfigTree, TM_PREPARE_TIMEOUT, 3, false, "120000");
    	if (prepare != null)
    		tmConfig.setPrepareTimeout(prepare);
    	
    	Long prepared = (Long)ValidString.getProperTypeFromString(tmConfigTree, TM_PREPARED_TIMEOUT, 3, false, "60000");
    	if (prepared != null)
    		tmConfig.setPreparedTimeout(prepared);
    	
    	Long commit = (Long)ValidString.getProperTypeFromString(tmConfigTree, TM_COMMIT_TIMEOUT, 3, false, "240000");
    	if (commit != null)
    		tmConfig.setCommitTimeout(commit);
    	
    	Long recovery = (Long)ValidString.getProperTypeFromString(tmConfigTree, TM_RECOVERY_TIMEOUT, 3, false, "120000");
    	if (recovery != null)
    		tmConfig.setRecoveryTimeout(recovery);
    	
    	Long uncompleted = (Long)ValidString.getProperTypeFromString(tmConfigTree, TM_UNCOMPLETED_TIMEOUT, 3, false, "86400000");
    	if (uncompleted != null)
    		tmConfig.setUncompletedTimeout(uncompleted);  
    	
    	Integer capacity = (Integer)ValidString.getProperTypeFromString(tmConfigTree, TM_CAPACITY, 0, false, "10000");
    	if (capacity != null)
    		tmConfig.setCapacity(capacity);   	

    	
    	return tmConfig;
    }
    
    /**
     * In user-notify, the user-log target selects the handlers: stdout gives a console handler,
     * file gives a file handler, and the combined forms give both; any other target throws.
     * email-notify adds an SMTP handler. The handler is set even when neither child exists, and is
     * then empty.
     */
    private SystemLoggingType subFillUserLogging(XMLTree userNotifyTree) throws JAXBException, XMLConverterException {

    	SystemLoggingType userLogging = jeusMainFactory.createSystemLoggingType();
    	
    	XMLTree userLogTree = userNotifyTree.getFirstElement(USER_LOG);
    	HandlerType handler = jeusMainFactory.createHandlerType();
    	if (userLogTree != null){
    		
    		// The target defaults to stdout and is compared without regard to case.
    		String target = XMLUtil.getSubtreeValueDefault(userLogTree, TARGET, STD_OUT);
    		if (target.equalsIgnoreCase(STD_OUT)) handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
    		else if (target.equalsIgnoreCase(FILE))	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(userLogTree));
            else if (target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase("default:stdout") || target.equalsIgnoreCase("stdout:file")
            		|| target.equalsIgnoreCase("file:stdout")){
    			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
    			handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(userLogTree));
            }
    		else throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{USER_LOG+"/"+TARGET, "stdout|file"});
    	}
    	    	
    	XMLTree userLogEmailTree = userNotifyTree.getFirstElement(EMAIL_NOTIFY);
    	if (userLogEmailTree != null){
        	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillEmailNotify(userLogEmailTree));
    	}
    	userLogging.setHandler(handler);
    	
    	return userLogging; 	
    }

    /**
     * Builds the SMTP handler named email-notify. smtp-address, from-address and to-address are
     * required and throw in that order when empty; cc-address and bcc-address are set only when
     * present.
     */
    private SmtpHandlerType commonFillEmailNotify(XMLTree userLogEmailTree) throws JAXBException, XMLConverterException {
    	SmtpHandlerType smtpHandler = jeusMainFactory.createHandlerTypeSmtpHandler();
    	
    	smtpHandler.setName(EMAIL_NOTIFY);

    	String smtp = XMLUtil.getSubtreeValue(userLogEmailTree, EMAIL_SMTP_ADDRESS);
    	if (!ValidString.notEmptyString(smtp))	throw new XMLConverterException(JeusMessage_Converter._6001, EMAIL_SMTP_ADDRESS);
    	smtpHandler.setSmtpHostAddress(smtp);

    	String from = XMLUtil.getSubtreeValue(userLogEmailTree, EMAIL_FROM_ADDRESS);
    	if (!ValidString.notEmptyString(from))	throw new XMLConverterException(JeusMessage_Converter._6001, EMAIL_FROM_ADDRESS);
    	smtpHandler.setFromAddress(from);

    	String to = XMLUtil.getSubtreeValue(userLogEmailTree, EMAIL_TO_ADDRESS);
    	if (!ValidString.notEmptyString(to))	throw new XMLConverterException(JeusMessage_Converter._6001, EMAIL_TO_ADDRESS);
    	smtpHandler.setToAddress(to);
    	
    	
    	String cc = XMLUtil.getSubtreeValue(userLogEmailTree, EMAIL_CC_ADDRESS);
    	if (ValidString.notEmptyString(cc))	smtpHandler.setCcAddress(cc);

    	String bcc = XMLUtil.getSubtreeValue(userLogEmailTree, EMAIL_BCC_ADDRESS);
    	if (ValidString.notEmptyString(bcc))	smtpHandler.setBccAddress(bcc);
      	
    	return smtpHandler;
    }    
    
    /**
     * engineContainerName is nodeName_containerName. The first tree whose engine maps to it and
     * whose engine name contains "ejb" is used, and likewise for "servlet". Startup and shutdown
     * classes from the ejb tree are added before those from the servlet tree.
     */
    private void subFillLifeCycleInvocation(EngineContainerType engineContainer, String engineContainerName) throws XMLConverterException, JAXBException {
    	XMLTree ejbXMLTree = findXMLTrees(engineContainerName, "ejb");
    	XMLTree servletTree = findXMLTrees(engineContainerName, "servlet");
    	
    	if (ejbXMLTree != null)
    		hypoSubFillLifeCycleInvocation (ejbXMLTree, engineContainer);
    	if (servletTree != null)
    		hypoSubFillLifeCycleInvocation (servletTree, engineContainer);
    }

    private void hypoSubFillLifeCycleInvocation(XMLTree xmlTree, EngineContainerType engineContainer) throws JAXBException, XMLConverterException {
     	// The enumeration itself is passed in. commonFillStartupOrShutdownClass consumes exactly
     	// one element per call, so each loop pass handles one class element.
     	for (Enumeration startClasses = xmlTree.elements(STARTUP_CLASS); startClasses.hasMoreElements();){
     		LifecycleInvocationType lifecycleInvocation = commonFillStartupOrShutdownClass(STARTUP_CLASS, startClasses, xmlTree);
    		engineContainer.getLifecycleInvocation().add(lifecycleInvocation);	
     	}
     	
     	for (Enumeration shutdownClasses = xmlTree.elements(SHUTDOWN_CLASS); shutdownClasses.hasMoreElements();){
    		LifecycleInvocationType lifecycleInvocation = commonFillStartupOrShutdownClass(SHUTDOWN_CLASS, shutdownClasses, xmlTree);
    		engineContainer.getLifecycleInvocation().add(lifecycleInvocation);	
    	}   	
    }
    
    /**
     * Reads the next element from startClasses, so the caller must have checked hasMoreElements.
     * startup-preinvoke is read from the whole engine tree, not from the class element. For
     * startup, true maps to BEFORE_INVOCATION and false to AFTER_INVOCATION. For shutdown, true
     * maps to AFTER_UNDEPLOY and false to BEFORE_UNDEPLOY.
     */
    private LifecycleInvocationType commonFillStartupOrShutdownClass(String type, Enumeration startClasses, XMLTree ejbXMLTree) throws JAXBException, XMLConverterException {    	
    	String INVOCATION_TYPE_TRUE;
    	String INVOCATION_TYPE_FALSE;
    	if (type.equals(STARTUP_CLASS)){
    		INVOCATION_TYPE_TRUE = "BEFORE_INVOCATION";
    		INVOCATION_TYPE_FALSE = "AFTER_INVOCATION";
    	}
    	else {
    		INVOCATION_TYPE_TRUE = "AFTER_UNDEPLOY";
    		INVOCATION_TYPE_FALSE = "BEFORE_UNDEPLOY";
    	}
 		
     	LifecycleInvocationType lifecycleInvocation = jeusMainFactory.createLifecycleInvocationType();   		
		XMLTree startupTree = (XMLTree)startClasses.nextElement();
		
		InvocationType invocation = jeusMainFactory.createInvocationType();
		String startupMethod = XMLUtil.getSubtreeValue(startupTree, METHOD);

		
		// the invocation method is set only if method is specified
		if (ValidString.notEmptyString(startupMethod)){
			// The method text is split into class, method and parameter types. For
			// "a.B::init(int,String)", the class is a.B, the method is init, and the method params
			// are int and String.
			Vector classAndMethod = parseFullMethodtoClassAndMethodAndParms(startupMethod);
			lifecycleInvocation.setClassName((String)classAndMethod.get(0));
			MethodParamType invocationMethod = jeusMainFactory.createMethodParamType();
			invocationMethod.setMethodName((String)classAndMethod.get(1));
			// Method params are added only when the text names at least one parameter type, so
			// "a.B::init()" leaves them unset.
			int numOfParams = classAndMethod.size()-2;
			if (numOfParams>0){
				MethodParamsType methodParams= jeusMainFactory.createMethodParamsType();
				for (int i=0 ; i<numOfParams ; i++){
					methodParams.getMethodParam().add(classAndMethod.get(i+2));					
				}
				invocationMethod.setMethodParams(methodParams);
			}
			invocation.setInvocationMethod(invocationMethod);			
		}
		
		// parameter text is split on commas into invocation arguments; "x,y" gives two arguments.
		String startupParameter = XMLUtil.getSubtreeValue(startupTree, PARAMETER);
		if (ValidString.notEmptyString(startupParameter)){
			Vector parameters = parseParameters(startupParameter);
			for (int i=0 ; i<parameters.size() ; i++){
				String param = (String)parameters.elementAt(i);
				invocation.getInvocationArgument().add(param);
			}   			
		}
		
		Boolean startupPreinvoke = (Boolean)ValidString.getProperTypeFromString(ejbXMLTree, STARTUP_PREINVOKE, 2, false, "false");
    	if (startupPreinvoke)
    		invocation.setInvocationType(INVOCATION_TYPE_TRUE);
    	else  
    		invocation.setInvocationType(INVOCATION_TYPE_FALSE);
		lifecycleInvocation.getInvocation().add(invocation); 
		return lifecycleInvocation;
    }    
    
    private Vector parseFullMethodtoClassAndMethodAndParms(String startupMethod) {
    	Vector classAndMethodAndParams = new Vector();
    	// The text must contain "::" and "(", or substring throws. The class is everything before
    	// "::", and the method is everything between "::" and "(".
    	int index1 = startupMethod.indexOf("::");
    	classAndMethodAndParams.add(startupMethod.substring(0, index1));
    	int index2 = startupMethod.indexOf("(",index1+1);
    	classAndMethodAndParams.add(startupMethod.substring(index1+2, index2));
    	int index3 = startupMethod.indexOf(",",index2+1);
    	int index4 = startupMethod.indexOf(")",index2+1);
    	// With no comma, a single parameter is added only when "(" and ")" are not adjacent. For
    	// example, "C::m(int)" gives [C, m, int] and "C::m()" gives [C, m].
    	if (index3==-1){
    		if (index2+1 < index4)
    			classAndMethodAndParams.add(startupMethod.substring(index2+1, index4));
    		return classAndMethodAndParams;
    	}
    	// With commas, each piece between delimiters is added. "C::m(a,b,c)" adds a and b in the
    	// loop, then c from the last comma to ")".
    	int temp = index2;
    	while (index3 != -1){
    		classAndMethodAndParams.add(startupMethod.substring(temp+1, index3));
    		temp = index3;
    		index3 = startupMethod.indexOf(",",temp+1);
    	}
    	classAndMethodAndParams.add(startupMethod.substring(temp+1, index4));
    	return classAndMethodAndParams; 
    }
    
    private Vector parseParameters(String parameters) {
    	Vector paramVector = new Vector();
    	// Splits on every comma and keeps empty pieces. "a,b" gives [a, b], "a," gives [a, ""],
    	// and text without a comma gives a one-element list.
    	int index = parameters.indexOf(",");
    	if (index ==-1) {
    		paramVector.add(parameters);
    		return paramVector;
    	}
    	int temp=0;
    	while (index !=-1)
    	{
    		paramVector.add(parameters.substring(temp, index));
    		temp = index+1;
    		index = parameters.indexOf(",", temp);
    	}
    	paramVector.add(parameters.substring(temp));  
    	return paramVector;
    }
    
    /**
     * The name is required. Most numeric fields pass a null default and stay unset when absent;
     * min-hole defaults to 1000. packing-rate uses type code 1, cast to Float.
     */
    private SessionManagerType subFillSessionManager(XMLTree sessionManagerTree) throws JAXBException, XMLConverterException {
    	SessionManagerType sessionManager = jeusMainFactory.createSessionManagerType();

    	String sessionName = XMLUtil.getSubtreeValue(sessionManagerTree, NAME);
    	if (ValidString.notEmptyString(sessionName))
    		sessionManager.setName(sessionName);
    	else throw new XMLConverterException(JeusMessage_Converter._6001, SESSION_MANAGER+"/"+NAME);

    	Integer passivationTO = (Integer)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_PASSIVATIONTO, 0, false, null);
    	if (passivationTO != null)
    		sessionManager.setPassivationTo(passivationTO);    		
    	
    	Integer removalTO = (Integer)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_REMOVALTO, 0, false, null);
    	if (removalTO != null)
    		sessionManager.setRemovalTo(removalTO);    		
    	
    	String fileDBPath = XMLUtil.getSubtreeValue(sessionManagerTree, SESSION_FILEDBPATH);
    	if (ValidString.notEmptyString(fileDBPath))
    		sessionManager.setFileDbPath(fileDBPath);

    	String fileDBName = XMLUtil.getSubtreeValue(sessionManagerTree, SESSION_FILEDBNAME);
    	if (ValidString.notEmptyString(fileDBName))
    		sessionManager.setFileDbName(fileDBName);

    	Integer minHole = (Integer)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_MINHOLE, 0, false, "1000");
    	if (minHole != null)
    		sessionManager.setMinHole(minHole);

    	Float packingRate = (Float)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_PACKINGRATE, 1, false, null);
    	if (packingRate != null)
    		sessionManager.setPackingRate(packingRate);
    	
    	Integer checkTO = (Integer)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_CHECKTO, 0, false, null);
    	if (checkTO != null)
    		sessionManager.setCheckTo(checkTO);    		
    	
    	String backupName = XMLUtil.getSubtreeValue(sessionManagerTree, SESSION_BACKUPNAME);
    	if (ValidString.notEmptyString(backupName))
    		sessionManager.setBackupName(backupName);
    	
    	Integer backupTrigger = (Integer)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_BACKUPTRIGGER, 0, false, null);
    	if (backupTrigger != null)
    		sessionManager.setBackupTrigger(backupTrigger);    		
    	
    	Integer operationTO = (Integer)ValidString.getProperTypeFromString(sessionManagerTree, SESSION_OPERATIONTO, 0, false, null);
    	if (operationTO != null)
    		sessionManager.setOperationTo(operationTO);    		
    	
    	return sessionManager;    	
    }   
		

    
    /**
     * vendor must be oracle, sybase, mssql, db2 or others. export-name, data-source-class-name and
     * data-source-type are also required. The password is decrypted from the scheme given by
     * encryption and cipher-algorithm, then re-encrypted for the new configuration.
     */
    private DatabaseType subFillDatebase(XMLTree databaseTree)
			throws JAXBException, XMLConverterException {
		DatabaseType database = jeusMainFactory.createDatabaseType();

		String vendor = XMLUtil.getSubtreeValue(databaseTree, VENDOR);
    	if (!ValidString.notEmptyString(vendor))	throw new XMLConverterException(JeusMessage_Converter._6001, DATABASE+"/"+VENDOR);
    	String resultVendor = (String)ValidString.restrictChoice(DATABASE+"/"+VENDOR, vendor, new String[]{"oracle","sybase","mssql","db2","others"});
    	if (resultVendor != null) database.setVendor(resultVendor);
    	
    	String exportName = XMLUtil.getSubtreeValue(databaseTree, EXPORT_NAME);
    	if (ValidString.notEmptyString(exportName))	database.setExportName(exportName);
    	else  throw new XMLConverterException(JeusMessage_Converter._6001, DATABASE+"/"+EXPORT_NAME);
    	
    	String dataSourceClassName = XMLUtil.getSubtreeValue(databaseTree, DATA_SOURCE_CLASS_NAME);
    	if (ValidString.notEmptyString(dataSourceClassName)) database.setDataSourceClassName(dataSourceClassName);
    	else  throw new XMLConverterException(JeusMessage_Converter._6001, DATABASE+"/"+DATA_SOURCE_CLASS_NAME);
    	    	  
    	String dataSourceType = XMLUtil.getSubtreeValue(databaseTree, DATA_SOURCE_TYPE);
    	if (ValidString.notEmptyString(dataSourceType)) database.setDataSourceType(dataSourceType);
    	else  throw new XMLConverterException(JeusMessage_Converter._6001, DATABASE+"/"+DATA_SOURCE_TYPE);
    	
    	String databaseName = XMLUtil.getSubtreeValue(databaseTree, DATABASE_NAME);
    	if (ValidString.notEmptyString(databaseName))	database.setDatabaseName(databaseName);

    	String dataSourceName = XMLUtil.getSubtreeValue(databaseTree, DATA_SOURCE_NAME);
    	if (ValidString.notEmptyString(dataSourceName))	database.setDataSourceName(dataSourceName);

    	String serviceName = XMLUtil.getSubtreeValue(databaseTree, SERVICE_NAME);
    	// service-name is set whenever the element exists, even if empty, unlike the other
    	// optional strings.
    	if (serviceName != null)	database.setServiceName(serviceName);

    	String description = XMLUtil.getSubtreeValue(databaseTree, "description");
    	if (ValidString.notEmptyString(description))
    		database.setDescription(description);
    	
    	String networkProtocol = XMLUtil.getSubtreeValue(databaseTree, NETWORK_PROTOCOL);
    	if (ValidString.notEmptyString(networkProtocol))	database.setNetworkProtocol(networkProtocol);
    	
    	// encryption false or null selects plain. When it is true, cipher-algorithm defaults to
    	// base64 and is restricted to base64 or 3des.
    	Boolean encryption = (Boolean)ValidString.getProperTypeFromString(databaseTree, ENCRYPTION, 2, false, "false");
    	String resultAlgorithm;
    	if (encryption==null)
    		resultAlgorithm = CIPHER_PLAIN;
    	else if (encryption){
    		String algorithm = XMLUtil.getSubtreeValueDefault(databaseTree, CIPHER_ALGORITHM, CIPHER_BASE64);
    		resultAlgorithm = (String)ValidString.restrictChoice(CIPHER_ALGORITHM, algorithm, new String[]{CIPHER_BASE64, CIPHER_3DES});    		
    	}
    	else
    		resultAlgorithm = CIPHER_PLAIN;
    	
    	String password = XMLUtil.getSubtreeValue(databaseTree, PASSWORD);
    	// The password is first recovered as plain text. base64 is decoded with Base64Coder. 3des
    	// is decrypted with keys from JEUS4_HOME/config/security; EncryptionUtil is initialised
    	// there, or only pointed there if already created.
    	if (ValidString.notEmptyString(password)) {
    		String finalPassword = password;
    		if (resultAlgorithm.equalsIgnoreCase(CIPHER_BASE64)){
    				finalPassword = Base64Coder.decode(password);
    		}else if (resultAlgorithm.equalsIgnoreCase(CIPHER_3DES) || resultAlgorithm.equalsIgnoreCase(CIPHER_DES)){
    			if (EncryptionUtil.isCreated()){
    				EncryptionUtil.setSecretKeyDir(XMLVersionConverter.JEUS4_HOME + FS + "config" + FS + "security");
    			}else
        			EncryptionUtil.init(XMLVersionConverter.JEUS4_HOME + FS + "config" + FS + "security", CommonProcessInitializer.PROVIDER);

    			// The algorithm becomes DESede so that decryption and the later "{DESede}" prefix
    			// use the same name.
    			resultAlgorithm = CIPHER_DES;
    			try {
    				finalPassword = EncryptionUtil.decryptPassword(resultAlgorithm,	password);
				} catch (DecryptionException e) {
					finalPassword = null;
				}
				// If decryption throws or returns null, the stored text is kept as it is and
				// treated as plain.
				if (finalPassword == null){
					resultAlgorithm = CIPHER_PLAIN;
					finalPassword = password;
				}
    		}
    		
    		// EncryptionUtil is then pointed at the new config's security directory for the local
    		// host. This step must follow decryption, which used the old directory. A plain
    		// password goes through encryptPassword(null, ...) with no prefix. Any other password
    		// becomes "{" + algorithm + "}" followed by the encryptPasswordForConverter result.
    		// EncryptionException surfaces as JAXBException.
    		EncryptionUtil.setSecretKeyDir(JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs + JeusNetPropertyValues.LOCAL_HOSTNAME + JeusPropertyValues.fs + "security");
    		try {
    			if (resultAlgorithm.equals(CIPHER_PLAIN)){
				    database.setPassword(EncryptionUtil.encryptPassword(null, finalPassword));
    			}else{
				    database.setPassword("{" + resultAlgorithm + "}"
				    		+ EncryptionUtil.encryptPasswordForConverter(resultAlgorithm, finalPassword, JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs + JeusNetPropertyValues.LOCAL_HOSTNAME + JeusPropertyValues.fs + "security"));	
    			}
			} catch (EncryptionException e) {
				throw new JAXBException(e);
			}
    	}
    		
    	
    	// port-number uses type code 3, so it is parsed as a Long.
    	Long portNum = (Long)ValidString.getProperTypeFromString(databaseTree, PORT_NUMBER, 3, false, null);
    	if (portNum != null) database.setPortNumber(portNum);

    	String serverName = XMLUtil.getSubtreeValue(databaseTree, SERVER_NAME);
    	if (ValidString.notEmptyString(serverName)) database.setServerName(serverName);
    	
    	String user = XMLUtil.getSubtreeValue(databaseTree, USER);
    	if (ValidString.notEmptyString(user)) database.setUser(user);
    	    	
		String driverType = XMLUtil.getSubtreeValue(databaseTree, DRIVER_TYPE);
    	if (ValidString.notEmptyString(driverType)) database.setDriverType(driverType);
    	
    	XMLTree connectionPoolTree = databaseTree.getFirstElement(CONNECTION_POOL);
    	if (connectionPoolTree != null){

			// Pooling uses OldPoolingType with defaults min 2, max 30, step 4 and period 2.
			// wait-free-connection is converted only when present.
			DatabaseConnectionPoolType connectionPool = jeusMainFactory.createDatabaseConnectionPoolType();

    		XMLTree poolingTree = connectionPoolTree.getFirstElement(POOLING);
			if (poolingTree != null)
				connectionPool.setPooling(
				commonFillPooling1(poolingTree, "2", "30","4","2"));
			
        	XMLTree waitFreeConnectionTree = connectionPoolTree.getFirstElement(WAIT_FREE_CONNECTION);
        	if (waitFreeConnectionTree != null)
        		connectionPool.setWaitFreeConnection(commonFillwaitTreeConnection(waitFreeConnectionTree));
			database.setConnectionPool(connectionPool);
					
    	}
    	    	
    	for (Enumeration properties = databaseTree.elements(PROPERTY); properties.hasMoreElements();){
    		XMLTree propertyTree = (XMLTree)properties.nextElement();

    		String name = XMLUtil.getSubtreeValue(propertyTree, NAME);
    		String value = XMLUtil.getSubtreeValue(propertyTree, VALUE);
    		String type = XMLUtil.getSubtreeValue(propertyTree, TYPE);

        	// A property is kept only when both name and value are non-empty; its type is copied
        	// as read and may be null.
        	if (ValidString.notEmptyString(name) && ValidString.notEmptyString(value)){
        		TypePropertyType property = jeusMainFactory.createTypePropertyType();
        		property.setName(name);
        		property.setValue(value);
        		property.setType(type);
        		database.getProperty().add(property);
        	}   		
    	}
    	
		return database;
	}

	/**
	 * enable-wait defaults to false, and wait-time is read as a Long with default 10000.
	 */
	private WaitFreeConnectionType commonFillwaitTreeConnection(
			XMLTree waitFreeConnectionTree) throws JAXBException,
			XMLConverterException {
    	
		WaitFreeConnectionType waitFreeConnection = jeusMainFactory.createWaitFreeConnectionType();
    	
    	Boolean enableWait = (Boolean)ValidString.getProperTypeFromString(waitFreeConnectionTree, ENABLE_WAIT, 2, false, "false");
    	if (enableWait != null)
    		waitFreeConnection.setEnableWait(enableWait);
    	
    	Long waitTime = (Long)ValidString.getProperTypeFromString(waitFreeConnectionTree, WAIT_TIME, 3, false, "10000");
    	if (waitTime != null)
    		waitFreeConnection.setWaitTime(waitTime);    		
		return waitFreeConnection;
	}

	/**
	 * export-name is required, and each mail-property needs both name and value. The first missing
	 * value throws and aborts the whole mail source.
	 */
	private MailEntryType subFillMailEntry(XMLTree mailTree) throws JAXBException, XMLConverterException {
    	MailEntryType mailEntry = jeusMainFactory.createMailEntryType();

    	String exportName = XMLUtil.getSubtreeValue(mailTree, EXPORT_NAME);
    	if (ValidString.notEmptyString(exportName))
    		mailEntry.setExportName(exportName);
    	else throw new XMLConverterException(JeusMessage_Converter._6001, MAIL_ENTRY+"/"+EXPORT_NAME);

    	for (Enumeration propertyEntries = mailTree.elements(MAIL_PROPERTY); propertyEntries.hasMoreElements();){
    		XMLTree propertyTree = (XMLTree)propertyEntries.nextElement();
    		MailPropertyType mailProperty = jeusMainFactory.createMailPropertyType();

    		String propertyName = XMLUtil.getSubtreeValue(propertyTree, NAME);
    		if (ValidString.notEmptyString(propertyName))
    			mailProperty.setName(propertyName);
    		else throw new XMLConverterException(JeusMessage_Converter._6001, MAIL_PROPERTY+"/"+NAME);    		
    		
    		String propertyValue = XMLUtil.getSubtreeValue(propertyTree, VALUE);
    		if (ValidString.notEmptyString(propertyValue))
    			mailProperty.setValue(propertyValue);
    		else throw new XMLConverterException(JeusMessage_Converter._6001, MAIL_PROPERTY+"/"+VALUE);
    		
    		mailEntry.getMailProperty().add(mailProperty);
    	}
		return mailEntry;
	}
	
    /**
     * Builds one JMS source for an IBMMQ entry, with vendor ibmmq and the factory class
     * placeholder "undefined". Each of the eight IBM-* children that exists sets the resource type
     * and then fills the same source. When several exist, later ones in this order overwrite the
     * export name and other single fields and append more properties. The resource type ends as
     * the last one present.
     */
    private JmsSourceType subFillIBMMQ(XMLTree ibmmqTree) throws JAXBException, XMLConverterException {
	
		JmsSourceType jmsSource = jeusMainFactory.createJmsSourceType();
		jmsSource.setVendor("ibmmq");
		jmsSource.setFactoryClassName("undefined");
		System.out.println(" ====> you should set ibm mq factory class name by yourself");
		
		XMLTree QCFTree = ibmmqTree.getFirstElement(TYPE_QCF);
		XMLTree TCFTree = ibmmqTree.getFirstElement(TYPE_TCF);
		XMLTree QTree = ibmmqTree.getFirstElement(TYPE_Q);
		XMLTree TTree = ibmmqTree.getFirstElement(TYPE_T);
		XMLTree XAQCFTree = ibmmqTree.getFirstElement(TYPE_XAQCF);
		XMLTree XATCFTree = ibmmqTree.getFirstElement(TYPE_XATCF);
		XMLTree LOCALXAQCFTree = ibmmqTree.getFirstElement(TYPE_LOCALXAQCF);
		XMLTree LOCALXATCFTree = ibmmqTree.getFirstElement(TYPE_LOCALXATCF);
		
		// The resource type must be set before hypoSubFillIBM runs, because its queue manager,
		// queue and topic checks read it.
		if (QCFTree != null){
			jmsSource.setResourceType("QCF");
			hypoSubFillIBM (QCFTree, jmsSource);
		}
		if (TCFTree != null){
			jmsSource.setResourceType("TCF");
			hypoSubFillIBM (TCFTree, jmsSource);
		}
		if (QTree != null){
			jmsSource.setResourceType("Q");
			hypoSubFillIBM (QTree, jmsSource);
		}
		if (TTree != null){
			jmsSource.setResourceType("T");
			hypoSubFillIBM (TTree, jmsSource);
		}
		if (XAQCFTree != null){
			jmsSource.setResourceType("XAQCF");
			hypoSubFillIBM (XAQCFTree, jmsSource);
		}
		if (XATCFTree != null){
			jmsSource.setResourceType("XATCF");
			hypoSubFillIBM (XATCFTree, jmsSource);
		}
		if (LOCALXAQCFTree != null){
			jmsSource.setResourceType("LOCALXAQCF");
			hypoSubFillIBM (LOCALXAQCFTree, jmsSource);
		}
		if (LOCALXATCFTree != null){
			jmsSource.setResourceType("LOCALXATCF");
			hypoSubFillIBM (LOCALXATCFTree, jmsSource);
		}
		
		return jmsSource;		
    }
    
    /**
     * Only the first tmax entry with a backup-delegate child becomes a cluster; its export-name is
     * optional and each tmax-address text becomes a delegation source. Every other entry,
     * including later ones with backup-delegate, becomes a plain tmax that needs export-name and
     * host-name.
     */
    private TmaxSourceType subFillTmax(XMLTree extSourceTree) throws JAXBException, XMLConverterException {
        TmaxSourceType tmaxSource = jeusMainFactory.createTmaxSourceType();
        boolean alreadySetCluster = false;

        for (Enumeration tmaxEntries = extSourceTree.elements(TMAX); tmaxEntries.hasMoreElements();){
        	XMLTree tmaxTree = (XMLTree)tmaxEntries.nextElement();
        	TmaxType tmax = jeusMainFactory.createTmaxType();
        	
        	XMLTree clusterTree = tmaxTree.getFirstElement(BACKUP_DELEGATE);
        	if (!alreadySetCluster && clusterTree != null){
            	TmaxClusterType tmaxCluster = jeusMainFactory.createTmaxClusterType();
            	
                String exportName = XMLUtil.getSubtreeValue(tmaxTree, EXPORT_NAME);
                if (ValidString.notEmptyString(exportName))
                	tmaxCluster.setExportName(exportName);
                
            	for (Enumeration tmaxAddresses = clusterTree.elements(TMAX_ADDRESS); tmaxAddresses.hasMoreElements();){
            		String address = ((XMLTree)tmaxAddresses.nextElement()).getValue();
            		tmaxCluster.getTmaxDelegationSource().add(address);
            	}
            	tmaxSource.getTmaxCluster().add(tmaxCluster);
            	alreadySetCluster = true;
        	}
        	else {
        		
                String exportName = XMLUtil.getSubtreeValue(tmaxTree, EXPORT_NAME);
                if (ValidString.notEmptyString(exportName))
                	tmax.setExportName(exportName);
                else throw new XMLConverterException(JeusMessage_Converter._6001, TMAX+"/"+EXPORT_NAME);
            		

                String hostName = XMLUtil.getSubtreeValue(tmaxTree, HOST_NAME);
                if (ValidString.notEmptyString(hostName)) 
                	tmax.setHostName(hostName);
                else throw new XMLConverterException(JeusMessage_Converter._6001, TMAX+"/"+HOST_NAME);
                	
                // Here the fourth argument is true for port, unlike the other optional values,
                // which pass false.
                Integer port = (Integer)ValidString.getProperTypeFromString(tmaxTree, PORT, 0, true, null);
                if (port!=null) tmax.setPort(port);

                String backupHost = XMLUtil.getSubtreeValue(tmaxTree, BACKUP_HOST_NAME);
                if (ValidString.notEmptyString(backupHost))
                	tmax.setBackupHostName(backupHost);
                
                // backup-port defaults to "0".
                Integer backupPort = (Integer)ValidString.getProperTypeFromString(tmaxTree, BACKUP_PORT, 0, false, "0");
                if (backupPort!=null) tmax.setBackupPort(backupPort);
                
                XMLTree connectionPoolTree = tmaxTree.getFirstElement(TMAX_CONNECTION_POOL);
                if (connectionPoolTree != null){
                	TmaxConnectionPoolType connectionPool = jeusMainFactory.createTmaxConnectionPoolType();
                	
                	XMLTree poolingTree = connectionPoolTree.getFirstElement(POOLING);
                	// Pooling defaults for a Tmax pool are min 2, max 10, step 2 and period
                	// 1800000.
                	if (poolingTree != null)
                		connectionPool.setPooling(commonFillPooling1(poolingTree, "2", "10","2","1800000"));
                	
                	connectionPoolTree.getFirstElement(WAIT_FREE_CONNECTION);
    				tmax.setTmaxConnectionPool(connectionPool);
                }
                
                XMLTree securityTree = tmaxTree.getFirstElement(TMAX_SECURITY);
                // Every tmax-security field is optional and set only when non-empty; the security
                // block is attached whenever the element exists.
                if (securityTree != null){
                	TmaxSecurityType security = jeusMainFactory.createTmaxSecurityType();
                	String userName = XMLUtil.getSubtreeValue(securityTree, USER_NAMAE);
                	if (ValidString.notEmptyString(userName))
                		security.setUserName(userName);
                	String userPassword = XMLUtil.getSubtreeValue(securityTree, USER_PASSWORD);
                	if (ValidString.notEmptyString(userPassword))
                		security.setUserPassword(userPassword);
                	String domainName = XMLUtil.getSubtreeValue(securityTree, DOMAIN_NAME);
                	if (ValidString.notEmptyString(domainName))
                		security.setDomainName(domainName);
                	String domainPassword = XMLUtil.getSubtreeValue(securityTree, DOMAIN_PASSWORD);
                	if (ValidString.notEmptyString(domainPassword))
                		security.setDomainPassword(domainPassword);
                	tmax.setSecurity(security);
                }
                
                Integer serviceTo = (Integer)ValidString.getProperTypeFromString(tmaxTree, SERVICE_TIMEOUT, 0, false, null);
                if (serviceTo!=null) tmax.setServiceTimeout(serviceTo);

                Integer txTo = (Integer)ValidString.getProperTypeFromString(tmaxTree, TX_TO, 0, false, null);
                if (txTo!=null) tmax.setTransactionTimeout(txTo);
                
                Integer txBlockTo = (Integer)ValidString.getProperTypeFromString(tmaxTree, TX_BLOCK_TO, 0, false, null);
                if (txBlockTo!=null) tmax.setTransactionBlockTimeout(txBlockTo);
                
                Integer conTo = (Integer)ValidString.getProperTypeFromString(tmaxTree, CONNECTION_TO, 0, false, null);
                if (conTo!=null) tmax.setConnectTimeout(conTo);
                
                tmaxSource.getTmax().add(tmax);
                        		
        	}  	
        }
    	
    	return tmaxSource; 
    	
    }    

    /**
     * Builds one JMS source for a SONICMQ entry, with vendor sonicmq and the factory class
     * placeholder "undefined". It uses the same overwrite-in-order pattern as subFillIBMMQ: each
     * SONIC-* child present sets the resource type and fills the shared source.
     */
    private JmsSourceType subFillSONICMQ(XMLTree sonicTree) throws JAXBException, XMLConverterException {
		JmsSourceType jmsSource = jeusMainFactory.createJmsSourceType();
		jmsSource.setVendor("sonicmq");
		jmsSource.setFactoryClassName("undefined");
		System.out.println(" ====> you should set sonic mq factory class name by yourself");
		
		XMLTree QCFTree = sonicTree.getFirstElement(TYPE_QCF_SONIC);
		XMLTree TCFTree = sonicTree.getFirstElement(TYPE_TCF_SONIC);
		XMLTree QTree = sonicTree.getFirstElement(TYPE_Q_SONIC);
		XMLTree TTree = sonicTree.getFirstElement(TYPE_T_SONIC);
		XMLTree XAQCFTree = sonicTree.getFirstElement(TYPE_XAQCF_SONIC);
		XMLTree XATCFTree = sonicTree.getFirstElement(TYPE_XATCF_SONIC);
		XMLTree LOCALXAQCFTree = sonicTree.getFirstElement(TYPE_LOCALXAQCF_SONIC);
		XMLTree LOCALXATCFTree = sonicTree.getFirstElement(TYPE_LOCALXATCF_SONIC);
		
		if (QCFTree != null){
			jmsSource.setResourceType("QCF");
			hypoSubFillSONIC (QCFTree, jmsSource);
		}
		if (TCFTree != null){
			jmsSource.setResourceType("TCF");
			hypoSubFillSONIC (TCFTree, jmsSource);
		}
		if (QTree != null){
			jmsSource.setResourceType("Q");
			hypoSubFillSONIC (QTree, jmsSource);
		}
		if (TTree != null){
			jmsSource.setResourceType("T");
			hypoSubFillSONIC (TTree, jmsSource);
		}
		if (XAQCFTree != null){
			jmsSource.setResourceType("XAQCF");
			hypoSubFillSONIC (XAQCFTree, jmsSource);
		}
		if (XATCFTree != null){
			jmsSource.setResourceType("XATCF");
			hypoSubFillSONIC (XATCFTree, jmsSource);
		}
		if (LOCALXAQCFTree != null){
			jmsSource.setResourceType("LOCALXAQCF");
			hypoSubFillSONIC (LOCALXAQCFTree, jmsSource);
		}
		if (LOCALXATCFTree != null){
			jmsSource.setResourceType("LOCALXATCF");
			hypoSubFillSONIC (LOCALXATCFTree, jmsSource);
		}
		
		return jmsSource;		
    }
	
	/**
	 * export-name is required for every resource type. The queue manager is required except for
	 * resource type T, the queue is required for Q, and the topic is required for T. The remaining
	 * values become typed properties named by convertName, in the order of these calls.
	 */
	private void hypoSubFillIBM(XMLTree xmlTree, JmsSourceType jmsSource) throws XMLConverterException, JAXBException {
		String exportName = XMLUtil.getSubtreeValue(xmlTree, EXPORT_NAME);
		if (ValidString.notEmptyString(exportName))
			jmsSource.setExportName(exportName);
		else throw new XMLConverterException(JeusMessage_Converter._6001, IBMMQ+"/"+EXPORT_NAME);	
			
		String qManager = XMLUtil.getSubtreeValue(xmlTree, QMANAGER);
		if (ValidString.notEmptyString(qManager)) jmsSource.setQueueManager(qManager);
		else if (!jmsSource.getResourceType().equals("T")) throw new XMLConverterException(JeusMessage_Converter._6001, IBMMQ+"/"+QMANAGER);

		setStringProperty(xmlTree, "description", jmsSource);
		setIntergerProperty(xmlTree, TRANSPORT, jmsSource);
		setStringProperty(xmlTree, CLIENT_ID, jmsSource);		
		setIntergerProperty(xmlTree, PORT, jmsSource);
		setStringProperty(xmlTree, HOST_NAME, jmsSource); 
		setStringProperty(xmlTree, CHANNEL, jmsSource);
		setIntergerProperty(xmlTree, CCSID, jmsSource);
		setStringProperty(xmlTree, REC_EXIT, jmsSource);
		setStringProperty(xmlTree, REC_EXIT_INIT, jmsSource);
		setStringProperty(xmlTree, SEC_EXIT, jmsSource);
		setStringProperty(xmlTree, SEC_EXIT_INIT, jmsSource);
		setStringProperty(xmlTree, SEND_EXIT, jmsSource);
		setStringProperty(xmlTree, SEND_EXIT_INIT, jmsSource);
		setStringProperty(xmlTree, TEMP_MODEL, jmsSource);
		setIntergerProperty(xmlTree, MSG_RETENTION, jmsSource);
		setStringProperty(xmlTree, BROKER_PUB_Q, jmsSource);
		setStringProperty(xmlTree, BROKER_SUB_Q, jmsSource);
		setStringProperty(xmlTree, BROKER_CC_SUB_Q, jmsSource);
		setStringProperty(xmlTree, BROKER_Q_MGR, jmsSource);
		setStringProperty(xmlTree, BROKER_CON_Q, jmsSource);		

		// queue and topic are set as fields, not as properties. The required check depends on the
		// resource type set by subFillIBMMQ.
		String value = XMLUtil.getSubtreeValue(xmlTree, QUEUE);
		if (ValidString.notEmptyString(value)) 
			jmsSource.setQueue(value);
		else if (jmsSource.getResourceType().equals("Q")) throw new XMLConverterException(JeusMessage_Converter._6001, IBMMQ+"/"+QUEUE);

		setLongProperty(xmlTree, EXPIRY, jmsSource);
		setIntergerProperty(xmlTree, PRIORITY, jmsSource);		
		setIntergerProperty(xmlTree, PERSISTENCE, jmsSource);		
		setIntergerProperty(xmlTree, TARG_CLIENT, jmsSource);
		setIntergerProperty(xmlTree, ENCODING, jmsSource);
		
		value = XMLUtil.getSubtreeValue(xmlTree, TOPIC);
		if (ValidString.notEmptyString(value)) 
			jmsSource.setTopic(value);
		else  if (jmsSource.getResourceType().equals("T")) throw new XMLConverterException(JeusMessage_Converter._6001, IBMMQ+"/"+TOPIC);
		setStringProperty(xmlTree, BROKER_CCD_SUB_Q, jmsSource);
		setStringProperty(xmlTree, BROKER_DUR_SUB_Q, jmsSource); 		
	}
	
	/**
	 * Adds a java.lang.String property named by convertName; empty or absent values are skipped.
	 */
	private void setStringProperty(XMLTree xmlTree, String name,
			JmsSourceType jmsSource) throws JAXBException {
		String value = XMLUtil.getSubtreeValue(xmlTree, name);
		if (ValidString.notEmptyString(value)){
			TypePropertyType property = jeusMainFactory.createTypePropertyType();
			property.setName(convertName(name));
			property.setType("java.lang.String");
			property.setValue(value);
			jmsSource.getProperty().add(property);
		}		
	}
	
	/**
	 * Adds a java.lang.Long property whose value goes through getLongValue. A non-numeric value
	 * throws NumberFormatException unwrapped.
	 */
	private void setLongProperty(XMLTree xmlTree, String name,
			JmsSourceType jmsSource) throws JAXBException {
		String value = XMLUtil.getSubtreeValue(xmlTree, name);
		if (ValidString.notEmptyString(value)){
			TypePropertyType property = jeusMainFactory.createTypePropertyType();
			property.setName(convertName(name));
			property.setType("java.lang.Long");
			property.setValue(getLongValue(value));
			jmsSource.getProperty().add(property);
		}		
	}

	
	/**
	 * Adds a java.lang.Integer property. encoding goes through getEncoding; every other name goes
	 * through getIntValue. There a NumberFormatException is rethrown as XMLConverterException with
	 * the element name and "integer".
	 */
	private void setIntergerProperty(XMLTree xmlTree, String name,
			JmsSourceType jmsSource) throws JAXBException, XMLConverterException {
		String value = XMLUtil.getSubtreeValue(xmlTree, name);
		if (ValidString.notEmptyString(value)){
			TypePropertyType property = jeusMainFactory.createTypePropertyType();
			property.setName(convertName(name));
			property.setType("java.lang.Integer");
			if (name.equals(ENCODING))
				property.setValue(getEncoding(value));
			else {
				try{
				property.setValue(getIntValue(value));
				}catch(NumberFormatException e) {
					throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{name, "integer"});
				}
			}
			jmsSource.getProperty().add(property);
		}		
	}	

	/**
	 * Boolean.valueOf maps "true" in any case to "true" and any other non-empty text to "false".
	 */
	private void setBooleanProperty(XMLTree xmlTree, String name,
			JmsSourceType jmsSource) throws JAXBException {
		String value = XMLUtil.getSubtreeValue(xmlTree, name);
		if (ValidString.notEmptyString(value)){
			TypePropertyType property = jeusMainFactory.createTypePropertyType();
			property.setName(convertName(name));
			property.setType("java.lang.Boolean");
			property.setValue(String.valueOf(Boolean.valueOf(value)));
			jmsSource.getProperty().add(property);
		}		
	}	
	
	/**
	 * Listed keys get fixed property names. Any other key is converted to camel case: the first
	 * letter is capitalised and each '-' is removed along with upper-casing the letter after it.
	 */
	private String convertName(String s1){
		if (s1.equals(CONNECT_URL))	return "ConnectionURLs";
		if (s1.equals(SELECTOR_AT_BROKER))	return "SelectorAtBroker";
		if (s1.equals(QMANAGER))	return "QueueManager";
		if (s1.equals(TRANSPORT))	return "TransportType";		
		if (s1.equals(CCSID))	return "CCSID";
		if (s1.equals(REC_EXIT))	return "RecieveExit";
		if (s1.equals(REC_EXIT_INIT))	return "RecieveExitInit";
		if (s1.equals(SEC_EXIT))	return "SecurityExit";
		if (s1.equals(SEC_EXIT_INIT))	return "SecurityExitInit";
		if (s1.equals(TEMP_MODEL))	return "TemporaryModel";
		if (s1.equals(MSG_RETENTION))	return "MessageRetention";
		if (s1.equals(BROKER_PUB_Q))	return "BrokerPubQueue";
		if (s1.equals(BROKER_SUB_Q))	return "BrokerSubQueue";
		if (s1.equals(BROKER_CC_SUB_Q))	return "BrokerCCPubQueue";
		if (s1.equals(BROKER_Q_MGR))	return "BrokerQueueManager";
		if (s1.equals(BROKER_CON_Q))	return "BrokerControlQueue";
		if (s1.equals(TARG_CLIENT))	return "TargetClient";
		if (s1.equals(BROKER_DUR_SUB_Q))	return "BrokerDurSubQueue";
		if (s1.equals(BROKER_CCD_SUB_Q))	return "BrokerCCDSubQueue";		
		
		// otherwise capitalize the first letter and each letter following a '-'
		String s2 = s1.substring(0,1).toUpperCase() + s1.substring(1);
		// For example, "host-name" becomes "Host-name", then "HostName". "prefetch-count" becomes
		// "PrefetchCount", and "broker-url" becomes "BrokerUrl".
		int index = s2.indexOf('-');
		while (index > -1){
			s2 = s2.substring(0,index) + s2.substring(index+1, index+2).toUpperCase() + s2.substring(index+2); 
			index = s2.indexOf('-');
		}
		return s2;
		
	}
	
	public static String getIntValue(String s) throws NumberFormatException {
		// Keywords match in any case. APP gives -2, QDEF gives -1, BIND, JMS and NO give 0,
		// CLIENT, NON, MQ and YES give 1, and PERS gives 2. Any other text is parsed, so "7" gives
		// "7" and "x" throws NumberFormatException.
		int value;
        if (s.equalsIgnoreCase(APP)) value = -2;
        else if (s.equalsIgnoreCase(QDEF)) value = -1;
        else if (s.equalsIgnoreCase(BIND) || s.equalsIgnoreCase(JMS) || s.equalsIgnoreCase(NO)) value = 0;
        else if (s.equalsIgnoreCase(CLIENT) || s.equalsIgnoreCase(NON) || s.equalsIgnoreCase(MQ) || s.equalsIgnoreCase(YES)) value = 1;
        else if (s.equalsIgnoreCase(PERS)) value = 2;
        else value = Integer.parseInt(s);
        
        return String.valueOf(value);
    }
	
	public static String getEncoding(String s) {
        // NATIVE returns 0x111, which is 273. Otherwise each of the first three characters adds
        // one bit group. The first character adds 0x1 for 'N', else 0x2. The second adds 0x10 for
        // 'N', else 0x20. The third adds 0x100 for 'N', 0x200 for 'R', else 0x300. The text needs
        // at least three characters.
        int i = 0;
        if (s.equalsIgnoreCase(NATIVE)) 
        	return String.valueOf(0x00000111);
        else if (s.charAt(0) == 'N') i |= 0x00000001;
        else i |= 0x00000002;
        
        // For example, "NRN" gives 0x1 | 0x20 | 0x100, which is 0x121 or 289.
        if (s.charAt(1) == 'N') i |= 0x00000010;
        else i |= 0x00000020;
        
        if (s.charAt(2) == 'N') i |= 0x00000100;
        else if (s.charAt(2) == 'R') i |= 0x00000200;
        else i |= 0x00000300;
        return String.valueOf(i);
    }

	/**
	 * "APP" gives -2 and "UNLIM" gives 0, both in any case. Any other text is parsed as a long, so
	 * "5000" gives "5000".
	 */
	public static String getLongValue(String s){
		long value;
        if (s.equalsIgnoreCase("APP")) value = -2;
        else if (s.equalsIgnoreCase("UNLIM")) value = 0;
        else value = Long.parseLong(s);
        
        return String.valueOf(value);
    }
		
	
	private void hypoSubFillSONIC(XMLTree xmlTree, JmsSourceType jmsSource) throws XMLConverterException, JAXBException {
		String exportName = XMLUtil.getSubtreeValue(xmlTree, EXPORT_NAME);
		if (ValidString.notEmptyString(exportName))
			jmsSource.setExportName(exportName);
		else throw new XMLConverterException(JeusMessage_Converter._6001, SONIC_MQ+"/"+EXPORT_NAME);	

		String queue = XMLUtil.getSubtreeValue(xmlTree, QUEUE);
		if (ValidString.notEmptyString(queue))
			jmsSource.setQueue(queue);
		else if (jmsSource.getResourceType().equals("Q")) throw new XMLConverterException(JeusMessage_Converter._6001, SONIC_MQ+"/"+QUEUE);	

		String topic = XMLUtil.getSubtreeValue(xmlTree, TOPIC);
		if (ValidString.notEmptyString(topic)){
			jmsSource.setTopic(topic);
		}
		else if (jmsSource.getResourceType().equals("T")) throw new XMLConverterException(JeusMessage_Converter._6001, SONIC_MQ+"/"+TOPIC);	
	
		setIntergerProperty(xmlTree, PREFETCH_COUNT, jmsSource );
		setIntergerProperty(xmlTree, PREFETCH_THRESHOLD, jmsSource);
		String brokerHostName = XMLUtil.getSubtreeValue(xmlTree, BROKER_HOST_NAME);
		Long brokerPort = (Long)ValidString.getProperTypeFromString(xmlTree, BROKER_PORT, 3, false, null);
		String brokerProtocol = XMLUtil.getSubtreeValue(xmlTree, BROKER_PROTOCOL);
		if (ValidString.notEmptyString(brokerHostName) && (brokerPort!=null) && ValidString.notEmptyString(brokerProtocol)){
			TypePropertyType property = jeusMainFactory.createTypePropertyType();
			property.setName(convertName(BROKER_URL));
			property.setType("java.lang.String");
			property.setValue(brokerProtocol + "://" + brokerHostName + ":" + brokerPort);
			jmsSource.getProperty().add(property);
		}
		setStringProperty(xmlTree, CLIENT_ID, jmsSource);		
		setStringProperty(xmlTree, CONNECT_URL, jmsSource);
		setStringProperty(xmlTree, DEFAULT_PASSWORD, jmsSource);
		setStringProperty(xmlTree, DEFAULT_USER, jmsSource);
		setBooleanProperty(xmlTree, LOAD_BALANCING, jmsSource);
		setIntergerProperty(xmlTree, MONITORING_INTERVAL, jmsSource);
		setBooleanProperty(xmlTree, PERSISTENT_DELIVERY, jmsSource);
		setBooleanProperty(xmlTree, SEQUENTIAL, jmsSource);
		setBooleanProperty(xmlTree, SELECTOR_AT_BROKER, jmsSource);
	}	

    
    /**
     * html-adaptor-port defaults to -1. An SNMP adaptor is added only when snmp-adaptor-port is at
     * least 1; its version defaults to 3, max packet size to 4096 and security to false. The text
     * of each mlet-url element is appended in order.
     */
    private JmxManagerType commonFillJmxManager(XMLTree jmxTree) throws JAXBException, XMLConverterException {
    	JmxManagerType jmxManager = jeusMainFactory.createJmxManagerType();
    	
       	Integer htmlAdaptorPort = (Integer)ValidString.getProperTypeFromString(jmxTree, HTML_ADAPTOR_PORT, 0, false, "-1");
        if (htmlAdaptorPort!=null) jmxManager.setHtmlAdaptorPort(htmlAdaptorPort);

        
       	if (jmxTree != null){
	        XMLTree snmpAdatorTree = jmxTree.getFirstElement(SNMP_ADAPTOR);
	        Integer snmpAdaptorPort = (Integer)ValidString.getProperTypeFromString(snmpAdatorTree, SNMP_ADAPTOR_PORT, 0, false, "-1");
	        if (snmpAdaptorPort!=null && snmpAdaptorPort.intValue()>=1){
	        	SnmpAdaptorType snmpAdaptor = jeusMainFactory.createSnmpAdaptorType();
	        	snmpAdaptor.setSnmpAdaptorPort(snmpAdaptorPort);
	        	Integer snmpVersion = (Integer)ValidString.getProperTypeFromString(snmpAdatorTree, SNMP_VERSION, 0, false, "3");
	        	if (snmpVersion!=null) snmpAdaptor.setSnmpVersion(snmpVersion);
	        	Integer snmpMaxPacketSize = (Integer)ValidString.getProperTypeFromString(snmpAdatorTree, SNMP_MAX_PACKET_SIZE, 0, false, "4096");
	        	if (snmpMaxPacketSize!=null) snmpAdaptor.setSnmpMaxPacketSize(snmpMaxPacketSize);
	        	Boolean snmpSecurity = (Boolean)ValidString.getProperTypeFromString(snmpAdatorTree, SNMP_SECURITY, 2, false, "false");
	        	if (snmpSecurity!=null) snmpAdaptor.setSnmpSecurity(snmpSecurity);
	        	jmxManager.setSnmpAdaptor(snmpAdaptor);
	        }	
       	}
        
       	for (Enumeration mletURLs = jmxTree.elements(MLET_URL); mletURLs.hasMoreElements();){
       		XMLTree mletTree = (XMLTree)mletURLs.nextElement();
       		jmxManager.getMletUrl().add(mletTree.getValue());
       	}    	    	
        
        return jmxManager;
    }

    
    /**
     * Each deploy-target becomes one target. engine-container wins, node-name is used only when
     * there is no container, and context-group-name adds a web context group. With no
     * deploy-target, types other than ear return null. For ear, the result is all-targets when no
     * module has its own target, and an empty target list otherwise.
     */
    private DeploymentTargetType commonFillDeployTarget(String type, XMLTree xmlTree) throws JAXBException {
    	Enumeration deployTargets = xmlTree.elements(DEPLOY_TARGET);    	
    	DeploymentTargetType deploymentTarget = jeusMainFactory.createDeploymentTargetType();
    	
    	if (deployTargets.hasMoreElements()){
	    	while (deployTargets.hasMoreElements()){
	    		XMLTree deployTargetTree = (XMLTree)deployTargets.nextElement();
	    		AppTargetType target = jeusMainFactory.createDeploymentTargetTypeTarget();    		
	    		
	    		String engineContainerName = XMLUtil.getSubtreeValue(deployTargetTree, ENGINE_CONTAINER); 
	    		if (ValidString.notEmptyString(engineContainerName))
	    			target.setEngineContainerName(engineContainerName);
	    		else {
		    		String nodeName = XMLUtil.getSubtreeValue(deployTargetTree, NODE_NAME);
		    		if (ValidString.notEmptyString(nodeName))
		    			target.setNodeName(nodeName);	    			
	    		}
	    		
	    		String contextGroupName = XMLUtil.getSubtreeValue(deployTargetTree, CONTEXT_GROUP_NAME);
	    		if (ValidString.notEmptyString(contextGroupName)){
	    			WebContextGroupType webContextGroupType = jeusMainFactory.createWebContextGroupType();
	    			webContextGroupType.setName(contextGroupName);
	    			target.setWebContextGroup(webContextGroupType);	    			
	    		}
	    		deploymentTarget.getAllTargetsOrTarget().add(target);
	    	}
    	}
    	else {
    		if (!type.equals("ear")) return null;
    		boolean ExistejbModuleTarget = false;
    		for (Enumeration ejbModules = xmlTree.elements(EJB_MODULE); ejbModules.hasMoreElements();){
    			XMLTree ejbModuleTree = (XMLTree)ejbModules.nextElement();
    			Enumeration ejbDeployTargets = ejbModuleTree.elements(DEPLOY_TARGET);    	
    			if (ejbDeployTargets.hasMoreElements())
    				ExistejbModuleTarget = true;
    		}    		
    		boolean ExistwebModuleTarget = false;
    		for (Enumeration webModules = xmlTree.elements(WAR_MODULE); webModules.hasMoreElements();){
    			XMLTree webModuleTree = (XMLTree)webModules.nextElement();
    			Enumeration webDeployTargets = webModuleTree.elements(DEPLOY_TARGET);    	
    			if (webDeployTargets.hasMoreElements())
    				ExistwebModuleTarget = true;
    		}   
    		
    		if (!ExistejbModuleTarget && !ExistwebModuleTarget) {
	    		AllTargetsType allTargets = jeusMainFactory.createAllTargetsType();
	    		deploymentTarget.getAllTargetsOrTarget().add(allTargets);    			
    		}
    	}
    	return deploymentTarget;
    }
    
    /**
     * level defaults to fatal and is restricted to fatal, notice, information or debug. The target
     * selects console, file or both handlers, and any other value throws. email-notify adds an
     * SMTP handler to the same handler list.
     */
    private SystemLoggingType commonFillSystemLogging(XMLTree systemLog, XMLTree emailNotify) throws JAXBException, XMLConverterException {
    	SystemLoggingType systemLogging = jeusMainFactory.createSystemLoggingType();
    	
        String level =  XMLUtil.getSubtreeValueDefault(systemLog, LEVEL, FATAL);
		String resultLevel = (String)ValidString.restrictChoice(SYSTEM_LOG+"/"+LEVEL, level, new String[]{FATAL, NOTICE, INFORMATION, DEBUG});
		if (resultLevel != null) systemLogging.setLevel(resultLevel);    		
    	
		HandlerType handler = jeusMainFactory.createHandlerType();		
        String target = XMLUtil.getSubtreeValueDefault(systemLog, TARGET, STD_OUT);
        if (target.equalsIgnoreCase(STD_OUT)){
        	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
        	systemLogging.setHandler(handler);
        }
        else if (target.equalsIgnoreCase(FILE)){
        	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(systemLog));
        	systemLogging.setHandler(handler);
        }
        else if (target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase("default:stdout") || target.equalsIgnoreCase("stdout:file")
        		|| target.equalsIgnoreCase("file:stdout")){
    		handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
    		handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(systemLog));
    		systemLogging.setHandler(handler);
        }
        else {
        	throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{TARGET, "stdout|file"});
        }
        
        if (emailNotify != null)
        	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillEmailNotify(emailNotify));
        systemLogging.setHandler(handler);
    	    	
    	return systemLogging;
    }

    /**
     * Same level and target rules as the two-argument form, without an email handler.
     */
    private SystemLoggingType commonFillSystemLogging(XMLTree systemLog) throws JAXBException, XMLConverterException {
    	SystemLoggingType systemLogging = jeusMainFactory.createSystemLoggingType();
    	
        String level =  XMLUtil.getSubtreeValueDefault(systemLog, LEVEL, FATAL);
		String resultLevel = (String)ValidString.restrictChoice(SYSTEM_LOG+"/"+LEVEL, level, new String[]{FATAL, NOTICE, INFORMATION, DEBUG});
		if (resultLevel != null) systemLogging.setLevel(resultLevel);    		
    	
		HandlerType handler = jeusMainFactory.createHandlerType();		
        String target = XMLUtil.getSubtreeValueDefault(systemLog, TARGET, STD_OUT);        
        if (target.equalsIgnoreCase(STD_OUT)){
        	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
        	systemLogging.setHandler(handler);
        }
        else if (target.equalsIgnoreCase(FILE)){
        	handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(systemLog));
        	systemLogging.setHandler(handler);
        }
        else if (target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase("default:stdout") || target.equalsIgnoreCase("stdout:file")
        		|| target.equalsIgnoreCase("file:stdout")){
    		handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
    		handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(systemLog));
    		systemLogging.setHandler(handler);
        }
        else {
        	throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{TARGET, "stdout|file"});
        }
    	    	
    	return systemLogging;
    }
    
    /**
     * Console handlers are named "console".
     */
    private ConsoleHandlerType commonFillConsolHandler() throws JAXBException {
    	ConsoleHandlerType consoleHandler = jeusMainFactory.createHandlerTypeConsoleHandler();
    	consoleHandler.setName("console");
    	return consoleHandler;
    }
    
    /**
     * The file handler is named "file". buffer-size defaults to 4096, file-name is set when
     * present, and valid-day defaults to -1.
     */
    private FileHandlerType commonFillFileHandler(XMLTree logTree) throws JAXBException, XMLConverterException {
    	FileHandlerType fileHandler = jeusMainFactory.createHandlerTypeFileHandler();
    	fileHandler.setName("file");
    	Integer buffersize = (Integer)ValidString.getProperTypeFromString(logTree, BUFFER_SIZE, 0, false, "4096");
    	if (buffersize != null) fileHandler.setBufferSize(buffersize);    		

    	String fileName = XMLUtil.getSubtreeValue(logTree, FILE_NAME);
    	if (fileName != null) fileHandler.setFileName(fileName);
    	
    	Integer validDay = (Integer)ValidString.getProperTypeFromString(logTree, VALID_DAY, 0, false, "-1");
    	if (validDay != null) fileHandler.setValidDay(validDay);
    	    	
    	return fileHandler;    
    }
    
    /**
     * Builds PoolingType from min, max and period, each read as an Integer with the given default
     * string.
     */
    private PoolingType commonFillPooling(XMLTree smConnectionPool, String defaultMin, String defaultMax, String defaultStep, String defaultPeriod) throws JAXBException, XMLConverterException {
    	PoolingType pooling = jeusMainFactory.createPoolingType();
    	Integer min = (Integer)ValidString.getProperTypeFromString(smConnectionPool, MIN, 0, false, defaultMin);
		if (min != null) pooling.setMin(min);

		Integer max = (Integer)ValidString.getProperTypeFromString(smConnectionPool, MAX, 0, false, defaultMax);
		if (max != null) pooling.setMax(max);

    	Integer period = (Integer)ValidString.getProperTypeFromString(smConnectionPool, PERIOD, 0, false, defaultPeriod);
		if (period != null) pooling.setPeriod(period);

		return pooling;    	
    }
    
    /**
     * Builds OldPoolingType from min, max, step and period, each read as an Integer with the given
     * default string.
     */
    private OldPoolingType commonFillPooling1(XMLTree smConnectionPool, String defaultMin, String defaultMax, String defaultStep, String defaultPeriod) throws JAXBException, XMLConverterException {
    	OldPoolingType pooling = jeusMainFactory.createOldPoolingType();
    	Integer min = (Integer)ValidString.getProperTypeFromString(smConnectionPool, MIN, 0, false, defaultMin);
		if (min != null) pooling.setMin(min);

		Integer max = (Integer)ValidString.getProperTypeFromString(smConnectionPool, MAX, 0, false, defaultMax);
		if (max != null) pooling.setMax(max);

    	Integer step = (Integer)ValidString.getProperTypeFromString(smConnectionPool, STEP, 0, false, defaultStep);
		if (step != null) pooling.setStep(step);

    	Integer period = (Integer)ValidString.getProperTypeFromString(smConnectionPool, PERIOD, 0, false, defaultPeriod);
		if (period != null) pooling.setPeriod(period);

		return pooling;    	
    }
    
	/**
	 * Returns the first tree after index 0 whose engine name equals engineName, or null.
	 * subFillEngineCommand calls it with keys built as nodeName_type_name.
	 */
	private XMLTree findXmlTree(String engineName) {
		for (int k=1 ;k<xmlTrees.length; k++){
			if (xmlTrees[k]!=null && xmlTrees[k].getEngineName()!=null && xmlTrees[k].getEngineName().equals(engineName))
				return xmlTrees[k];
		}
		return null;
	}

	
	/**
	 * Returns the first tree after index 0 whose engine name maps in ECandEngine to
	 * engineContainerName and contains type. For example, container "n1_c1" and type "ejb" match
	 * engine "n1_ejb_e1", which subFillEngineCommand registered. It returns null when no tree
	 * matches.
	 */
	private XMLTree findXMLTrees(String engineContainerName, String type) {
		for (int k=1 ;k<xmlTrees.length; k++){
			if (xmlTrees[k]!=null ){
				String xmlTreeEngineName = xmlTrees[k].getEngineName();
				if (xmlTreeEngineName !=null && engineContainerName.equals(ECandEngine.get(xmlTreeEngineName)) && 
						xmlTreeEngineName.indexOf(type)>-1)
					return xmlTrees[k];
			}
		}
		return null;
	}
 
}
