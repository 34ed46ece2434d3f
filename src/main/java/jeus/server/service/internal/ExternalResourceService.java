/*
 * Binds external resources named in the domain descriptor when the service starts, and lets a
 * management client bind one more JMS source later. startService binds every JMS source
 * descriptor, then, if the descriptor carries a TmaxSourceType section, each TmaxType,
 * TmaxClusterType and JtmaxType entry, all under this service's object name, and only then starts
 * the service tree. Any bind failure aborts startup with a JeusServerException. bindMQ is guarded
 * by a permission that makePermissions builds, and it reports failure only through a null result.
 */
package jeus.server.service.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.bind.JMSSourceDescriptorJB;
import jeus.descriptor.bind.TmaxClusterDescriptorJB;
import jeus.descriptor.bind.TmaxDescriptorJB;
import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.descriptor.extresource.JtmaxDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.ExtResourceBinder;
import jeus.server.JMSSourceBinder;
import jeus.server.JeusServerException;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.message.JeusMessage_Server;
import jeus.xml.binding.jeusDD.JmsSourceType;
import jeus.xml.binding.jeusDD.JtmaxType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.TmaxClusterType;
import jeus.xml.binding.jeusDD.TmaxSourceType;
import jeus.xml.binding.jeusDD.TmaxType;

/**
 * This external resource service binds external resources
 * such as JMS sources of other JMS products.
 */
public class ExternalResourceService extends JEUSService implements ExternalResourceServiceMBean, JeusLifeCycleService {
    /**
     * Built in makePermissions from permissionName; bindMQ checks the calling code subject against
     * it before binding.
     */
    private ResourcePermission externalResourcePermission;
    /**
     * The single shared instance; createMBean registers through it rather than through the
     * receiver.
     */
    private static final ExternalResourceService instance = new ExternalResourceService();
    /**
     * Read by isStartOnBoot; true until setStartOnBoot changes it.
     */
    private boolean startOnBoot = true;

    private static final String ServiceName = "ExternalResourceService";
    @Override
	public String getServiceName() {
        return ServiceName;
    }

    public static ExternalResourceService getInstance() {
        return instance;
    }

    /**
     * Uses the J2EE_TYPE, parentKeyMap and JEUS_TYPE constants of the MBean interface, so every
     * caller registers the same singleton.
     */
    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException {
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected void makePermissions() {
        super.makePermissions();
        externalResourcePermission = PermissionMaker.makeResourcePermission(permissionName, "externalResource");
    }

    protected String initPermissionName() throws JMXManagerException {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
        // Example: a parent permission name "P" gives "P.ExternalResourceService." followed by
        // myNameString, because getJeusType returns JEUS_TYPE.
        return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
    }

    public void startService() throws JeusServerException {
        JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance().getDomainDescriptor();

        //rebind all jms source
        for(JMSSourceDescriptor jmsSourceDescriptor: domainDesc.getJmsResources()){
        	// The first failing JMS source stops the loop and the whole start; sources bound
        	// before it are not unbound here.
        	try {
	        	ExtResourceBinder.bind(jmsSourceDescriptor, getObjectName());
			} catch (Exception ex) {
				throw new JeusServerException(JeusMessage_Server._166, ex);
			}
        }

        // the tmax sources: the single sources first, the clusters then group the bound ones; then
        // the Jtmax listeners
        ResourcesType resources = domainDesc.getDomainType().getResources();
        // Each optional level of the descriptor path is tested, so a descriptor without resources,
        // an external source or a tmax source section skips this block.
        if (resources != null && resources.isSetExternalSource() && resources.getExternalSource().isSetTmaxSource()) {
            TmaxSourceType tmaxSource = resources.getExternalSource().getTmaxSource();
            try {
                for (TmaxType tmax : tmaxSource.getTmax()) {
                    ExtResourceBinder.bind(TmaxDescriptorJB.getTmaxDescriptor(tmax), getObjectName());
                }
                for (TmaxClusterType cluster : tmaxSource.getTmaxCluster()) {
                    ExtResourceBinder.bind(TmaxClusterDescriptorJB.getTmaxDescriptor(cluster), getObjectName());
                }
                for (JtmaxType jtmax : tmaxSource.getJtmax()) {
                    ExtResourceBinder.bind(new JtmaxDescriptor(jtmax), getObjectName());
                }
            } catch (Exception ex) {
                // A single exception from any of the three loops ends all of them and fails
                // startup with the same message as a JMS source failure.
                throw new JeusServerException(JeusMessage_Server._166, ex);
            }
        }

        //Start Recursive
        try {
            // Reached only after every binding succeeded; a failure is rethrown with the cause's
            // text as its message.
            startRecursive();
        } catch (Exception e) {
            throw new JeusServerException(e.toString(), e);
        }
    }

    public void stopService() throws JeusServerException {
    	try {
            stop();
    	} catch (Exception e){
    		// Only the text of the cause is kept here, whereas startService also passes the cause
    		// itself.
    		throw new JeusServerException(e.toString());
    	}
    }

    public ObjectName bindMQ(JmsSourceType mqType) {
    	// This check runs before the try, so if it throws, neither the warning log nor the logout
    	// in the finally block runs.
    	SecurityCommonService.checkPermissionWithCodeSubject(externalResourcePermission);
        ObjectName objectName = null;
        try {
            JMSSourceDescriptor ibmDesc = JMSSourceDescriptorJB.getJMSDescriptor(mqType);
            // The MBean is recreated only when the binder reports a bind; a false result leaves
            // objectName null.
            if (JMSSourceBinder.bind(ibmDesc)) {
                MQExtResourceService reCreatedExtRS = MQExtResourceService.reCreateMBean(ibmDesc.getExportName(), getObjectName(), ibmDesc);
                objectName = reCreatedExtRS.getObjectName();
            }
        } catch (Throwable t) {
            Logger.getLogger(ExternalResourceService.class.getName()).log(Level.WARNING, "Failed to bind JMS source", t);
        } finally {
        	// Runs after both success and a swallowed failure.
        	SecurityCommonService.logoutWithRuntimeException();
        }

        // Any Throwable is logged and swallowed, so null is the caller's only sign of failure or a
        // false bind.
        return objectName;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        this.startOnBoot = start;
    }

    /**
     * Also feeds initPermissionName, which makes it part of the permission name.
     */
    public String getJeusType() {
        return JEUS_TYPE;
    }
}
