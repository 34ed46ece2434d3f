/*
 * Parses a WebLogic domain config.xml into a WLDomainConfigDescriptor. readConfigValue opens the
 * file, builds an XMLTree with XMLUtil and hands it to getUserObject. getUserObject reads the root
 * Domain element's children group by group: applications, JDBC connection pools, data sources, JMS
 * JDBC stores, JMS servers, connection factories, the server listen port, and startup and shutdown
 * classes. Each group is stored on the descriptor through its setter, and any failure while
 * reading or parsing surfaces as a JeusException naming the path.
 */
package jeus.tool.converter.weblogic.xmltowldesc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.weblogic.descriptor.WLApplication;
import jeus.tool.converter.weblogic.descriptor.WLDBConnPoolDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDataSourceDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDomainConfigDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLJMSConnectionFactoryDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLJMSServerDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLServerConfigDescriptor;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_Converter;

/**
 * This class converts xml to WLDomainConfigDescriptor object
 */

public class WLDomainConfigConverter extends XMLConverter {
    //domain tag
    public static final String DOMAIN = "Domain";

    //name tag
    public static final String NAME = "Name";
    public static final String JNDI_NAME = "JNDIName";

    //application tag
    public static final String APPLICATION = "Application";

    //jmsserver tag
    public static final String JMS_SERVER = "JMSServer";

    //jms connection factory tag
    public static final String JMS_CONNECTION_FACTORY = "JMSConnectionFactory";

    //server tag
    public static final String SERVER = "Server";

    //server attributes
    public static final String LISTEN_PORT = "ListenPort";

    //Startup Class
    public static final String STARTUP_CLASS = "StartupClass";
    /**
     * The startup and shutdown method constants both name the ClassName attribute, so the stored
     * method values are class names.
     */
    public static final String STARTUP_METHOD = "ClassName";
    public static final String STARTUP_PARAMETER = "Arguments";

    //Shutdown Class
    public static final String SHUTDOWN_CLASS = "ShutdownClass";
    public static final String SHUTDOWN_METHOD = "ClassName";
    public static final String SHUTDOWN_PARAMETER = "Arguments";

