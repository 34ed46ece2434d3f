/*
 * Exports the web container's administration endpoint over RMI and turns each remote call into
 * work on the container manager, its context groups, contexts, servlets, connectors and thread
 * pools. Every request starts from the shared WebContainerManager, finds the target by name (a
 * group, then a context in it, then a servlet in that), and calls a method on that object.
 * setContainerConfig reads options from a Hashtable and removes each key once it is handled, so
 * that isEmpty() can end the method early. execCommand maps numeric command codes to the exec*
 * methods and reports any failure to the remote caller as a RemoteException.
 */
package jeus.servlet.common;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

import jeus.management.j2ee.WebModule;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.security.base.Policy;
import jeus.server.EngineControllerImpl;
import jeus.servlet.connection.Connector;
import jeus.servlet.connection.WebtobConnector;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.ThreadStateNotifyDescriptor;
import jeus.servlet.deployment.descriptor.WebContainerDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.ServletWrapper;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.WebtobThreadPoolManager;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRMIClientSocketFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer0;

/**
 * Extends the engine controller so the server can manage the web container like other engines, and
 * implements the remote WebContainerControl interface that admin clients call.
 */
public class WebContainerControlImpl extends EngineControllerImpl implements WebContainerAdminConstants, WebContainerControl {
    /**
     * Engine name copied from the manager at construction; getEngineName returns it and
     * getStaticInfo uses it as the name of its result.
     */
    private String containerName = null;
    /**
     * The container this endpoint administers; every lookup and command below goes through it, and
     * it is never replaced after construction.
     */
    private WebContainerManager manager = null;

