package jeus.tool.converter.weblogic.descriptor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The parts of a WebLogic domain's config.xml that the conversion carries over: the domain name,
 * the applications, the JDBC pools and data sources, the JMS server and connection factories, the
 * listen port and the startup and shutdown classes.
 */
public class WLDomainConfigDescriptor {
    /**
     * WebLogic's listen port when a server does not give one.
     */
    private static final int DEFAULT_PORT = 7001;

    /**
     * The number of domains read in this process; each domain's JMS server takes the port
     * 9000 + count, so that two converted domains do not share one.
     */
    public static int count = 0;

    private String domainName;
    private Vector appList = new Vector();
    private Hashtable connPoolTable = new Hashtable();
    private Vector txDataSourceList = new Vector();
    private Vector jmsJDBCStoreList = new Vector();
    private WLJMSServerDescriptor jmsServerDesc;
    private Vector jmsConnectionFactories = new Vector();
    private WLServerConfigDescriptor serverDesc;
    private Vector startupMethods;
    private Vector startupParameters;
    private Vector shutdownMethods;
    private Vector shutdownParameters;

    public WLDomainConfigDescriptor() {
        count++;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * The WLApplication entries.
     */
    public Vector getAppList() {
        return appList;
    }

    public void setAppList(Vector appList) {
        this.appList = appList;
    }

    /**
     * Pool descriptors keyed by pool name.
     */
    public void setConnPoolTable(Hashtable connPoolTable) {
        this.connPoolTable = connPoolTable;
    }

    public WLDBConnPoolDescriptor getPoolInfoWithName(String poolName) {
        if (poolName == null)
            return null;
        return (WLDBConnPoolDescriptor) connPoolTable.get(poolName);
    }

    /**
     * The WLDataSourceDescriptor entries of the data sources and transactional data sources.
     */
    public Vector getTxDataSourceList() {
        return txDataSourceList;
    }

    public void setTxDataSourceList(Vector txDataSourceList) {
        this.txDataSourceList = txDataSourceList;
    }

    /**
     * The WLDataSourceDescriptor entries of the JMS JDBC stores.
     */
    public Vector getJmsJDBCStoreList() {
        return jmsJDBCStoreList;
    }

    public void setJmsJDBCStoreList(Vector jmsJDBCStoreList) {
        this.jmsJDBCStoreList = jmsJDBCStoreList;
    }

    public WLJMSServerDescriptor getJMSServerDesc() {
        return jmsServerDesc;
    }

    /**
     * With several JMS servers the last one set is kept.
     */
    public void setJMSServerDesc(WLJMSServerDescriptor jmsServerDesc) {
        this.jmsServerDesc = jmsServerDesc;
    }

    /**
     * The jeus.descriptor.jms.ConnectionFactoryDescriptor entries.
     */
    public Vector getJMSConnectionFactories() {
        return jmsConnectionFactories;
    }

    public void setJMSConnectionFactories(Vector jmsConnectionFactories) {
        this.jmsConnectionFactories = jmsConnectionFactories;
    }

    public void setServerDesc(WLServerConfigDescriptor serverDesc) {
        this.serverDesc = serverDesc;
    }

    /**
     * The HTTP port of the domain's server, 7001 when none is given.
     */
    public int getPortNumber() {
        if (serverDesc == null || serverDesc.getHTTPPort() == null)
            return DEFAULT_PORT;
        return Integer.parseInt(serverDesc.getHTTPPort().trim());
    }

    public Vector getStartupMethods() {
        return startupMethods;
    }

    public void setStartupMethods(Vector startupMethods) {
        this.startupMethods = startupMethods;
    }

    public Vector getStartupParameters() {
        return startupParameters;
    }

    public void setStartupParameters(Vector startupParameters) {
        this.startupParameters = startupParameters;
    }

    public Vector getShutdownMethods() {
        return shutdownMethods;
    }

    public void setShutdownMethods(Vector shutdownMethods) {
        this.shutdownMethods = shutdownMethods;
    }

    public Vector getShutdownParameters() {
        return shutdownParameters;
    }

    public void setShutdownParameters(Vector shutdownParameters) {
        this.shutdownParameters = shutdownParameters;
    }
}
