/*
 * Holds the containers of one deployed EJB module, keyed by bean name. It drives their start,
 * suspend, resume and passivation, and registers a managed object for each bean. setContainerList
 * must come before startService and registerBeanMBeans. startService binds every container to the
 * server and marks the module running, and the other lifecycle calls do nothing before that.
 * registerBeanMBeans also needs the module MBean, set through setEJBModuleMBean beforehand.
 */
package jeus.ejb.ejbserver;

import java.util.Iterator;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.ejb.container.Container;
import jeus.ejb.container.MessageDrivenContainer;
import jeus.ejb.container.StatefulSessionContainer;
import jeus.ejb.container.StatelessSessionContainer;
import jeus.management.j2ee.EJB;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB7;
import jeus.xml.binding.ejbHelper.ModulePair;

public final class EJBModuleEntry {

	private static final JeusLogger logger = 
		(JeusLogger)JeusLogger.getLogger("jeus.ejb.ejbserver.EJBModuleEntry");
		
	private ModulePair moduleD;
	private Map containerList;
	private EJBServer server;
	private String moduleName;
	private boolean isRunning;
	private FailedBeanInfo[] failedBeanInfos;
	private jeus.management.j2ee.EJBModule ejbModuleMBean;
	
	public EJBModuleEntry(ModulePair moduleD, EJBServer server) {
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
	 * The first container that fails to bind aborts the start: earlier containers stay bound,
	 * later ones are skipped, and isRunning stays false.
	 */
	public void startService() throws EJBServerException {
		Iterator e = containerList.keySet().iterator();
		String beanName;
		while (e.hasNext()) {
			beanName = (String) e.next();
			Container con = (Container) containerList.get(beanName);

			try {
				con.setEJBServer(server, beanName);
			} catch(Throwable ex) {			    
				if(logger.isLoggable(JeusMessage_EJB7._4951_LEVEL))
					logger.logp(JeusMessage_EJB7._4951_LEVEL, "EJBModule",
					   "startService", JeusMessage_EJB7._4951, 
					   new Object[]{beanName, moduleD.getModuleName()}, ex);
				throw new EJBServerException(JeusMessage_EJB7._4951, 
				   new String[]{beanName, moduleD.getModuleName()}, ex);
			}
			
		}
		isRunning = true;
	}


	public synchronized void resume() {
		if (!isRunning)
			return;
		for (Iterator e = containerList.values().iterator(); e.hasNext(); )
			((Container)e.next()).resume();
		if(logger.isLoggable(JeusMessage_EJB7._4952_LEVEL))
			logger.logp(JeusMessage_EJB7._4952_LEVEL, "EJBModule",
			   "resume", JeusMessage_EJB7._4952, moduleName);
	}


	public synchronized void suspend() {
		if (!isRunning)
			return;
		for (Iterator e = containerList.values().iterator(); e.hasNext(); )
			((Container)e.next()).suspend();
		if(logger.isLoggable(JeusMessage_EJB7._4953_LEVEL))
			logger.logp(JeusMessage_EJB7._4953_LEVEL, "EJBModule",
			   "suspend", JeusMessage_EJB7._4953, moduleName);
	}


	/**
	 * Stops at the first undeployed container without passivating the ones after it; a failure in
	 * any other container is only logged.
	 */
	public synchronized void passivate() {
		if (!isRunning)
			return;
		Container con;
		for (Iterator e = containerList.values().iterator(); e.hasNext(); ) {
			con = (Container) e.next();
			
			if(con.isUndeployed())
				return;
			
			try {
				con.passivator();
			} catch(Throwable th) {
				if(logger.isLoggable(JeusMessage_EJB7._4954_LEVEL))
					logger.logp(JeusMessage_EJB7._4954_LEVEL,
					   "EJBModule", "passivate", JeusMessage_EJB7._4954, 
					   con.getContainerName(), th);
			}
			
		}
	}


    /**
     * True when at least one failed bean was recorded; setFailedBeanInfo must have been called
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

	/**
	 * Registers the managed object of each bean under the module's MBean, typed by the kind of
	 * bean, and hands it to the bean's container, which keeps its statistics in it. Without the
	 * module's MBean nothing is registered.
	 */
	public void registerBeanMBeans() throws InstanceAlreadyExistsException {
		if (ejbModuleMBean == null)
			return;
		ObjectName module = ejbModuleMBean.getObjectName();
		for (Iterator e = containerList.keySet().iterator(); e.hasNext(); ) {
			String beanName = (String) e.next();
			Container con = (Container) containerList.get(beanName);
			// The type follows the container class, checked in the order shown. A
			// MessageDrivenContainer yields MessageDrivenBean, and any container that is none of
			// the three listed kinds is registered as EntityBean.
			String type = con instanceof StatelessSessionContainer ? "StatelessSessionBean"
					: con instanceof StatefulSessionContainer ? "StatefulSessionBean"
					: con instanceof MessageDrivenContainer ? "MessageDrivenBean" : "EntityBean";
			EJB mo = new BeanMBean(module);
			// An exception here propagates out of the loop, so beans handled before it stay
			// registered and given to their containers, and later beans are skipped.
			mo.createMBean(beanName, type, module, BEAN_PARENT_KEYS, null);
			con.setBeanModel(mo);
		}
	}

	/**
	 * Key names passed to createMBean for every bean of the module.
	 */
	private static final String[] BEAN_PARENT_KEYS = { "J2EEServer", "J2EEApplication", "EJBModule" };

	/**
	 * The managed object of one bean of the module.
	 */
	private static final class BeanMBean extends EJB {
		BeanMBean(ObjectName module) {
			super(module);
		}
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