    /**
     * Exporting in the constructor means the object can take remote calls as soon as construction
     * returns, so the manager field is set before the export.
     */
    public WebContainerControlImpl(WebContainerManager manager) throws RemoteException {
        this.manager = manager;
        this.containerName = manager.ENGINE_NAME;

        try {
            // Default timeout of 60000 for the client socket factory; a system property can
            // replace it, and a value that does not parse as an int is silently dropped and the
            // default kept.
            int operationTO = 60000;
            String tmout = System.getProperty("jeus.servlet.webadmin.checktmout");

            if (tmout != null) {
                try {
                    operationTO = Integer.parseInt(tmout);
                } catch (Throwable t) {
                }
            }

            // Port 0 lets RMI pick any free port; clients get a socket factory carrying the
            // timeout, while the server side uses the default RMI socket factory.
            UnicastRemoteObject.exportObject(this, 0, new JeusRMIClientSocketFactory(operationTO),
                    RMISocketFactory.getDefaultSocketFactory());
        } catch (Throwable ex) {
            // Any failure, including a failed export, becomes a RemoteException with a localized
            // message and the original cause attached.
            throw new RemoteException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1000), ex);
        }
    }

    /**
     * Builds a table that maps each thread pool id to the state entries that pool reports for the
     * chosen mode.
     */
    @Override
    public Hashtable getThreadState(int flags, Vector ports) throws RemoteException {
        int mode = 0;

        // Bits are tested in order 2, 4, 8, so the lowest one set decides the mode; flags = 6 has
        // bits 2 and 4 set and yields GET_PROCESSING_INFO, and flags = 0 yields GET_RUNNING_STATE.
        if ((flags & 2) != 0) {
            mode = ThreadStateInfo.GET_PROCESSING_INFO;
        } else if ((flags & 4) != 0) {
            mode = ThreadStateInfo.GET_ALL_INFO;
        } else if ((flags & 8) != 0) {
            mode = ThreadStateInfo.GET_ALL2_INFO;
        } else {
            mode = ThreadStateInfo.GET_RUNNING_STATE;
        }

        Vector infos;
        Hashtable threadInfos = new Hashtable();
        Enumeration ctxGroups = null;
        ContextGroup ctxGroup = null;
        HashMap poolManagers = null;
        Iterator poolManagerIter = null;
        ThreadPoolManager[] poolManager = null;

        // An empty port list selects every thread pool of every context group; the values of each
        // group's pool map are arrays, and null arrays are skipped.
        if (ports.isEmpty()) {
            ctxGroups = manager.getContextGroups();

            while (ctxGroups.hasMoreElements()) {
                ctxGroup = (ContextGroup) ctxGroups.nextElement();

                poolManagers = ctxGroup.getThreadPoolManagers();
                poolManagerIter = poolManagers.values().iterator();

                while (poolManagerIter.hasNext()) {
                    poolManager = (ThreadPoolManager[]) poolManagerIter.next();

                    if (poolManager != null) {
                        for (int i = 0; i < poolManager.length; i++) {
                            infos = poolManager[i].getThreadState(mode);
                            // Hashtable.put overwrites silently, so when two pools report the same
                            // id, the entry stored later is the one returned.
                            threadInfos.put(poolManager[i].getThreadPoolId(), infos);
                        }
                    }
                }
            }
        } else {
            ctxGroups = manager.getContextGroups();

            while (ctxGroups.hasMoreElements()) {
                ctxGroup = (ContextGroup) ctxGroups.nextElement();

                // Ports are walked from the end so that removeElementAt(i) does not shift entries
                // that have not been visited yet.
                for (int i = ports.size() - 1; i >= 0; i--) {
                    String port = (String) ports.elementAt(i);
                    poolManager = ctxGroup.getThreadPoolManager(port);

                    if (poolManager != null) {
                        for (int j = 0; j < poolManager.length; j++) {
                            infos = poolManager[j].getThreadState(mode);
                            threadInfos.put(poolManager[j].getThreadPoolId(), infos);
                        }

                        // A matched port is taken out of the caller's Vector, so later context
                        // groups no longer look it up; when the method returns, the Vector holds
                        // only the ports that matched no group.
                        ports.removeElementAt(i);
                    }
                }
            }
        }

        return threadInfos;
    }

    /**
     * Ignores flags and params and returns the manager's current container descriptor.
     */
    @Override
    public WebContainerDescriptor getConfigInfo(int flags, Hashtable params) throws RemoteException {
        return manager.getWebContainerDescriptor();
    }

    /**
     * Options arrive as key to string value; each one is removed or read as it is handled, and
     * isEmpty() checks end the method once no option is left.
     */
    @Override
    public void setContainerConfig(int flags, Hashtable params) throws RemoteException {
        // Remove -cn(connector name(or port number), i.e. "ajp", "jkx", "http") parameter
        String portNum = (String) params.remove("-cn");

        // Without -cn, pool options such as -tmin stay in params, and no step below reads them.
        if (portNum != null) {
            Enumeration ctxGroups = manager.getContextGroups();
            ContextGroup ctxGroup = null;

            while (ctxGroups.hasMoreElements()) {
                ctxGroup = (ContextGroup) ctxGroups.nextElement();
                ThreadPoolManager[] poolManager = ctxGroup.getThreadPoolManager(portNum);

                // Groups with no pool for this connector are skipped; only the first group that
                // has one is updated, because the loop breaks after that group.
                if (poolManager == null) {
                    continue;
                }

                // The option values are read with get, so every pool of the port receives them;
                // the keys are removed after the loop.
                for (int i = 0; i < poolManager.length; i++) {
                    // Read -tmin(thread min num), Set min thread pool size
                    String minThread = (String) params.get("-tmin");

                    if (minThread != null) {
                        poolManager[i].getThreadPoolDescriptor().setMinThreadNum(minThread);
                    }

                    // Read -tmax(thread max num), Set max thread size
                    String maxThread = (String) params.get("-tmax");

                    if (maxThread != null) {
                        poolManager[i].getThreadPoolDescriptor().setMaxThreadNum(maxThread);
                    }

                    // Read -trate(thread change rate), Set thread-scaling-unit
                    String changeRate = (String) params.get("-trate");

                    if (changeRate != null) {
                        poolManager[i].getThreadPoolDescriptor().setChangingRate(changeRate);
                    }

                    // Read -tidle(idle sleep time), Set thread maximum idle time
                    String maxIdleTime = (String) params.get("-tidle");

                    if (maxIdleTime != null) {
                        poolManager[i].getThreadPoolDescriptor().setMaxIdleTime(maxIdleTime);
                    }

                    // Read -tmwq(the number of max wait queue), Set the number of max wait queue
                    String maxWaitQueue = (String) params.get("-tmwq");

                    if (maxWaitQueue != null) {
                        poolManager[i].getThreadPoolDescriptor().setMaxWaitQueue(maxWaitQueue);
                    }

                    // Read -tmq(the number of max acquire queue), Set the number of max acquire queue
                    String maxQueue = (String) params.get("-tmq");

                    if (maxQueue != null) {
                        poolManager[i].getThreadPoolDescriptor().setMaxQueue(maxQueue);
                    }

                    // Returns from the whole method when -cn was the only parameter, so nothing
                    // below, including the -to failback, runs.
                    if (params.isEmpty()) {
                        return;
                    }

                    // The thread-state-notify options apply only to pools that have a notify
                    // descriptor; pools without one ignore them.
                    ThreadStateNotifyDescriptor tsnDesc = poolManager[i].getThreadStateNotifyDescriptor();
                    // Read -tmtat
                    String tsnMaxThreadActiveTime = (String) params.get("-tmtat");

                    if ((tsnDesc != null) && (tsnMaxThreadActiveTime != null)) {
                        tsnDesc.setMaxThreadActiveTime(tsnMaxThreadActiveTime);
                    }

                    // Read -tnt
                    String notifyThreshold = (String) params.get("-tnt");

                    if ((tsnDesc != null) && (notifyThreshold != null)) {
                        tsnDesc.setNotifyThreshold(notifyThreshold);
                    }

                    // Read -trt
                    String restartThreshold = (String) params.get("-trt");

                    if ((tsnDesc != null) && (restartThreshold != null)) {
                        tsnDesc.setRestartThreshold(restartThreshold);
                    }
                }

                // The pool keys are removed only now, after every pool of the group has been given
                // the same values; removing them earlier would leave the second pool without them.
                for (String key : new String[] {"-tmin", "-tmax", "-trate", "-tidle", "-tmwq", "-tmq", "-tmtat", "-tnt", "-trt"}) {
                    params.remove(key);
                }

                // The loop stops after the first matching group, so one -cn value never updates
                // pools in two groups.
                break;
            }

            // Remove -to(webtob active-server failback) parameter
            String webtobFailback = (String) params.remove("-to");

            // -to is handled after the pool options and only when -cn was given, because the
            // connector is looked up by that same name.
            if (webtobFailback != null) {
                Connector connector = manager.getConnector(portNum);

                if ((connector != null) && (connector instanceof WebtobConnector)) {
                    WebtobConnector wcon = (WebtobConnector) connector;
                    // A value that is not a number becomes -1, so "abc" or "-2" leads to no
                    // failback; only a non-negative index such as "1" reaches
                    // WebtobConnector.failback, and only on a Webtob connector.
                    int serverIndex = -1;
                    try {
                        serverIndex = Integer.parseInt(webtobFailback);
                    } catch (Exception e) {
                        serverIndex = -1;
                    }
                    if (serverIndex >= 0) {
                        wcon.failback(serverIndex);
                    }
                }
            }
        }

        // The -cn branch may have consumed every option, in which case nothing remains for the
        // group-level steps.
        if (params.isEmpty()) {
            return;
        }

        if (params.isEmpty()) {
            return;
        }

        // Remove and set ThreadPool monitoring parameter
        String threadPoolMonitoringIntval = (String) params.remove("-tmi");

        // The three monitoring options pass distinct kind codes (0, 2, 3) to the same manager
        // setter; each code is tied to its option as written here.
        if (threadPoolMonitoringIntval != null) {
            manager.setMonitoringPeriod(threadPoolMonitoringIntval, 0);
        }

        // Remove and set session monitoring parameter
        String sessMonitoringIntval = (String) params.remove("-smi");

        if (sessMonitoringIntval != null) {
            manager.setMonitoringPeriod(sessMonitoringIntval, 2);
        }

        // Remove and set servlet reload monitoring parameter
        String servletReloadMonitoringIntval = (String) params.remove("-rmi");

        if (servletReloadMonitoringIntval != null) {
            manager.setMonitoringPeriod(servletReloadMonitoringIntval, 3);
        }

        if (params.isEmpty()) {
            return;
        }

        // Remove -cg(context group name)
        String ctxGroupName = (String) params.remove("-cg");

        // If user does not specify context group name,
        // default context group name is used.
        if (ctxGroupName == null) {
            // When no -cg is given, the first name in the manager's list is used; Vector.elementAt
            // throws if that list is empty.
            ctxGroupName = (String) manager.getContextGroupNames().elementAt(0);
        }

        ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

        // This check runs after the monitoring periods have already been changed, so an unknown
        // group name fails the call but leaves those changes in place.
        if (ctxGroup == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1002, ctxGroupName));
        }

        // Remove and set session timeout parameter
        String sessionTimeoutMinute = (String) params.remove("-stm");

        if (sessionTimeoutMinute != null) {
            ctxGroup.setSessionTimeout(sessionTimeoutMinute);
        }

        // Remove -ell(error log level)
        String errorLogLevel = (String) params.remove("-ell");
        // The logger is fetched even when no level is given, and the cast assumes the
        // "jeus.servlet" logger is a JeusLogger.
        JeusLogger l = (JeusLogger) JeusLogger.getLogger("jeus.servlet");

        if (errorLogLevel != null) {
            // Lower-casing makes the match case-insensitive: "WARNING" selects WARNING.
            errorLogLevel = errorLogLevel.toLowerCase();

            // The first five levels match by prefix, so "warnings" still gives WARNING; the last
            // three need an exact match, so "finer" gives FINER and not FINE, while "finerx"
            // changes nothing; unknown text is ignored.
            if (errorLogLevel.startsWith("all")) {
                l.setLevel(Level.ALL);
            } else if (errorLogLevel.startsWith("severe")) {
                l.setLevel(Level.SEVERE);
            } else if (errorLogLevel.startsWith("warning")) {
                l.setLevel(Level.WARNING);
            } else if (errorLogLevel.startsWith("info")) {
                l.setLevel(Level.INFO);
            } else if (errorLogLevel.startsWith("config")) {
                l.setLevel(Level.CONFIG);
            } else if (errorLogLevel.equals("fine")) {
                l.setLevel(Level.FINE);
            } else if (errorLogLevel.equals("finer")) {
                l.setLevel(Level.FINER);
            } else if (errorLogLevel.equals("finest")) {
                l.setLevel(Level.FINEST);
            }
        }

        // Remove -c(context name)
        String ctxName = (String) params.remove("-c");

        // Remove -ar(auto reload) parameter
        String autoReload = (String) params.remove("-ar");

        // -c matters only together with -ar; a -c sent alone is removed and has no effect.
        if (autoReload != null) {
            if (ctxName != null) { // This is the case that a context is specified.
                Context context = ctxGroup.getContextByName(ctxName);

                if (context == null) {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1003, ctxName));
                }

                context.getContextDescriptor().setAutoReload(autoReload);
            } else { // This is the case that no context is specified.
                // With no context named, every context in the group gets the same auto-reload
                // value.
                Enumeration ctxs = ctxGroup.getContexts();

                while (ctxs.hasMoreElements()) {
                    Context context = (Context) ctxs.nextElement();

                    context.getContextDescriptor().setAutoReload(autoReload);
                }
            }
        }
    }

    /**
     * Builds a snapshot keyed by group name, where each value maps a context name to its array of
     * servlet info.
     */
    @Override
    public WebStaticInfo getStaticInfo() throws RemoteException {
        WebStaticInfo webInfo = new WebStaticInfo(containerName);
        Enumeration ctxGroups = manager.getContextGroups();
        ContextGroup ctxGroup = null;
        Enumeration contexts = null;
        Context context = null;
        ServletInfo[] servInfo = null;

        while (ctxGroups.hasMoreElements()) {
            ctxGroup = (ContextGroup) ctxGroups.nextElement();

            String grpName = ctxGroup.getGroupName();
            Hashtable groupInfo = new Hashtable();
            contexts = ctxGroup.getContexts();

            while (contexts.hasMoreElements()) {
                context = (Context) contexts.nextElement();

                String ctxName = context.getContextName();
                servInfo = context.getAllServletInfo();

                // Contexts that report null servlet info are left out, but their group is still
                // added, even if its table ends up empty.
                if (servInfo != null) {
                    groupInfo.put(ctxName, servInfo);
                }
            }

            webInfo.addContextGroupInfo(grpName, groupInfo);
        }

        return webInfo;
    }

    @Override
    public Vector getContextGroupNames() throws RemoteException {
        return manager.getContextGroupNames();
    }

    @Override
    public Vector getConnectorNames() throws RemoteException {
        return manager.getConnectorNames();
    }

    /**
     * Codes 0 to 7 and 10 are dispatched; execStart has no code, and any other code returns false
     * without doing anything.
     */
    @Override
    public boolean execCommand(int command, String[] args) throws RemoteException {
        boolean result = false;

        try {
            switch (command) {
                case 0:
                    result = execSuspend(args);
                    break;

                case 1:
                    result = execResume(args);
                    break;

                case 2:
                    result = execReload(args);
                    break;

                case 3:
                    result = execTerminate(args);
                    break;

                case 4:
                    result = execRestart(args);
                    break;

                case 5:
                    result = execClearStat(args);
                    break;

                case 6:
                    result = execSuspendListener(args);
                    break;

                case 7:
                    result = execResumeListener(args);
                    break;

                case 10:
                    result = updateThreadPool(args);
                    break;

                default:
            }

            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new RemoteException(t.getMessage());
        }
    }

    /**
     * The scope depends on which of the three arguments are null: a null context name suspends the
     * whole group, a null servlet name suspends one context, and otherwise one servlet; the
     * servlet name is ignored when the context name is null.
     */
    public boolean execSuspend(String[] args) throws ServerException {
        boolean result = false;

        // Exactly three entries are required even when only the group is meant; the caller passes
        // nulls for the unused levels.
        if (args.length != 3) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1004));
        }

        String ctxGroupName = args[0];
        String ctxName = args[1];
        String servletName = args[2];

        if (ctxGroupName == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1005));
        }

        // Each level is checked before it is used, so a missing group, context or servlet is
        // reported with its own localized message and its name.
        if (ctxName == null) { // suspend one context group
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                result = ctxGroup.execSuspend();
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else if (servletName == null) { // suspend one context
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    result = context.execSuspend();
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else {
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    ServletWrapper wrapper = context.getServletByName(servletName);

                    if (wrapper != null) {
                        result = wrapper.execSuspend();
                    } else {
                        throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1008, servletName));
                    }
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        }
    }

    /**
     * Mirrors execSuspend with the same argument rules and the same error messages, calling
     * execResume at the selected level.
     */
    public boolean execResume(String[] args) throws ServerException {
        boolean result = false;

        if (args.length != 3) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1004));
        }

        String ctxGroupName = args[0];
        String ctxName = args[1];
        String servletName = args[2];

        if (ctxGroupName == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1005));
        }

        if (ctxName == null) { // resume one context group
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                result = ctxGroup.execResume();
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else if (servletName == null) { // resume one context
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    result = context.execResume();
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else { // resume one servlet
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    ServletWrapper wrapper = context.getServletByName(servletName);

                    if (wrapper != null) {
                        result = wrapper.execResume();
                    } else {
                        throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1008, servletName));
                    }
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        }
    }

    /**
     * Requires three arguments but uses only the first two, so reload applies to a whole group or
     * to one context, never to a single servlet.
     */
    public boolean execReload(String[] args) throws ServerException {
        boolean result = false;

        if (args.length != 3) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1004));
        }

        String ctxGroupName = args[0];
        // args[2] is never read here; a servlet name passed in it is ignored and the context
        // holding that servlet is reloaded instead.
        String ctxName = args[1];

        if (ctxGroupName == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1005));
        }

        if (ctxName == null) { // reload one context group
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                try {
                    result = ctxGroup.execReload();
                } catch (Exception e) {
                    // Reload failures are wrapped in ServerException with the original exception
                    // as cause, unlike the lookup errors, which carry only a localized message.
                    throw new ServerException(e.getMessage(), e);
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else {
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    try {
                        result = context.execReload();
                    } catch (Exception e) {
                        throw new ServerException(e.getMessage(), e);
                    }
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        }
    }

    /**
     * Uses the same null-argument scoping as execSuspend, but the removal is done by the owner:
     * the manager terminates a group, the group a context, and the context a servlet.
     */
    public boolean execTerminate(String[] args) throws ServerException {
        boolean result = false;

        if (args.length != 3) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1004));
        }

        String ctxGroupName = args[0];
        String ctxName = args[1];
        String servletName = args[2];

        if (ctxGroupName == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1005));
        }

        if (ctxName == null) { // terminate context group
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                // The group lookup above serves only to check that the group exists; termination
                // itself goes by name through the manager.
                result = manager.terminateCtxGroup(ctxGroupName);
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else if (servletName == null) { // terminate context
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    result = ctxGroup.terminateContext(ctxName);
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        } else { // terminate servlet
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    result = context.terminateServlet(servletName);
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        }
    }

    /**
     * Restart is a terminate followed by a restart at the chosen level; the terminate is skipped
     * when the target is not currently present, but the restart still runs.
     */
    public boolean execRestart(String[] args) throws ServerException {
        boolean result = false;

        if (args.length != 3) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1004));
        }

        String ctxGroupName = args[0];
        String ctxName = args[1];
        String servletName = args[2];

        if (ctxGroupName == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1005));
        }

        if (ctxName == null) { // Restart context group
            // For groups, the name is checked with validContextGroupName rather than by lookup, so
            // a known group that is not loaded at the moment can be restarted from scratch.
            if (!manager.validContextGroupName(ctxGroupName)) {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            // A loaded group is terminated first so that restartCtxGroup starts it anew; an
            // unloaded but valid group goes straight to the restart.
            if (ctxGroup != null) {
                manager.terminateCtxGroup(ctxGroupName);
            }

            result = manager.restartCtxGroup(ctxGroupName);
            return result;
        } else if (servletName == null) { // restart context
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context ctx = ctxGroup.getContextByName(ctxName);

                if (ctx != null) {
                    ctxGroup.terminateContext(ctxName);
                }

                // restartContext runs even if no context of that name was found above, so the
                // group receives names that are not currently loaded.
                result = ctxGroup.restartContext(ctxName);
                return result;
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }
        } else { // restart servlet
            ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup != null) {
                Context context = ctxGroup.getContextByName(ctxName);

                if (context != null) {
                    ServletWrapper wrapper = context.getServletByName(servletName);

                    if (wrapper != null) {
                        context.terminateServlet(servletName);
                    }

                    // As with contexts, restartServlet runs even if no servlet of that name exists
                    // yet; only the surrounding context must exist.
                    result = context.restartServlet(servletName);
                } else {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            return result;
        }
    }

    /**
     * Unlike the other exec methods, any number of arguments is accepted: missing entries count as
     * null, and with none at all the statistics of every servlet in the container are cleared.
     */
    public boolean execClearStat(String[] args) throws ServerException {
        String ctxGroupName = null;
        String ctxName = null;
        String servletName = null;

        // For example, {"g1", "c1"} clears one context, and {"g1", null, "s1"} fails because a
        // servlet can only be found through a context.
        if (args.length > 0) {
            ctxGroupName = args[0];
        }

        if (args.length > 1) {
            ctxName = args[1];
        }

        if (args.length > 2) {
            servletName = args[2];
        }

        ContextGroup ctxGroup = null;
        Context context = null;
        ServletWrapper wrapper = null;

        if (ctxGroupName != null) {
            ctxGroup = manager.getContextGroup(ctxGroupName);

            if (ctxGroup == null) {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
            }

            if (ctxName != null) {
                context = ctxGroup.getContextByName(ctxName);

                if (context == null) {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
                }
            }

            if (servletName != null) {
                // A servlet name is only looked up when a context was given; without one, the
                // wrapper stays null and the servlet-not-found error is thrown.
                wrapper = (context != null) ? context.getServletByName(servletName) : null;

                if (wrapper == null) {
                    throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1008, servletName));
                }
            }
        }

        Enumeration servlets = null;

        Enumeration contexts = null;

        Enumeration ctxGroups = null;

        // The result starts at true and is ANDed with each clear, so an empty scope returns true
        // and a single failed clear makes the whole result false.
        boolean result = true;

        if (wrapper != null) { // Case for servlet
            result = wrapper.clearRequestCount();

            return result;
        } else if (context != null) { // Case for context
            servlets = context.getContextLoader().getServlets();

            while (servlets.hasMoreElements()) {
                wrapper = (ServletWrapper) servlets.nextElement();
                // The non-short-circuit &= keeps clearing the remaining servlets after one of them
                // returns false.
                result &= wrapper.clearRequestCount();
            }

            // Only the single-context case also calls clearStatistic on the context; the
            // group-wide and container-wide cases reset request counts alone.
            context.clearStatistic();

            return result;
        } else if (ctxGroup != null) { // Case for contextGroup
            contexts = ctxGroup.getContexts();

            while (contexts.hasMoreElements()) {
                context = (Context) contexts.nextElement();
                servlets = context.getContextLoader().getServlets();

                while (servlets.hasMoreElements()) {
                    wrapper = (ServletWrapper) servlets.nextElement();
                    result &= wrapper.clearRequestCount();
                }
            }

            return result;
        } else { // Default case
            ctxGroups = manager.getContextGroups();

            while (ctxGroups.hasMoreElements()) {
                ctxGroup = (ContextGroup) ctxGroups.nextElement();
                contexts = ctxGroup.getContexts();

                while (contexts.hasMoreElements()) {
                    context = (Context) contexts.nextElement();
                    servlets = context.getContextLoader().getServlets();

                    while (servlets.hasMoreElements()) {
                        wrapper = (ServletWrapper) servlets.nextElement();
                        result &= wrapper.clearRequestCount();
                    }
                }
            }

            return result;
        }
    }

    /**
     * Starts one named context; exactly two arguments are required and both must be non-null, and
     * failures from the start are wrapped with their cause.
     */
    public boolean execStart(String[] args) throws ServerException {
        boolean result = false;

        if (args.length != 2) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1004));
        }

        String ctxGroupName = args[0];
        String ctxName = args[1];

        if ((ctxGroupName == null) || (ctxName == null)) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1005));
        }

        ContextGroup ctxGroup = manager.getContextGroup(ctxGroupName);

        if (ctxGroup != null) {
            Context context = ctxGroup.getContextByName(ctxName);

            if (context != null) {
                try {
                    result = context.execStart();
                } catch (Exception e) {
                    throw new ServerException(e.getMessage(), e);
                }
            } else {
                throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1007, ctxName));
            }
        } else {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
        }

        return result;
    }

    /**
     * Suspends every thread pool of a Webtob listener; false means the listener was not found, is
     * not a Webtob listener, or has no pools.
     */
    public boolean execSuspendListener(String[] args) throws ServerException {
        // Drop the four-character prefix of the listener argument
        String listenerId = args[0].substring(4);

        if (listenerId == null) {
            return false;
        }

        listenerId = listenerId.trim();

        // Surrounding whitespace is trimmed before the connector lookup; an argument shorter than
        // four characters throws here, and execCommand turns that into a RemoteException.
        Connector connector = manager.getConnector(listenerId);

        if (connector == null) {
            return false;
        }

        // The cast to WebtobThreadPoolManager below relies on this type check to pass only Webtob
        // listeners.
        if (!connector.getListenerType().equals("WebtobListener")) {
            return false;
        }

        ThreadPoolManager[] tpools = connector.getThreadPoolManager();

        if (tpools == null) {
            return false;
        }

        IOException e = null;

        // Every pool is tried even after one fails; only the last IOException is kept and reported
        // once all pools have been attempted.
        for (int i = 0; i < tpools.length; i++) {
            WebtobThreadPoolManager tpool = (WebtobThreadPoolManager) tpools[i];
            try {
                tpool.suspend();
            } catch (IOException ioe) {
                e = ioe;
            }
        }

        // Pools that were suspended before or after the failure stay suspended; nothing is rolled
        // back.
        if (e != null) {
            throw new ServerException(e.getMessage());
        }

        return true;
    }

    /**
     * Mirrors execSuspendListener with the same lookups and rules, calling resume on each Webtob
     * pool and reporting only the last IOException.
     */
    public boolean execResumeListener(String[] args) throws ServerException {
        // Drop the four-character prefix of the listener argument
        String listenerId = args[0].substring(4);

        if (listenerId == null) {
            return false;
        }

        listenerId = listenerId.trim();

        Connector connector = manager.getConnector(listenerId);

        if (connector == null) {
            return false;
        }

        if (!connector.getListenerType().equals("WebtobListener")) {
            return false;
        }

        ThreadPoolManager[] tpools = connector.getThreadPoolManager();

        if (tpools == null) {
            return false;
        }

        IOException e = null;

        for (int i = 0; i < tpools.length; i++) {
            WebtobThreadPoolManager tpool = (WebtobThreadPoolManager) tpools[i];
            try {
                tpool.resume();
            } catch (IOException ioe) {
                e = ioe;
            }
        }

        if (e != null) {
            throw new ServerException(e.getMessage());
        }

        return true;
    }

    /**
     * Hands all arguments to the manager unchanged and returns the module id it produces.
     */
    public TargetModuleID deployContext(String ctxGroupName, List virtualHostName, ContextDescriptor ctxDesc, Policy appPolicy,
                                ClassLoader classloader, WebModule webModule) throws RemoteException {
        return manager.deployContext(ctxGroupName, virtualHostName, ctxDesc, appPolicy, classloader, webModule);
    }

    /**
     * The group must exist, or a ServerException names it; the context name itself is checked by
     * the group's undeployContext.
     */
    public ObjectName undeployContext(String ctxGroupName, String contextName) throws RemoteException {
        ContextGroup contextGroup = manager.getContextGroup(ctxGroupName);
        if (contextGroup == null) {
            throw new ServerException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer0._1006, ctxGroupName));
        }
        return contextGroup.undeployContext(contextName);
    }

    /**
     * Shuts down the whole container through the manager, not just this endpoint.
     */
    public void down() throws RemoteException {
        manager.shutdown();
    }

    // update thread count to the thread pool
    // args[0] = port number [8080]
    // args[1] = "name=value", name in {"min", "max", "rate", "idle", "queue", "cur"}
    // args must hold exactly three elements
    public boolean updateThreadPool(String[] args) {
        // Returns false instead of throwing for every kind of bad input; args[2] must be present
        // but is never read.
        if ((args.length != 3) ||
                (args[0] == null) ||
                (args[1] == null)) {
            return false;
        }

        String port = args[0];

        // The text splits at the first '='; "max=20" gives the name "max" and the value 20, and
        // "a=b=c" gives the name "a" and the value "b=c", which then fails to parse.
        int pos = args[1].indexOf("=");

        // A position of 0 rejects "=5", and -1 rejects text with no '=' at all.
        if (pos <= 0) {
            return false;
        }

        String param = args[1].substring(0, pos);
        String valueStr = args[1].substring(pos + 1);
        int value = 0;

        // substring never returns null, so an empty value such as "max=" is rejected by the parse
        // below instead.
        if (valueStr == null) {
            return false;
        }

        try {
            value = Integer.parseInt(valueStr);
        } catch (NumberFormatException nfe) {
            return false;
        }

        // Negative values are refused; zero passes this check but is handled below.
        if (value < 0) {
            return false;
        }

        // Each name sets exactly one of these; the others stay at -1 and are skipped when the
        // pools are updated.
        int minThread = -1;
        int maxThread = -1;
        int changeRate = -1;
        int idleTime = -1;
        int maxWaitQueue = -1;
        int currThread = -1;

        if (param.equals("min")) {
            minThread = value;
        } else if (param.equals("max")) {
            maxThread = value;
        } else if (param.equals("rate")) {
            changeRate = value;
        } else if (param.equals("idle")) {
            idleTime = value;
        } else if (param.equals("queue")) {
            maxWaitQueue = value;
        } else if (param.equals("cur")) {
            currThread = value;
        } else {
            return false;
        }

        Enumeration ctxGroups = manager.getContextGroups();
        ContextGroup ctxGroup = null;

        while (ctxGroups.hasMoreElements()) {
            ctxGroup = (ContextGroup) ctxGroups.nextElement();

            ThreadPoolManager[] poolManager = ctxGroup.getThreadPoolManager(port);

            // Only the first context group that has pools for this port is updated, and the method
            // returns as soon as that group is done.
            if (poolManager != null) {
                for (int i = 0; i < poolManager.length; i++) {
                    try {
                        // The setters run only for values above zero, so "min=0" changes nothing
                        // and still returns true once a pool is found.
                        if (minThread > 0) {
                            poolManager[i].getThreadPoolDescriptor().setMinThreadNum("" + minThread);
                        } else if (maxThread > 0) {
                            poolManager[i].getThreadPoolDescriptor().setMaxThreadNum("" + maxThread);
                        } else if (changeRate > 0) {
                            poolManager[i].getThreadPoolDescriptor().setChangingRate("" + changeRate);
                        } else if (idleTime > 0) {
                            poolManager[i].getThreadPoolDescriptor().setMaxIdleTime("" + idleTime);
                        } else if (maxWaitQueue > 0) {
                            poolManager[i].getThreadPoolDescriptor().setMaxWaitQueue("" + maxWaitQueue);
                        } else if (currThread >= 0) {
                            poolManager[i].deleteAllThreads();
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }

                return true;
            }
        }

        // No context group has a pool for this port.
        return false;
    }

    /**
     * Returns the name captured from manager.ENGINE_NAME in the constructor.
     */
    @Override
    public String getEngineName() {
        return containerName;
    }
}
