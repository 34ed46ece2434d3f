/*
 * Converts a parsed jms-server descriptor tree into a JmsServer JAXB binding object.
 * constructJAXBObject reads root-level values such as port, server-number and max-thread-number
 * itself. It hands each child element (access-log, jms-server-cluster, durable-subscriber,
 * connection-factory, destination, storage) to a fill method that builds its binding object
 * through the shared ObjectFactory. A missing required value raises XMLConverterException with
 * message _6001, and an unknown access-log target raises _6002. Defaults for absent values are
 * passed as strings to the ValidString and XMLUtil helpers.
 */
package jeus.tool.converter.version.desctojaxb;

import java.util.Enumeration;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.util.JeusPort;
import jeus.util.message.JeusMessage_Converter;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DbStorageType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.FileStorageType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.JmsServer;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServiceConfig;
import jeus.xml.binding.jeusDD.StorageType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

public class JMSMainJaxbConverter extends XMLConverter {
    public static final String JMS_SERVER = "jms-server";
    public static final String PORT = "port";
    public static final String SERVER_NUMBER = "server-number";
    public static final String TOTAL_SERVER_NUMBER = "total-server-number";
    public static final String MAX_THREAD_NUMBER = "max-thread-number";
    public static final String DURABLE_SUBSCRIBER = "durable-subscriber";
    public static final String CLIENT_ID = "client-id";
    public static final String DESTINATION_NAME = "destination-name";
    public static final String MESSAGE_SELECTOR = "message-selector";
    public static final String CONNECTION_FACTORY = "connection-factory";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String JNDI_NAME = "export-name";
    public static final String CONNECTION_NUMBER = "connection-number";
    public static final String DESTINATION = "destination";
    public static final String MAX_BYTES = "max-bytes";
    public static final String ERROR_LOG = "error-log";
    public static final String LEVEL = "level";
    public static final String BUFFER_SIZE = "buffer-size";
    public static final String VALID_DAY = "valid-day";
    public static final String ACCESS_LOG = "access-log";
    public static final String TARGET = "target";
    public static final String QUEUE = "queue";
    public static final String TOPIC = "topic";
    public static final String STORAGE = "storage";
    public static final String DATA_SOURCE = "data-source-name";
    public static final String FILE_STORAGE = "file-storage";
    public static final String PATH = "path";
    public static final String FILE_UNIT = "file-unit";
    public static final String FILE_TYPE = "file-type";
    public static final String FILE_COUNT = "file-count";
    public static final String INIT_CAPACITY = "init-capacity";
    public static final String MIN_HOLE_NUMBER = "min-hole-number";
    public static final String PACKING_RATE = "packing-rate";
    public static final int QUEUE_INDEX = 1;
    public static final int TOPIC_INDEX = 2;
    public static final String STD_OUT = "stdout";
    public static final String FILE = "file";
    public static final String FILE_NAME = "file-name";
    public static final String DEFAULT = "default";
    public static final String SERVER_CLUSTER = "jms-server-cluster";
    public static final String LOAD_BALANCE_MODE = "load-balance-mode";
    public static final String JMS_SERVER_INFO = "jms-server-info";
    public static final String IP_ADDRESS = "ip-address";
    public static final String DATA_PROVIDING = "is-data-providing";
    public static final String WEIGHT = "weight";

    public static final int DEFAULT_FilesInitCap = 1000;
    public static final int DEFAULT_FilesMinHoleNumber = 700;
    public static final float DEFAULT_FilesPackingRate = (float) 0.7;
    public static final int DEFAULT_MESSAGE_FilesCount = 5;
    public static final int DEFAULT_CONSUMER_FilesCount = 1;
    public static final int DEFAULT_DELIVER_FilesCount = 5;

    public static final String BOTH = STD_OUT + ":" + FILE;

    public static final String FATAL = "fatal";
    public static final String NOTICE = "notice";
    public static final String INFORMATION = "information";
    public static final String DEBUG = "debug";
    public static final String DEFAULT_BUFFER_SIZE = "4096";

