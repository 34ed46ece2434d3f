/*
 * Runs the server's JNDI naming service and lets management clients browse local bindings.
 * startService exports the JNS server described in the server descriptor, exports a remote context
 * factory when enabled, installs a local JNDI client and registers a domain listener. If any of
 * those steps fails, it unexports whatever it had already exported and rethrows. stopService stops
 * COS naming and then unexports the same parts, each step guarded so the others still run.
 * localList and subContext turn local bindings into a JNDILocalInfo tree, and the other lookup
 * methods delegate to JndiInformationUtil.
 */
package jeus.server.service.internal;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

import jeus.corba.COSNamingService;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.jndi.jns.common.JNDIUtil;
import jeus.jndi.jns.common.JeusNameClassPair;
import jeus.jndi.jns.common.NameEnumerationImpl;
import jeus.jndi.jns.delegate.RemoteContextFactoryImpl;
import jeus.jndi.jns.local.JNDIClient;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.jndi.jns.local.JNDILocalInfo;
import jeus.jndi.jns.local.JNDIRemoteClient;
import jeus.jndi.jns.server.JNSServer;
import jeus.jndi.util.JndiInformationUtil;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.server.JeusServerException;
import jeus.server.config.NamingServerTypeObserver;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.properties.JeusJNDIProperties;

public class JNDIResourceService extends JEUSService implements JNDIResourceServiceMBean, JeusLifeCycleService {
    @Override
    public String getServiceName() {
        return ServiceName;
    }

    /**
     * Set by startService and cleared on stop or failed start; getThreadPool needs it non-null.
     */
    private JNSServer nserver;

    /**
     * Only created when JeusJNDIProperties.USE_REMOTE_CONTEXT is on; null otherwise.
     */
    private RemoteContextFactoryImpl remoteCtxFactory;

    private boolean startOnBoot = true;

    private JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.service");

    private static final String ServiceName = "JNDIResourceService";

    public static JNDIResourceService getInstance() {
        return instance;
    }

    private static final JNDIResourceService instance = new JNDIResourceService();

