/*
 * Exposes a deployed resource adapter module as a JMX managed object and builds one connection
 * factory per outbound connection definition in its descriptor. deploy() walks the definitions in
 * order. For each one it registers an XA recovery factory if needed, builds the vendor
 * ManagedConnectionFactory, the bound connection factory and the ManagedConnectionPool, then
 * deploys the resulting JCAConnectionFactory child MBean and replays any recovered references for
 * that export name. The factories are kept in a table keyed by export name. Every control and
 * pool-setting method either loops over that table or looks one factory up by export name and
 * delegates to it.
 */
package jeus.management.j2ee;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapterAssociation;
import javax.resource.spi.ResourceAdapterInternalException;

import jeus.connector.CMInfo;
import jeus.connector.ConnectorFactory;
import jeus.connector.ManagedConnectionPool;
import jeus.connector.RollOverFileWriter;
import jeus.jndi.jns.common.PropertyReference;
import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.statistics.JCAStatsImpl;
import jeus.security.spi.LoginService;
import jeus.security.util.LoginUtil;
import jeus.transaction.TMService;
import jeus.transaction.XAResourceFactory;
import jeus.transaction.logging.ConnectorXAResourceFactory;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusProperties;
import jeus.util.OS;
import jeus.util.message.JeusMessage_JCA1;
import jeus.xml.binding.connectorHelper.ConnectionDefinitionsDescriptor;
import jeus.xml.binding.connectorHelper.ConnectorPair;

/**
 * Besides its own state, it shares one JCAStatsImpl with every child factory and consumes a Vector
 * of recovered references obtained for its module name.
 */
public class JCAResource extends J2EEResource implements JCAResourceMBean {

    private static final String MODULE_NAME = "MODULENAME";

    private static final String EXPORT_NAME = "EXPORTNAME";

    private static final String PROPERTIES = "PROPERTIES";

    /**
     * The only child MBean type this resource reports is the connection factory.
     */
    protected static final String[] childTypes = {"JCAConnectionFactory"};

    private final JCAStatsImpl                      stats;
    /**
     * Maps each export name to its JCAConnectionFactory. A later definition with the same export
     * name replaces the earlier entry, since Hashtable.put overwrites.
     */
    private final Hashtable                         jcaConnectionFactoryTable;
    /**
     * Maps each export name to the property list used to build its ManagedConnectionFactory.
     * getBindingReference reads it back to fill the PROPERTIES address.
     */
    private final Hashtable                         connectionPropertyListTable;
    private final String                            moduleName;
    private final javax.resource.spi.ResourceAdapter spiResourceAdapter;
    private final ConnectorPair                     connectorPair;
    private final String                            appName;
    private final ClassLoader                       classLoader;
    private final boolean                           standaloneDeploy;
    /**
     * References obtained from ResourceAdapterModule for this module name. recover() removes each
     * one once it has been replayed, so a reference is handed to at most one factory.
     */
    private final Vector                            recoveredReferences;