    public Object getUserObject(XMLTree xmlTree)
            throws XMLConverterException {

        XMLTree domainTree = xmlTree;
        // A root element other than Domain yields null instead of a descriptor, and
        // readConfigValue passes that null on to its caller.
        if(!domainTree.getName().equals(DOMAIN)) {
            return null;
        }

        WLDomainConfigDescriptor desc = new WLDomainConfigDescriptor();

        // The domain name comes from the Name attribute of the root element.
        String domainName = domainTree.getAttribute(NAME);
        desc.setDomainName(domainName);

        Vector appList = new Vector();
        Enumeration e = domainTree.elements(APPLICATION);

        // Every Application child is kept, in document order, with no filtering.
        while(e.hasMoreElements()) {

            XMLTree appTree = (XMLTree) e.nextElement();
            appList.addElement(new WLApplication(appTree));

        }

        desc.setAppList(appList);

        Hashtable poolTable = new Hashtable();
        e = domainTree.elements(WLDBConnPoolDescriptor.JDBC_CONNECTION_POOL);
        while(e.hasMoreElements()) {

            XMLTree poolTree = (XMLTree) e.nextElement();
            String targets = poolTree.getAttribute(WLDBConnPoolDescriptor.TARGETS);
            // Only pools with a non-blank Targets attribute are kept. A pool whose descriptor has
            // no name is dropped, and a later pool with the same name replaces an earlier one in
            // the table.
            if(targets != null && !targets.trim().equals("")) {
                WLDBConnPoolDescriptor poolDesc = new WLDBConnPoolDescriptor(poolTree);
                if(poolDesc.getName() != null){
                    poolTable.put(poolDesc.getName(), poolDesc);
                }
            }
        }

        desc.setConnPoolTable(poolTable);

        Vector DSList = new Vector();
        e = domainTree.elements(WLDataSourceDescriptor.DATA_SOURCE);
        while(e.hasMoreElements()) {

            XMLTree dsTree = (XMLTree) e.nextElement();
            String targets = dsTree.getAttribute(WLDBConnPoolDescriptor.TARGETS);
            // Data sources are also filtered on a non-blank Targets attribute, using the pool
            // descriptor's attribute name.
            if(targets != null && !targets.trim().equals("")) {
                DSList.addElement(new WLDataSourceDescriptor(dsTree));
            }

        }

        desc.setTxDataSourceList(DSList);

        // txDSList is the same Vector as DSList, so TxDataSource entries are appended after the
        // DataSource entries and the tx data source list holds both kinds; for example, two
        // DataSource elements and one TxDataSource element give a list of three.
        Vector txDSList = DSList;
        e = domainTree.elements(WLDataSourceDescriptor.TX_DATA_SOURCE);
        while(e.hasMoreElements()) {

            XMLTree dsTree = (XMLTree) e.nextElement();
            String targets = dsTree.getAttribute(WLDBConnPoolDescriptor.TARGETS);
            if(targets != null && !targets.trim().equals("")) {
                txDSList.addElement(new WLDataSourceDescriptor(dsTree));
            }
        }

        desc.setTxDataSourceList(txDSList);

        //get JMS JDBC store's property
        Vector jmsDSList = new Vector();
        e = domainTree.elements(WLDataSourceDescriptor.JMS_DB_STORE);
        // JMS JDBC stores are taken without any Targets check.
        while(e.hasMoreElements()) {

            XMLTree jmsStoreTree = (XMLTree) e.nextElement();
            jmsDSList.addElement(new WLDataSourceDescriptor(jmsStoreTree));
        }

        desc.setJmsJDBCStoreList(jmsDSList);

        /** get jms server property */
        Enumeration jmsServers = domainTree.elements(JMS_SERVER);

        // setJMSServerDesc is called once per JMSServer element, in document order.
        while(jmsServers.hasMoreElements()) {

           XMLTree jmsServerTree = (XMLTree) jmsServers.nextElement();
           desc.setJMSServerDesc(new WLJMSServerDescriptor(jmsServerTree));
        }

        /** get connection factory's info */
        Enumeration cfEnum = domainTree.elements(JMS_CONNECTION_FACTORY);
        // One descriptor accumulates every JMSConnectionFactory element, and its combined
        // collection is stored once after the loop.
        WLJMSConnectionFactoryDescriptor cf = new WLJMSConnectionFactoryDescriptor();
        while(cfEnum.hasMoreElements()) {

            XMLTree cfTree = (XMLTree) cfEnum.nextElement();
            cf.addConnectionFactory(cfTree);

        }

        desc.setJMSConnectionFactories(cf.getConnectionFactory());

        /** get server's info */
        Enumeration servers = domainTree.elements(SERVER);
        while(servers.hasMoreElements()) {

            XMLTree serverTree = (XMLTree) servers.nextElement();

            // Only the first Server element that has a ListenPort attribute is used and the loop
            // stops there; when no Server element has one, no server descriptor is set.
            String portValue = serverTree.getAttribute(LISTEN_PORT);
            if(portValue != null){
                WLServerConfigDescriptor serverDesc = new WLServerConfigDescriptor();
                serverDesc.setHTTPPort(portValue);
                desc.setServerDesc(serverDesc);
                break;
            }
        }

        /** get startup class's info */
        Enumeration startupEnum = xmlTree.elements(STARTUP_CLASS);
        Vector startupMethods = new Vector();
        Vector startupParameters = new Vector();
        while(startupEnum.hasMoreElements()) {

            XMLTree startupTree = (XMLTree) startupEnum.nextElement();

            String startupMethod = startupTree.getAttribute(STARTUP_METHOD);
            String startupParameter = startupTree.getAttribute(STARTUP_PARAMETER);

            // The two vectors are filled in step, so index i of methods and parameters always
            // refers to the same StartupClass element.
            startupMethods.add(startupMethod);
            startupParameters.add(startupParameter);
        }

        desc.setStartupMethods(startupMethods);
        desc.setStartupParameters(startupParameters);

        /** get shutdown class's info */
        Enumeration shutdownEnum = xmlTree.elements(SHUTDOWN_CLASS);
        Vector shutdownMethods = new Vector();
        Vector shutdownParameters = new Vector();
        while(shutdownEnum.hasMoreElements()) {

            XMLTree shutdownTree = (XMLTree) shutdownEnum.nextElement();

            String shutdownMethod = shutdownTree.getAttribute(SHUTDOWN_METHOD);
            String shutdownParameter = shutdownTree.getAttribute(SHUTDOWN_PARAMETER);

            // As with startup classes, shutdown class names and arguments stay paired by index.
            shutdownMethods.add(shutdownMethod);
            shutdownParameters.add(shutdownParameter);
        }

        desc.setShutdownMethods(shutdownMethods);
        desc.setShutdownParameters(shutdownParameters);
        
        return desc;
    }

    public String getSystemID() {
        return "system id";
    }

    public String getPublicID() {
        return "public id";
    }

    public int getType() {
        return -1;
    }

    public static int getStaticType() {
        return -1;
    }

    public static Object readConfigValue(String somePath) throws JeusException {
        WLDomainConfigConverter converter = new WLDomainConfigConverter();
        // The stream is closed by try-with-resources whether parsing succeeds or throws.
        try (InputStream in = new FileInputStream(new File(somePath))) {
            XMLUtil xmlUtil = new XMLUtil();
            XMLTree xmlTree = xmlUtil.process(in, false, getStaticType());
            return (converter.getUserObject(xmlTree));
        } catch (Exception e) {
            // Every exception, from opening the file through conversion, is wrapped with message
            // _6106 and the file path.
            throw new JeusException(JeusMessage_Converter._6106, somePath, e);
        }
    }

    public XMLTree constructXMLTree(Object object) {
        return null;
    }
}