    public JNDIResourceService() {
    }

    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        // Registers the shared instance under type "JeusService" with no parent key map.
        instance.createMBean(srvName, "JeusService", parent, null, ServiceName);
    }

    protected String initPermissionName() throws JMXManagerException {
        // Permission name is the parent's permission name plus this type and MBean name, joined
        // with dots.
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName,
                J2EEManagedObjectMBean.class, false);
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    public void startService() throws JeusServerException {
        try {
            JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance().getServerDescriptor();
            // A missing server descriptor raises message _824, which the catch below logs and
            // rethrows after cleanup.
            if (serverDesc == null)
                throw new Exception(JeusMessageBundles.getMessage(JeusMessage_Server1._824));

            nserver = JNSServer.getJNSServer(serverDesc.getJNDIServerDescriptor());
            // The name server is exported before any client is installed, so the client has a
            // server to talk to.
            nserver.export();

            if (logger.isLoggable(JeusMessage_Server._173_LEVEL))
                logger.log(JeusMessage_Server._173_LEVEL, JeusMessage_Server._173);

            if (JeusJNDIProperties.USE_REMOTE_CONTEXT) {
                remoteCtxFactory = new RemoteContextFactoryImpl();
                remoteCtxFactory.export();
                if (logger.isLoggable(JeusMessage_Server._174_LEVEL))
                    logger.log(JeusMessage_Server._174_LEVEL, JeusMessage_Server._174);
            }

            // init jns client
            Hashtable<String, String> env = new Hashtable<String, String>();

            // An empty environment gives a local client with default settings, installed
            // process-wide through JNDIClientFactory.
            JNDIClient jndiClient = JNDILocalClient.getInstance(env);

            JNDIClientFactory.setJNDIClient(jndiClient);
            // for updating NameServerType runtime when DomainEvent is occurred.
            ConfigurationManagerAgentService.addDomainListener(new NamingServerTypeObserver());
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions trigger cleanup of anything
            // already exported.
            if (logger.isLoggable(JeusMessage_Server1._441_LEVEL))
                logger.log(JeusMessage_Server1._441_LEVEL, JeusMessage_Server1._441, e);
            // The remote context factory is undone first; its failure is logged and does not stop
            // the name server cleanup.
            try {
                if (remoteCtxFactory != null) {
                    remoteCtxFactory.unexport();
                    remoteCtxFactory = null;
                }
            } catch (Throwable ex) {
                if (logger.isLoggable(JeusMessage_Server._175_LEVEL))
                    logger.log(JeusMessage_Server._175_LEVEL, JeusMessage_Server._175, ex);
            }

            try {
                // The remote client is shut down before the name server is unexported.
                JNDIRemoteClient.down();
                if (nserver != null) {
                    nserver.unexport();
                    nserver = null;
                }
            } catch (Throwable ex) {
                if (logger.isLoggable(JeusMessage_Server._177_LEVEL))
                    logger.log(JeusMessage_Server._177_LEVEL, JeusMessage_Server._177, ex);
            }

            // Callers see any start failure as a JeusServerException carrying its cause.
            throw new JeusServerException(e.getMessage(), e);
        }
    }

    public void stopService() throws JeusServerException {
        ConfigurationManagerAgentService.removeDomainListener(new NamingServerTypeObserver());
        // COS naming is stopped first; failures are logged only at FINER so the rest of shutdown
        // still runs.
        COSNamingService cosNamingService = COSNamingService.getInstance();

        try {
            cosNamingService.stop();
        } catch (Throwable ex) {
            if (logger.isLoggable(Level.FINER))
                logger.log(Level.FINER, "", ex);
        }

        // Each cleanup step has its own try, so one failure does not skip the others; the name
        // server failure here logs _176 rather than the start path's _177.
        try {
            if (remoteCtxFactory != null) {
                remoteCtxFactory.unexport();
                remoteCtxFactory = null;
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_Server._175_LEVEL))
                logger.log(JeusMessage_Server._175_LEVEL, JeusMessage_Server._175, ex);
        }

        try {
            JNDIRemoteClient.down();
            if (nserver != null) {
                nserver.unexport();
                nserver = null;
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_Server._176_LEVEL))
                logger.log(JeusMessage_Server._176_LEVEL, JeusMessage_Server._176, ex);
        }
    }

    /**
     * Valid only after a successful startService, since nserver is dereferenced directly.
     */
    public ManagedThreadPool getThreadPool() {
        return nserver.getJnsServerThreadPool();
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean startOnBoot) {
        this.startOnBoot = startOnBoot;
    }

    /**
     * The localbindings flag limits the listing to this server's bindings. A context name yields a
     * recursive tree labelled with Reference's class name; otherwise the first listed entry is
     * returned; an empty listing throws NamingException.
     */
    public JNDILocalInfo localList(String name) throws NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("jeus.jndi.jns.localbindings", "true");
        InitialContext ctx = new InitialContext(env);
        NameEnumerationImpl ne = (NameEnumerationImpl) ctx.list(name);

        if (ne.isContext()) {
            Vector v2 = new Vector();
            subContext((Context) ctx.lookup(name), v2);
            return new JNDILocalInfo(name, Reference.class.getName(), v2);
        } else if (ne.hasMoreElements()) {
            JeusNameClassPair nc = (JeusNameClassPair) ne.next();
            return new JNDILocalInfo(nc.getName(), nc.getClassName());
        }
        throw new NamingException("Not context : " + name);
    }

    /**
     * Lists the children of ctx, recursing into entries whose reference is a JNS context. A failed
     * listing leaves v unchanged, and a child whose read or lookup fails is skipped silently.
     */
    private void subContext(Context ctx, Vector v) {
        NamingEnumeration ne = null;
        try {
            ne = (NamingEnumeration) ctx.list("");
        } catch (NamingException ne2) {
            return;
        }

        while (ne.hasMoreElements()) {
            try {
                JeusNameClassPair nc = (JeusNameClassPair) ne.next();
                String name = nc.getName();
                String className = nc.getClassName();
                Reference ref = nc.getReference();
                if (ref != null && JNDIUtil.isJNSContext(ref)) {
                    Vector v2 = new Vector();
                    subContext((Context) ctx.lookup(name), v2);
                    v.add(new JNDILocalInfo(name, className, v2));
                } else {
                    v.add(new JNDILocalInfo(name, className));
                }
            } catch (NamingException ne1) {
            }
        }
    }

    /**
     * Returns the first pair listed under the name in local bindings, or throws
     * NameNotFoundException when nothing is listed.
     */
    public JeusNameClassPair localLookup(String name) throws NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("jeus.jndi.jns.localbindings", "true");
        InitialContext ctx = new InitialContext(env);
        NamingEnumeration enumeration = ctx.list(name);

        if (enumeration.hasMoreElements()) {
            return (JeusNameClassPair) enumeration.nextElement();
        }
        throw new NameNotFoundException(name);
    }

    @Override
    public Object getJndiInfo(String jndiName) throws NamingException {
        // Delegates to JndiInformationUtil without any local-bindings flag.
        return JndiInformationUtil.getJndiInfo(jndiName);
    }

    @Override
    public List<JeusNameClassPair> getJndiListInfo(String jndiName) throws NamingException {
        return JndiInformationUtil.getJndiListInfo(jndiName);
    }

    @Override
    public List<JeusNameClassPair> getJavaNamespaceJndiList(String applicationID, String jndiContextName,
            String applicationName, String moduleName, String componentName) throws NamingException {
        // Passes the application, module and component names through unchanged to
        // JndiInformationUtil.
        return JndiInformationUtil.getJavaNamespaceJndiList(applicationID, jndiContextName, applicationName, moduleName,
                componentName);
    }
}