    /**
     * Builds the resource, then registers it under the type "JCAResource". Any checked or
     * unchecked failure is rethrown wrapped in a RuntimeException, so callers see no declared
     * exceptions. mBeanName doubles as the module name that goes into every naming reference.
     */
    public static J2EEManagedObject createMBean(String mBeanName, javax.management.ObjectName parent, Object target,
            ConnectorPair desc, String appName, ClassLoader loader, boolean isStandaloneDeploy) {
        try {
            JCAResource jcaResourceMBean = new JCAResource(mBeanName, parent, target, desc, appName, loader,
                    isStandaloneDeploy);
            return jcaResourceMBean.createMBean(mBeanName, "JCAResource", parent,
                    JCAResourceMBean.parentKeyMap, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private JCAResource(String moduleName, javax.management.ObjectName parent, Object ra,
            ConnectorPair desc, String appName, ClassLoader loader, boolean standaloneDeploy) {
        super(parent);
        this.stats = new JCAStatsImpl();
        this.jcaConnectionFactoryTable = new Hashtable();
        this.connectionPropertyListTable = new Hashtable();
        this.moduleName = moduleName;
        // The target object is cast without a check, so a non-ResourceAdapter target fails here
        // with ClassCastException.
        this.spiResourceAdapter = (javax.resource.spi.ResourceAdapter) ra;
        this.connectorPair = desc;
        this.appName = appName;
        this.classLoader = loader;
        this.standaloneDeploy = standaloneDeploy;
        recoveredReferences = ResourceAdapterModule.getRecoveredReference(this.moduleName);
    }

    @Override
    protected String initPermissionName() throws JMXManagerException {
        // Asks the parent MBean for its permission name through a JMX proxy and appends the fixed
        // segment and this MBean's name. For example, a parent "domain.server1" and name "ra1"
        // give "domain.server1.jca_resource.ra1".
        J2EEManagedObjectMBean parent = JMXUtility.getProxy(this.mbs, this.parentObjectName,
                J2EEManagedObjectMBean.class, false);
        return parent.getPermissionName() + "." + "jca_resource" + "." + this.myNameString;
    }

    /**
     * Child add and remove both require LoginService.checkCodeSubject to pass before the base
     * class changes the child list.
     */
    public void addChild(javax.management.ObjectName pChild) {
        LoginService.checkCodeSubject();

        super.addChild(pChild);
    }

    public void removeChild(ObjectName pChild) {
        LoginService.checkCodeSubject();

        super.removeChild(pChild);
    }

    /**
     * The XA recovery factory is registered before the connection factory is built. recover() runs
     * only after jcaConnectionFactory.deploy(), so recovered references reach a factory that has
     * already been deployed. A failure in any definition propagates and leaves the earlier
     * definitions deployed and in the table.
     */
    public void deploy() throws ResourceException {
        for (Iterator iter = connectorPair.getAllOutbounds(); iter.hasNext();) {
            ConnectionDefinitionsDescriptor connectionDefinition =
                    (ConnectionDefinitionsDescriptor) iter.next();
            String exportName = connectionDefinition.getExportName();

            // transaction support 2 is XA: register for transaction recovery
            if (connectionDefinition.getTransactionSupport() == 2) {
                XAResourceFactory factory = new ConnectorXAResourceFactory(getRecoveryReference(exportName));
                TMService.registerXAResource(factory, exportName);
            }

            JCAConnectionFactory jcaConnectionFactory = createJCAConnectionFactory(connectionDefinition);
            jcaConnectionFactory.deploy();

            recover(exportName, jcaConnectionFactory);
        }

    }

    /**
     * Undeploys every factory, empties the table and then removes this MBean. After this, every
     * per-export method fails in getConnectionFactory because the table is empty.
     */
    public void undeploy() throws ResourceException {
        for (Iterator iter = jcaConnectionFactoryTable.values().iterator(); iter.hasNext();) {
            JCAConnectionFactory jcaFactory = (JCAConnectionFactory) iter.next();

            jcaFactory.undeploy();
        }
        jcaConnectionFactoryTable.clear();
        destroyMBean();
    }

    /**
     * The order is fixed: properties from the adapter archive come first, then those from the
     * connection definition.
     */
    private ArrayList createConnectionPropertyList(
            ConnectionDefinitionsDescriptor connectionDefinition) {
        ArrayList properties = new ArrayList();
        properties.addAll(connectionDefinition.getJarProperties());
        properties.addAll(connectionDefinition.getProperties());
        return properties;
    }

    /**
     * Any Throwable during creation, log-writer setup or adapter association, including Errors, is
     * rethrown as a ResourceException with the cause kept. The resource adapter is attached only
     * when the factory implements ResourceAdapterAssociation.
     */
    private ManagedConnectionFactory createManagedConnectionFactory(
            ConnectionDefinitionsDescriptor connectionDefinition, ArrayList properties)
            throws ResourceException {
        String factoryClassName = connectionDefinition.getManagedconnectionfactoryClass();

        try {
            ManagedConnectionFactory managedConnectionFactory = (ManagedConnectionFactory)
                    ConnectorFactory.createManagedConnectionFactory(factoryClassName, classLoader, properties);

            // A log writer is created only when the definition names a log file. createLogWriter
            // itself takes its path from getLoggerFileName.
            if (connectionDefinition.getLogFile() != null)
                managedConnectionFactory.setLogWriter(createLogWriter(connectionDefinition));

            if (managedConnectionFactory instanceof ResourceAdapterAssociation)
                ((ResourceAdapterAssociation) managedConnectionFactory).setResourceAdapter(spiResourceAdapter);

            return managedConnectionFactory;
        } catch (Throwable t) {
            throw new ResourceException(t);
        }
    }

    /**
     * The property list must be stored in connectionPropertyListTable before getBindingReference
     * is called, because that method reads the list back for the PROPERTIES address; without the
     * put, the address would carry null. A null export name fails at the Hashtable put with
     * NullPointerException.
     */
    private JCAConnectionFactory createJCAConnectionFactory(
            ConnectionDefinitionsDescriptor connectionDefinition) throws ResourceException {
        String exportName = connectionDefinition.getExportName();

        ArrayList properties = createConnectionPropertyList(connectionDefinition);

        connectionPropertyListTable.put(exportName, properties);

        ManagedConnectionFactory managedConnectionFactory =
                createManagedConnectionFactory(connectionDefinition, properties);

        Object connectionFactory = managedConnectionFactory.createConnectionFactory();

        // The connection factory has to be Referenceable so that the binding reference can be
        // attached to it. Otherwise deployment stops with ResourceAdapterInternalException.
        if (!(connectionFactory instanceof Referenceable))
            throw new ResourceAdapterInternalException(ErrorMsgManager.getLocalizedString(JeusMessage_JCA1._1984));

        Referenceable connectionFactoryRef = (Referenceable) connectionFactory;
        connectionFactoryRef.setReference(getBindingReference(exportName));

        ManagedConnectionPool managedConnectionPool = null;
        try {
            managedConnectionPool = new ManagedConnectionPool(moduleName, appName,
                    connectionDefinition, managedConnectionFactory, classLoader);

        } catch (Throwable t) {
            throw new InvalidPropertyException(t);
        }

        JCAConnectionFactory jcaConnectionFactory =
                (JCAConnectionFactory) JCAConnectionFactory.createMBean(exportName, myObjectName,
                        managedConnectionPool);
        jcaConnectionFactory.setConnectionFactory(connectionFactoryRef);
        // The factory records into the same stats object that getstats() returns for the whole
        // resource.
        jcaConnectionFactory.initStatsMonitor(stats);

        jcaConnectionFactoryTable.put(exportName, jcaConnectionFactory);

        return jcaConnectionFactory;
    }

    /**
     * Synchronized so that concurrent deploys never iterate and remove from the shared Vector
     * together. It matches the address at index 1, which is where getRecoveryReference puts the
     * export name, against exportName. Each match is replayed through resyncCM and then removed.
     */
    private synchronized void recover(String exportName, JCAConnectionFactory jcaFactory) {
        for (Iterator iter = recoveredReferences.iterator(); iter.hasNext();) {
            Reference ref = (Reference) iter.next();

            if (exportName.equals(ref.get(1).getContent())) {
                jcaFactory.resyncCM(ref);
                iter.remove();
            }
        }
    }

    /**
     * The binding reference carries three addresses, in this order: module name, export name, and
     * the property list stored for the export. Lookups through ConnectorFactory read them by
     * position.
     */
    private Reference getBindingReference(String exportName) {
        Reference ref = new PropertyReference(ManagedConnectionFactory.class.getName(),
                ConnectorFactory.class.getName(), null);
        ref.add(0, new StringRefAddr(MODULE_NAME, moduleName));
        ref.add(1, new StringRefAddr(EXPORT_NAME, exportName));
        ref.add(2, new SerializableRefAddr(PROPERTIES, (ArrayList) connectionPropertyListTable.get(exportName)));
        return ref;
    }

    private Reference getRecoveryReference(String export) {
        return getRecoveryReference(moduleName, export);
    }

    /**
     * The recovery reference names ManagedConnection and carries only the module and export names,
     * at indexes 0 and 1. It is also what recover() and the XA recovery factory work from.
     */
    public static Reference getRecoveryReference(String moduleName, String export) {
        Reference ref = new Reference(ManagedConnection.class.getName(),
                ConnectorFactory.class.getName(), null);
        ref.add(0, new StringRefAddr(MODULE_NAME, moduleName));
        ref.add(1, new StringRefAddr(EXPORT_NAME, export));
        return ref;
    }

    /**
     * Returns null for an unknown export name, unlike the private getConnectionFactory, which
     * throws.
     */
    public JCAConnectionFactory getJCAConnectionFactory(String exportName) {
        return (JCAConnectionFactory) jcaConnectionFactoryTable.get(exportName);
    }

    /**
     * Resyncs each factory in table order with a freshly built binding reference. The first
     * exception stops the loop, so later factories are left untouched.
     */
    public void resyncCM() throws ResourceException {
        for (Enumeration keys = jcaConnectionFactoryTable.keys(); keys.hasMoreElements();) {
            String exportName = (String) keys.nextElement();
            resyncCM(exportName);
        }
    }

    public void resyncCM(String exportName) throws ResourceException {
        getConnectionFactory(exportName).resyncCM(getBindingReference(exportName));
    }

    /**
     * Enables every factory. The all-factory control methods report no failure of their own; only
     * the per-export variants throw for an unknown name.
     */
    public void enableCM() {
        for (Iterator iter = jcaConnectionFactoryTable.values().iterator(); iter.hasNext();) {
            JCAConnectionFactory factory = (JCAConnectionFactory) iter.next();
            factory.enableCM();
        }
    }

    public void enableCM(String exportName) throws ResourceException {
        getConnectionFactory(exportName).enableCM();
    }

    public void disableCM() {
        for (Iterator iter = jcaConnectionFactoryTable.values().iterator(); iter.hasNext();) {
            JCAConnectionFactory factory = (JCAConnectionFactory) iter.next();
            factory.disableCM();
        }
    }

    public void disableCM(String exportName) throws ResourceException {
        getConnectionFactory(exportName).disableCM();
    }

    public boolean isWorking(String exportName) throws Exception {
		return getConnectionFactory(exportName).isWorking();
    }

    /**
     * Copies the factories to an array before destroying them. Unlike undeploy(), this leaves the
     * table and the MBean in place.
     */
    public void destroy() {
        JCAConnectionFactory[] factorys = (JCAConnectionFactory[]) jcaConnectionFactoryTable.values().toArray(
                new JCAConnectionFactory[0]);
        for (int i = 0; i < factorys.length; i++) {
            factorys[i].destroy();
        }
    }

    public void destroy(String exportName) throws ResourceException {
        getConnectionFactory(exportName).destroy();
    }

    public void shrinkCM() {
        for (Iterator iter = jcaConnectionFactoryTable.values().iterator(); iter.hasNext();) {
            JCAConnectionFactory factory = (JCAConnectionFactory) iter.next();
            factory.shrinkCM();
        }
    }

    public void shrinkCM(String exportName) throws ResourceException {
        getConnectionFactory(exportName).shrinkCM();
    }

    public void invalidateCM() {
        for (Iterator iter = jcaConnectionFactoryTable.values().iterator(); iter.hasNext();) {
            JCAConnectionFactory factory = (JCAConnectionFactory) iter.next();
            factory.invalidateCM();
        }
    }

    public void invalidateCM(String exportName) throws ResourceException {
        getConnectionFactory(exportName).invalidateCM();
    }

    public void dissociateCM() {
        for (Iterator iter = jcaConnectionFactoryTable.values().iterator(); iter.hasNext();) {
            JCAConnectionFactory factory = (JCAConnectionFactory) iter.next();
            factory.dissociateCM();
        }
    }

    public void dissociateCM(String exportName) throws ResourceException {
        getConnectionFactory(exportName).dissociateCM();
    }

    /**
     * Each per-export getter and setter below looks the factory up through getConnectionFactory
     * and delegates to it. An unknown export name yields a ResourceException before the pool is
     * touched.
     */
    public int getmin(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getmin();
    }

    public void setmin(String exportName, int min) throws ResourceException {
        getConnectionFactory(exportName).setmin(min);
    }

    public int getmax(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getmax();
    }

    public int getmaxWaiter(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getmaxWaiter();
    }

    public void setmaxWaiter(String exportName, int maxWaiter) throws ResourceException {
        getConnectionFactory(exportName).setmaxWaiter(maxWaiter);
    }

    public int getmaxDisposableCount(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getmaxDisposableCount();
    }

    public void setmaxDisposableCount(String exportName, int maxDisposableCount)
            throws ResourceException {
        getConnectionFactory(exportName).setmaxDisposableCount(maxDisposableCount);
    }

    public int getwaitTrial(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getwaitTrial();
    }

    public void setwaitTrial(String exportName, int waitTrial) throws ResourceException {
        getConnectionFactory(exportName).setwaitTrial(waitTrial);
    }

    public long getwaitingTime(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getwaitingTime();
    }

    public void setwaitingTime(String exportName, long waitingTime) throws ResourceException {
        getConnectionFactory(exportName).setwaitingTime(waitingTime);
    }



    public long getpooledTimeout(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getpooledTimeout();
    }

    public void setpooledTimeout(String exportName, long pooledTimeout) throws ResourceException {
        getConnectionFactory(exportName).setpooledTimeout(pooledTimeout);
    }

    public long getdissociationtimeout(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getdissociationtimeout();
    }

    public void setdissociationtimeout(String exportName, long dissociationtimeout)
            throws ResourceException {
        getConnectionFactory(exportName).setdissociationtimeout(dissociationtimeout);
    }

    public long getinvalidationtimeout(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getinvalidationtimeout();
    }

    public void setinvalidationtimeout(String exportName, long invalidationtimeout)
            throws ResourceException {
        getConnectionFactory(exportName).setinvalidationtimeout(invalidationtimeout);
    }

	public long getvalidationtimeout(String exportName) throws Exception {
		return getConnectionFactory(exportName).getvalidationtimeout();
	}

	public void setvalidationtimeout(String export, long validationtimeout) throws Exception
	{
		getConnectionFactory(export).setvalidationtimeout(validationtimeout);
	}

    public boolean getskipMatching(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getskipMatching();
    }

    public void setskipMatching(String exportName, boolean skipMatching) throws ResourceException {
        getConnectionFactory(exportName).setskipMatching(skipMatching);
    }

    public boolean getuseWrapper(String exportName) throws ResourceException {
        return getConnectionFactory(exportName).getuseWrapper();
    }

    public void setuseWrapper(String exportName, boolean useWrapper) throws ResourceException {
        getConnectionFactory(exportName).setuseWrapper(useWrapper);
    }

    /**
     * Central lookup for the per-export operations. A missing name raises a ResourceException
     * whose localized message includes the export name.
     */
    private JCAConnectionFactory getConnectionFactory(String exportName) throws ResourceException {
        JCAConnectionFactory factory =
                (JCAConnectionFactory) jcaConnectionFactoryTable.get(exportName);
        if (factory == null)
            throw new ResourceException(ErrorMsgManager.getLocalizedString(JeusMessage_JCA1._1985,
                    exportName));
        return factory;
    }

    public boolean isStandalone() {
        return standaloneDeploy;
    }

    /**
     * Access requires getstatsPermission; a denied caller gets a runtime exception. The returned
     * object holds the statistics recorded by every child factory.
     */
    public Stats getstats() {
        LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
        return stats;
    }

    /**
     * Splits the absolute log path at its last dot, but only when that dot comes after the last
     * separator. For example, "/var/logs/ra.out" gives the base "/var/logs/ra" and extension
     * "out", while "/a.d/ra" keeps the whole path and uses "log". The rolling writer gets the
     * append flag, the buffer size and the valid-day count, and the PrintWriter does not
     * auto-flush.
     */
    private static PrintWriter createLogWriter(ConnectionDefinitionsDescriptor desc)
            throws IOException {
        String logFilename = getAbsolutePathForConnectorLog(desc.getLoggerFileName());
        String filename = logFilename;
        String extension = "log";
        int pos1 = logFilename.lastIndexOf('.');
        int pos2 = logFilename.lastIndexOf(File.separatorChar);
        if (pos1 >= 0 && pos1 > pos2) {
            filename = logFilename.substring(0, pos1);
            extension = logFilename.substring(pos1 + 1);
        }

        int validDay = desc.getLoggerFileValidDay();
        int bufSize = desc.getBufferSize();
        return new PrintWriter(new RollOverFileWriter(filename, extension, true, bufSize, validDay),
                false);
    }

    /**
     * Absolute paths are returned as they are. On Windows, a path such as "\logs\a.log" is given
     * the first two characters of JEUS_HOME, so "C:\jeus" yields "C:\logs\a.log". Any other
     * relative path, for example "ra\a.log", is placed under JEUS_LOG_HOME.
     */
    private static String getAbsolutePathForConnectorLog(String path) {
        File file = new File(path);
        String nativePath = file.getPath();
        if (file.isAbsolute())
            return nativePath;

        // on Windows, a path starting with a separator is put on the drive of JEUS_HOME
        if (OS.isWindows() && nativePath.length() > 1 && nativePath.charAt(0) == File.separatorChar)
            return JeusProperties.JEUS_HOME.substring(0, 2) + nativePath;

        return JeusProperties.JEUS_LOG_HOME + File.separatorChar + nativePath;
    }

    /**
     * Returns one CMInfo per deployed factory, in the table's iteration order, which Hashtable
     * does not define.
     */
    public CMInfo[] getCMInfo() throws Exception {
        JCAConnectionFactory[] factories =
                (JCAConnectionFactory[]) jcaConnectionFactoryTable.values().toArray(
                        new JCAConnectionFactory[0]);
        CMInfo[] infos = new CMInfo[factories.length];
        for (int i = 0; i < factories.length; i++) {
            infos[i] = factories[i].getCMInfo();
        }
        return infos;
    }
}