    /**
     * One factory instance creates every binding object in this converter, so all fill methods
     * depend on this field being set at construction.
     */
    private ObjectFactory jmsMainfactory = new ObjectFactory();

    /**
     * Returns the same code 3 that getSystemID and getPublicID pass to WIOParameters.
     */
    public int getType() {
        return 3;
    }

    public String getSystemID() {
        return WIOParameters.getSystemID(3);
    }

    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        return null;
    }

    public XMLTree constructXMLTree(Object object) {
        return null;
    }

    public String getPublicID() {
        return WIOParameters.getPublicID(3);
    }

    /**
     * Returns null rather than throwing when the tree is absent or its root is not named
     * jms-server. Children are then converted in a fixed order: service config, access log,
     * cluster, durable subscribers, connection factories, destinations, storage, thread pool. The
     * repeated elements are enumerated in document order, and each result is appended to the live
     * list returned by the matching JmsServer getter.
     */
    public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException, XMLConverterException {
        if (xmlTree == null || !xmlTree.getName().equals(JMS_SERVER)) return null;

        JmsServer jmsServer = jmsMainfactory.createJmsServer();

        // Server port
        Integer port = (Integer) ValidString.getProperTypeFromString(
                xmlTree, PORT, 0, false, String.valueOf(JeusPort.JMS));

        if (port != null) {
            ServiceConfig service = jmsMainfactory.createServiceConfig();
            service.setServerUrl("tcp://127.0.0.1:" + port.intValue());
            service.setName("JEUSMQ");
            jmsServer.getServiceConfig().add(service);
        }

        // access-log
        XMLTree accessLogTree = xmlTree.getFirstElement(ACCESS_LOG);
        if (accessLogTree != null)
            jmsServer.setAccessLog(fillAccessLog(accessLogTree));

        // jms-server-cluster
        XMLTree serverClusterTree = xmlTree.getFirstElement(SERVER_CLUSTER);
        if (serverClusterTree != null) {
            // server-number is looked up on the root jms-server tree, not inside
            // jms-server-cluster. A cluster element without a root-level server-number therefore
            // fails with _6001.
            XMLTree serverNumTree = xmlTree.getFirstElement(SERVER_NUMBER);
            if (serverNumTree == null)
                throw new XMLConverterException(JeusMessage_Converter._6001, SERVER_NUMBER);
            String severNum = serverNumTree.getValue();
            jmsServer.setJmsServerCluster(fillServerCluster(serverClusterTree, severNum));
        }

        // durable-subscriber
        Enumeration with = xmlTree.elements(DURABLE_SUBSCRIBER);
        XMLTree serverSubscriberTree;
        while (with.hasMoreElements()) {
            serverSubscriberTree = (XMLTree) with.nextElement();
            jmsServer.getDurableSubscriber().add(fillDurableSubscriber(serverSubscriberTree));
        }

        // connection-factory
        Enumeration connections = xmlTree.elements(CONNECTION_FACTORY);
        XMLTree connectionTree;
        while (connections.hasMoreElements()) {
            connectionTree = (XMLTree) connections.nextElement();
            jmsServer.getConnectionFactory().add(fillConnectionFactory(connectionTree));
        }

        // destinations
        Enumeration destinations = xmlTree.elements(DESTINATION);
        XMLTree destinationTree;
        while (destinations.hasMoreElements()) {
            destinationTree = (XMLTree) destinations.nextElement();
            jmsServer.getDestination().add(fillDestination(destinationTree));
        }

        // Storage
        XMLTree storageTree = xmlTree.getFirstElement(STORAGE);
        if (storageTree != null)
            jmsServer.setStorage(fillStorage(storageTree));

        // Thread pool
        Integer max = (Integer) ValidString.getProperTypeFromString(
                xmlTree, MAX_THREAD_NUMBER, 0, false, "10");

        // The default "10" is passed when max-thread-number is absent, and the pool minimum is
        // fixed at 0.
        if (max != null) {
            JmsThreadPoolType threadPool = jmsMainfactory.createJmsThreadPoolType();
            threadPool.setMin(0);
            threadPool.setMax(max);

            jmsServer.setThreadPool(threadPool);
        }

        return jmsServer;
    }

    /**
     * Builds exactly one storage kind. A data-source-name makes it database storage and returns
     * immediately, so any file-storage sibling is then ignored. Otherwise file-storage is used if
     * present, and it must carry a path. If neither element is present, the StorageType is
     * returned with no storage set.
     */
    private StorageType fillStorage(XMLTree stTree) throws JAXBException, XMLConverterException {
        StorageType storage = jmsMainfactory.createStorageType();

        String datasource = XMLUtil.getSubtreeValue(stTree, DATA_SOURCE);
        if (datasource != null) {
            DbStorageType storageType = jmsMainfactory.createDbStorageType();

            storageType.setDataSourceName(datasource);

            storage.setDbStorage(storageType);
            return storage;
        }

        XMLTree fsTree = stTree.getFirstElement(FILE_STORAGE);
        if (fsTree != null) {
            FileStorageType fileStorage = jmsMainfactory.createFileStorageType();

            String path = XMLUtil.getSubtreeValue(fsTree, PATH);
            if (path != null) {
                fileStorage.setPath(path);
            } else {
                throw new XMLConverterException(JeusMessage_Converter._6001,
                        FILE_STORAGE + "/" + PATH);
            }
            storage.setFileStorage(fileStorage);
        }

        return storage;
    }

    /**
     * Level defaults to information and is checked against fatal, notice, information and debug;
     * the level is left unset when restrictChoice returns null. Target is matched without regard
     * to case. stdout gives a console handler and file gives a file handler. stdout:file,
     * file:stdout and default:stdout each give both handlers, console first. Any other value
     * throws _6002.
     */
    public SystemLoggingType fillAccessLog(XMLTree accessLogTree) throws XMLConverterException, JAXBException {
        SystemLoggingType accessLog = jmsMainfactory.createSystemLoggingType();

        String level = XMLUtil.getSubtreeValueDefault(accessLogTree, LEVEL, INFORMATION);

        String resultLevel = ValidString.restrictChoice(
                ACCESS_LOG + "/" + LEVEL,
                level, FATAL, NOTICE, INFORMATION, DEBUG);

        if (resultLevel != null)
            accessLog.setLevel(resultLevel);

        HandlerType handler = jmsMainfactory.createHandlerType();

        String target = XMLUtil.getSubtreeValueDefault(accessLogTree, TARGET, STD_OUT);
        if (target.equalsIgnoreCase(STD_OUT)) {
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
            accessLog.setHandler(handler);
        } else if (target.equalsIgnoreCase(FILE)) {
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(accessLogTree));
            accessLog.setHandler(handler);
        } else if (target.equalsIgnoreCase(BOTH) || target.equalsIgnoreCase(DEFAULT + ":" + STD_OUT) || target.equalsIgnoreCase(STD_OUT + ":" + FILE) || target.equalsIgnoreCase(FILE + ":" + STD_OUT)) {
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillConsolHandler());
            handler.getConsoleHandlerOrFileHandlerOrSmtpHandler().add(commonFillFileHandler(accessLogTree));
            accessLog.setHandler(handler);
        } else
            throw new XMLConverterException(JeusMessage_Converter._6002,
                    new String[]{ACCESS_LOG + "/" + TARGET, STD_OUT + "|" + FILE});

        return accessLog;
    }

    /**
     * Console handlers carry only the fixed name console; no settings are read from the tree.
     */
    private HandlerType.ConsoleHandler commonFillConsolHandler() throws JAXBException {
        HandlerType.ConsoleHandler consoleHandler = jmsMainfactory.createHandlerTypeConsoleHandler();

        consoleHandler.setName("console");
        return consoleHandler;
    }

    /**
     * Reads buffer-size and valid-day from the log element passed in, defaulting to 4096 and -1
     * respectively. Each is set only if the helper returns non-null.
     */
    private HandlerType.FileHandler commonFillFileHandler(XMLTree logTree) throws JAXBException, XMLConverterException {
        HandlerType.FileHandler fileHandler = jmsMainfactory.createHandlerTypeFileHandler();

        fileHandler.setName(FILE);

        Integer buffersize = (Integer) ValidString.getProperTypeFromString(
                logTree, BUFFER_SIZE, 0, false, DEFAULT_BUFFER_SIZE);

        if (buffersize != null) fileHandler.setBufferSize(buffersize);

        Integer validDay = (Integer) ValidString.getProperTypeFromString(
                logTree, VALID_DAY, 0, false, "-1");
        if (validDay != null) fileHandler.setValidDay(validDay);

        return fileHandler;
    }

    /**
     * Produces one JmsServerInfoType per jms-server-info child, in document order. serverNum is
     * the root server-number value supplied by constructJAXBObject.
     */
    public JmsServerClusterType fillServerCluster(XMLTree clusterTree, String serverNum)
            throws XMLConverterException, JAXBException {
        JmsServerClusterType jmsServerCluster = jmsMainfactory.createJmsServerClusterType();

        Enumeration serverInfos = clusterTree.elements(JMS_SERVER_INFO);
        XMLTree svInfoTree;
        JmsServerInfoType jmsServerInfo;
        while (serverInfos.hasMoreElements()) {
            svInfoTree = (XMLTree) serverInfos.nextElement();

            jmsServerInfo = jmsMainfactory.createJmsServerInfoType();

            // LOCAL_FULL_HOSTNAME is used as part of a system property key, not as a host name.
            // With server number 2, the broker name is the value of the property named by that
            // constant plus "_2", and it may be null if that property is unset.
            String localHost = JeusNetPropertyValues.LOCAL_FULL_HOSTNAME;
            jmsServerInfo.setBrokerName(System.getProperty(localHost + "_" + serverNum));

            // ip-address is required and must be non-empty according to
            // ValidString.notEmptyString; otherwise _6001 is thrown and the whole conversion
            // stops.
            String ipaddr = XMLUtil.getSubtreeValue(svInfoTree, IP_ADDRESS);
            if (ValidString.notEmptyString(ipaddr))
                jmsServerInfo.setIpAddress(ipaddr);
            else
                throw new XMLConverterException(JeusMessage_Converter._6001, IP_ADDRESS);

            // Port is read with null as its default and true where the other calls pass false, and
            // jmsPort is set only when a value comes back.
            Integer port = (Integer) ValidString.getProperTypeFromString(
                    svInfoTree, PORT, 0, true, null);

            if (port != null) {
                jmsServerInfo.setJmsPort(port);
            }

            jmsServerCluster.getJmsServerInfo().add(jmsServerInfo);
        }
        return jmsServerCluster;
    }

    /**
     * client-id, name and destination-name are required, and each missing one throws _6001 naming
     * that element. They are checked in that order, so the first absent one is reported.
     * message-selector is optional and left unset when absent.
     */
    public DurableSubscriberType fillDurableSubscriber(XMLTree durableSubscriberTree) throws
            JAXBException, XMLConverterException {
        DurableSubscriberType durableSubscriber = jmsMainfactory.createDurableSubscriberType();

        String clientId = XMLUtil.getSubtreeValue(durableSubscriberTree, CLIENT_ID);
        if (clientId != null)
            durableSubscriber.setClientId(clientId);
        else
            throw new XMLConverterException(JeusMessage_Converter._6001, CLIENT_ID);

        String name = XMLUtil.getSubtreeValue(durableSubscriberTree, NAME);
        if (name != null)
            durableSubscriber.setName(name);
        else
            throw new XMLConverterException(JeusMessage_Converter._6001,
                    DURABLE_SUBSCRIBER + "/" + NAME);

        String destination = XMLUtil.getSubtreeValue(durableSubscriberTree, DESTINATION_NAME);
        if (destination != null)
            durableSubscriber.setDestinationName(destination);
        else
            throw new XMLConverterException(JeusMessage_Converter._6001, DESTINATION_NAME);


        String selector = XMLUtil.getSubtreeValue(durableSubscriberTree, MESSAGE_SELECTOR);
        if (selector != null)
            durableSubscriber.setMessageSelector(selector);

        return durableSubscriber;
    }


    /**
     * Type defaults to queue and must be queue or topic; name is required; export-name and
     * client-id are copied only when present.
     */
    public ConnectionFactoryType fillConnectionFactory(XMLTree connectionFactoryTree)
            throws XMLConverterException, JAXBException {
        ConnectionFactoryType connectionFactory = jmsMainfactory.createConnectionFactoryType();

        String type = XMLUtil.getSubtreeValueDefault(connectionFactoryTree, TYPE, QUEUE);
        if (type == null)
            throw new XMLConverterException(JeusMessage_Converter._6001, CONNECTION_FACTORY + "/" + TYPE);

        String resultType = ValidString.restrictChoice(
                CONNECTION_FACTORY + "/" + TYPE, type, QUEUE, TOPIC);
        if (resultType != null)
            connectionFactory.setType(resultType);

        String name = XMLUtil.getSubtreeValue(connectionFactoryTree, NAME);
        if (name != null)
            connectionFactory.setName(name);
        else
            throw new XMLConverterException(JeusMessage_Converter._6001, CONNECTION_FACTORY + "/" + NAME);

        String exportName = XMLUtil.getSubtreeValue(connectionFactoryTree, JNDI_NAME);
        if (exportName != null) connectionFactory.setExportName(exportName);

        String clientId = XMLUtil.getSubtreeValue(connectionFactoryTree, CLIENT_ID);
        if (clientId != null) connectionFactory.setClientId(clientId);

        // This call passes 3 where the other numeric reads pass 0, and its result is cast to Long
        // rather than Integer. It is narrowed with intValue() before being stored as the pool
        // maximum, and the pool minimum is again fixed at 0.
        Long max =
                (Long) ValidString.getProperTypeFromString(
                        connectionFactoryTree, MAX_THREAD_NUMBER, 3, false, "10");

        if (max != null) {
            JmsThreadPoolType threadPool = jmsMainfactory.createJmsThreadPoolType();

            threadPool.setMin(0);
            threadPool.setMax(max.intValue());
            connectionFactory.setThreadPool(threadPool);
        }

        return connectionFactory;
    }

    /**
     * Type handling matches fillConnectionFactory, defaulting to queue and allowing only queue or
     * topic. name is required because it also serves as the export-name default.
     */
    public DestinationType fillDestination(XMLTree destinationTree)
            throws XMLConverterException, JAXBException {
        DestinationType destination = jmsMainfactory.createDestinationType();

        String type = XMLUtil.getSubtreeValueDefault(destinationTree, TYPE, QUEUE);
        if (type == null)
            throw new XMLConverterException(JeusMessage_Converter._6001, DESTINATION + "/" + TYPE);

        String resultType = ValidString.restrictChoice(
                DESTINATION + "/" + TYPE, type, QUEUE, TOPIC);
        if (resultType != null)
            destination.setType(resultType);

        String name = XMLUtil.getSubtreeValue(destinationTree, NAME);
        if (name != null)
            destination.setName(name);
        else
            throw new XMLConverterException(JeusMessage_Converter._6001, DESTINATION + "/" + NAME);

        // When export-name is absent the destination name is used. For example, a destination
        // named orders with no export-name is exported as orders.
        String jndiName = XMLUtil.getSubtreeValueDefault(destinationTree, JNDI_NAME, name);
        if (jndiName != null)
            destination.setExportName(jndiName);

        // The default limit comes from the freshly created binding object's getDefaultLimit(), so
        // it depends on the generated DestinationType rather than on a constant here. Unlike the
        // other numeric reads, the result is passed to setLimit without a null check.
        Integer max =
                (Integer) ValidString.getProperTypeFromString(
                        destinationTree, MAX_BYTES, 0, false, String.valueOf(destination.getDefaultLimit()));

        destination.setLimit(max);

        return destination;

    }
}
