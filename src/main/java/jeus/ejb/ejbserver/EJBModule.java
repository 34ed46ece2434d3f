/*
 * Groups the containers of one deployed EJB module, keyed by bean name, and moves them through
 * start, suspend, resume and passivation. setContainerList must be called before startService,
 * which binds each container to the server and marks the module running; resume, suspend and
 * passivate do nothing until then. Failed-bean records and the management MBean are set by callers
 * and only stored here.
 */
package jeus.ejb.ejbserver;

import java.util.Iterator;
import java.util.Map;

import jeus.ejb.container.Container;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB7;
import jeus.xml.binding.ejbHelper.ModulePair;

public final class EJBModule {

    private static final JeusLogger logger =
            (JeusLogger) JeusLogger.getLogger("jeus.ejb.ejbserver.EJBModule");

    private ModulePair moduleD;
    private Map containerList;
    private EJBServer server;
    private String moduleName;
    private boolean isRunning;
    private FailedBeanInfo[] failedBeanInfos;
    private jeus.management.j2ee.EJBModule ejbModuleMBean;

    public EJBModule(ModulePair moduleD, EJBServer server) {
        this.moduleD = moduleD;
        this.server = server;
        this.moduleName = moduleD.getModuleName();
    }

    /**
     * Goes through the static EJBServer.server rather than the server field passed to the
     * constructor.
     */
    public void undeploy() throws EJBServerException {
        EJBServer.server.undeploy(moduleName);
    }

    public Map getContainerList() {
        return containerList;
    }

    public void setContainerList(Map containerList) {
        this.containerList = containerList;
    }

    public ModulePair getModulePair() {
        return moduleD;
    }

    /**
     * The first container that fails to bind aborts the start: containers bound before it stay
     * bound, later ones are not bound, and isRunning stays false.
     */
    public void startService() throws EJBServerException {
        Iterator e = containerList.keySet().iterator();
        String beanName;
        while (e.hasNext()) {
            beanName = (String) e.next();
            Container con = (Container) containerList.get(beanName);

            try {
                con.setEJBServer(server, beanName);
            } catch (Throwable ex) {
                if (logger.isLoggable(JeusMessage_EJB7._4951_LEVEL))
                    logger.logp(JeusMessage_EJB7._4951_LEVEL, "EJBModule",
                            "startService", JeusMessage_EJB7._4951,
                            new Object[]{beanName, moduleD.getModuleName()}, ex);
                throw new EJBServerException(JeusMessage_EJB7._4951,
                        new String[]{beanName, moduleD.getModuleName()}, ex);
            }

        }
        isRunning = true;
    }

    /**
     * Synchronized with suspend and passivate, so these passes over the containers do not
     * interleave.
     */
    public synchronized void resume() {
        if (!isRunning)
            return;
        for (Iterator e = containerList.values().iterator(); e.hasNext();)
            ((Container) e.next()).resume();
        if (logger.isLoggable(JeusMessage_EJB7._4952_LEVEL))
            logger.logp(JeusMessage_EJB7._4952_LEVEL, "EJBModule",
                    "resume", JeusMessage_EJB7._4952, moduleName);
    }

    public synchronized void suspend() {
        if (!isRunning)
            return;
        for (Iterator e = containerList.values().iterator(); e.hasNext();)
            ((Container) e.next()).suspend();
        if (logger.isLoggable(JeusMessage_EJB7._4953_LEVEL))
            logger.logp(JeusMessage_EJB7._4953_LEVEL, "EJBModule",
                    "suspend", JeusMessage_EJB7._4953, moduleName);
    }

    public synchronized void passivate() {
        if (!isRunning)
            return;
        Container con;
        for (Iterator e = containerList.values().iterator(); e.hasNext();) {
            con = (Container) e.next();

            // An undeployed container ends the whole pass, so containers after it in iteration
            // order are not passivated in this call.
            if (con.isUndeployed())
                return;

            // A failure in one container is logged, and the loop goes on with the next one.
            try {
                con.passivator();
            } catch (Throwable th) {
                if (logger.isLoggable(JeusMessage_EJB7._4954_LEVEL))
                    logger.logp(JeusMessage_EJB7._4954_LEVEL,
                            "EJBModule", "passivate", JeusMessage_EJB7._4954,
                            con.getContainerName(), th);
            }

        }
    }

    /**
     * True when at least one failed bean was recorded. setFailedBeanInfo must have been called
     * first, since the array is read without a null check.
     */
    public boolean isFailed() {
        return failedBeanInfos.length > 0;
    }

    public void setFailedBeanInfo(FailedBeanInfo[] failedBeanInfos) {
        this.failedBeanInfos = failedBeanInfos;
    }

    public FailedBeanInfo[] getFailedBeanInfo() {
        return failedBeanInfos;
    }

    public void setEJBModuleMBean(jeus.management.j2ee.EJBModule ejbModule) {
        ejbModuleMBean = ejbModule;
    }

    public jeus.management.j2ee.EJBModule getEJBModuleMBean() {
        return ejbModuleMBean;
    }

    public Object getModuleName(){
    	return moduleName;
    }
    
    /**
     * Returns the same map as getContainerList.
     */
    public Map getUndeployContainerList(){
    	return containerList;
    }


}
