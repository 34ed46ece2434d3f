/*
 * Keeps this server's registry of external resources, mapping each resource name to its
 * descriptor, and the descriptor holds the live bootstrapper. To bind a resource, the code loads
 * the class named in its descriptor as a ResourceBootstrapper, gives it the properties and lets it
 * initialize itself in a JNDI context. startService binds the server's own resources, then the
 * domain resources that the server or its cluster refers to, and then registers domain listeners
 * for resource type changes and reference changes. Later changes go through bindResourceToServer,
 * modifyExternalResource and unbindResourceFromServer. stopService removes the listeners, destroys
 * every resource and unregisters the MBean. Every public registry operation checks the permission
 * built in makePermissions.
 */
package jeus.server.service.internal;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.extresource.ExternalResourceDescriptor;
import jeus.external.ExternalResourceException;
import jeus.external.InvalidPropertyException;
import jeus.external.ResourceBootstrapper;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.config.ExternalResourceRefsInClusterAddAndRemoveHandler;
import jeus.server.config.ExternalResourceRefsInServerAddAndRemoveHandler;
import jeus.server.config.ExternalResourceTypeAddAndRemoveHandler;
import jeus.server.config.Observer;
import jeus.server.config.ObserverFactory;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ResourceRefsType;

/**
 * Server has all external resources information here. JEUS Server can load an
 * external resource with this class.
 */
public class ServerExternalResourceService extends JEUSService implements
		ServerExternalServiceMBean, JeusLifeCycleService {
	/**
	 * Built in makePermissions from permissionName. Each public registry operation checks it at
	 * entry, so makePermissions must run before those operations are called.
	 */
	private ResourcePermission serverExternalResourcePermission;
	/**
	 * Shared instance returned by getInstance. createMBean registers the MBean through it rather
	 * than through the receiver.
	 */
	private static final ServerExternalResourceService instance = new ServerExternalResourceService();
	private boolean startOnBoot = true;
	private static final String SERVICE_NAME = "ServerExternalResourceService";
	private static final String BOOTSTRAPPER_KEY = "BOOTSTRAPPER";
	/**
	 * Concurrent map from resource name to descriptor, where each descriptor carries the
	 * bootstrapper that bound it. Server-own resources enter with put, so a later duplicate name
	 * replaces an earlier one. Referenced and added resources enter with putIfAbsent, so an
	 * existing name keeps its entry.
	 */
	private ConcurrentMap<String, ExternalResourceDescriptor> externalResourceMap = new ConcurrentHashMap<String, ExternalResourceDescriptor>();
	/**
	 * Kept so that stopService removes the same listener instance that startService added. It is
	 * null before start and after stop.
	 */
	private Observer<ResourceRefsType> refsHandler;

	public static ServerExternalResourceService getInstance() {
		return instance;
	}

	@Override
	public void createMBean(String srvName, ObjectName parent)
			throws InstanceAlreadyExistsException {
		// Registers with J2EE type "JeusService" and the fixed service name. The parent keys come
		// from the parentKeyMap constant inherited from the MBean interface.
		instance.createMBean(srvName, "JeusService", parent,
				parentKeyMap, SERVICE_NAME);
	}

	/**
	 * Joins three parts with dots: the parent MBean's permission name, this service's JEUS type
	 * and this MBean's name. The parent's name is read through a JMX proxy on the parent object
	 * name.
	 */
	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean parent = ClientSideJMXUtility
				.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class,
						false);
		return parent.getPermissionName() + "."
				+ this.getJeusType() + "."
				+ myNameString;
	}

	@Override
	protected void makePermissions() {
		super.makePermissions();
		// The resource permission is made from the permission name that the superclass step has
		// just produced.
		serverExternalResourcePermission = PermissionMaker.makeResourcePermission(permissionName, "serverExternalResourceService");
	}

	@Override
	public void startService() throws JeusException {

		JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance()
				.getDomainDescriptor();
		JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance()
				.getServerDescriptor();
		// The reference list comes from the cluster when the server is clustered, and from the
		// server entry otherwise. If any bind fails, the ExternalResourceException leaves
		// startService before any listener is added.
		bindResources(domainDesc.getExternalResources(),
				serverDesc.getExternalResources(),
				(serverDesc.isClustered() ? serverDesc.getClusterType()
						.getExternalResourceRefs() : serverDesc
						.getServerType().getExternalResourceRefs()));

		// domain listener
		ServerContext serverCtx = JeusEnvironment.currentServerContext();

		// One listener watches external resource types in the domain. stopService asks
		// ObserverFactory for the observer again with a new handler when it removes it.
		ConfigurationManagerAgentService
				.addDomainListener(ObserverFactory
						.getObserver(new ExternalResourceTypeAddAndRemoveHandler()));

		// The reference listener is keyed by the cluster name for a clustered server and by this
		// server's name otherwise.
		if (serverDesc.isClustered()) {
			String clusterName = serverDesc.getClusterType().getName();
			refsHandler = new ExternalResourceRefsInClusterAddAndRemoveHandler(
					clusterName);
			ConfigurationManagerAgentService
					.addDomainListener(refsHandler);

		} else {
			refsHandler = new ExternalResourceRefsInServerAddAndRemoveHandler(
					serverCtx.getServerName());
			ConfigurationManagerAgentService
					.addDomainListener(refsHandler);
		}

	}

	@Override
	public void stopService() throws JeusException {
		// remove domain listener
		ConfigurationManagerAgentService
				.removeDomainListener(ObserverFactory
						.getObserver(new ExternalResourceTypeAddAndRemoveHandler()));
		// This null check lets stopService run without a prior start, or run twice, without trying
		// to remove a listener that was never added.
		if (refsHandler != null) {
			ConfigurationManagerAgentService.removeDomainListener(refsHandler);
			refsHandler = null;
		}

		// Listeners are removed first, and destroyResources then empties the map. The MBean is
		// unregistered last.
		destroyResources();
		destroyMBean();
	}

	@Override
	public boolean isStartOnBoot() {
		return startOnBoot;
	}

	@Override
	public void setStartOnBoot(boolean start) {
		this.startOnBoot = start;
	}

	public String getServiceName() {
		return SERVICE_NAME;
	}

	/**
	 * bind to JNDI the server's own external resources and the domain
	 * resources referenced by the server or its cluster.
	 * 
	 * @param domainExternalResources
	 * @param serverExternalResources
	 * @param refsType
	 * @throws ExternalResourceException
	 */
	public void bindResources(
			List<ExternalResourceDescriptor> domainExternalResources,
			List<ExternalResourceDescriptor> serverExternalResources,
			ResourceRefsType refsType) throws ExternalResourceException {
		// Server-own resources are bound before referenced ones. A referenced domain resource that
		// shares a name with one of them is therefore skipped, and the server's own entry stays.
		SecurityCommonService.checkPermissionWithRuntimeException(serverExternalResourcePermission);
		for (ExternalResourceDescriptor serverExternalResourceDesc : serverExternalResources) {
			ResourceBootstrapper bootstrapper = bindExternalResource(serverExternalResourceDesc);
			serverExternalResourceDesc.setResourcebootstrapper(bootstrapper);
			this.externalResourceMap.put(serverExternalResourceDesc.getName(),
					serverExternalResourceDesc);
		}
		// When refsType is null or has no names set, only the server's own resources are bound.
		if (refsType != null && refsType.isSetName()) {
			// Indexes the domain resources by name so each reference is found by lookup. If two
			// domain descriptors share a name, the later one wins.
			ConcurrentMap<String, ExternalResourceDescriptor> domainResourceMap = new ConcurrentHashMap<String, ExternalResourceDescriptor>();
			for (ExternalResourceDescriptor externalResourceDescriptor : domainExternalResources) {
				domainResourceMap.put(externalResourceDescriptor.getName(),
						externalResourceDescriptor);
			}
			List<String> resourceRefIds = refsType.getName();

			// Each referenced domain resource is bound and initialized. A name already in the
			// map, such as a server-own resource, is skipped and its entry stays.
			for (String serverResoruceId : resourceRefIds) {
				ExternalResourceDescriptor serverResource = domainResourceMap
						.get(serverResoruceId);
				if (externalResourceMap.containsKey(serverResource.getName())) {
					continue;
				}

				ResourceBootstrapper bootstrapper = bindExternalResource(serverResource);
				serverResource.setResourcebootstrapper(bootstrapper);
				externalResourceMap.putIfAbsent(serverResource.getName(),
						serverResource);
			}

		}
	}

	/**
	 * Binds one resource described by XML configuration. If the name is already registered, the
	 * call returns at once without binding anything.
	 */
	public void bindResourceToServer(ExternalResourceType externalResourceType)
			throws ExternalResourceException {
		SecurityCommonService.checkPermissionWithRuntimeException(serverExternalResourcePermission);
		String name = externalResourceType.getName();
		if (externalResourceMap.containsKey(name)) {
			// already registered;
			return;
		}

		ExternalResourceDescriptor externalResourceDescriptor = new ExternalResourceDescriptor();
		externalResourceDescriptor.setName(name);
		externalResourceDescriptor.setClassName(externalResourceType
				.getClassName());
		List<PropertyType> propertyList = externalResourceType.getProperty();
		// Properties are copied into a Hashtable, so a repeated key keeps its last value. A
		// Hashtable also rejects null keys and null values with a NullPointerException.
		Map<String, String> properties = new Hashtable<String, String>();
		for (PropertyType property : propertyList) {
			properties.put(property.getKey(), property.getValue());
		}
		externalResourceDescriptor.setProperties(properties);
		ResourceBootstrapper bootstrapper = bindExternalResource(externalResourceDescriptor);
		externalResourceDescriptor.setResourcebootstrapper(bootstrapper);
		// Uses putIfAbsent, so an entry that was registered under the same name after the
		// containsKey check is not replaced.
		externalResourceMap.putIfAbsent(name, externalResourceDescriptor);
	}

	/**
	 * modify resource properties for MBean
	 * 
	 * @param name
	 * @param modifiedProperty
	 */
	public void modifyExternalResource(String name,
			ExternalResourceDescriptor modifiedProperty)
			throws InvalidPropertyException {
		SecurityCommonService.checkPermissionWithRuntimeException(serverExternalResourcePermission);
		// The bootstrapper receives the new properties first and then reconfigures its resources
		// in a fresh context. An InvalidPropertyException from modifyProperties propagates
		// unchanged. Any failure during reconfiguration is rethrown wrapped in a RuntimeException.
		ExternalResourceDescriptor resource = externalResourceMap.get(name);
		ResourceBootstrapper bootstrapper = resource.getResourceBootstrapper();
		bootstrapper.modifyProperties(modifiedProperty.getProperties());
		InitialContext ctx = null;
		try {
			ctx = makeResourceContext();
			bootstrapper.reconfigResources(ctx);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
				}
			}
		}
	}

	/**
	 * Returns null when no resource is registered under the name.
	 */
	public ExternalResourceDescriptor getExternalResource(String name) {
		SecurityCommonService.checkPermissionWithRuntimeException(serverExternalResourcePermission);
		return this.externalResourceMap.get(name);
	}

	/**
	 * unbind from JNDI with parameter resource name and close the resource.
	 * 
	 * @param name
	 * @see #bindExternalResource(ExternalResourceDescriptor)
	 */
	public void unbindResourceFromServer(String name) {
		SecurityCommonService.checkPermissionWithRuntimeException(serverExternalResourcePermission);
		// The entry is removed before the resource is destroyed. The name is therefore gone even
		// if destroying fails, and a second call with the same name returns early.
		ExternalResourceDescriptor externalResourceDesc = this.externalResourceMap
				.remove(name);
		if (externalResourceDesc == null) {
			return;
		}
		ResourceBootstrapper bootstrapper = externalResourceDesc
				.getResourceBootstrapper();
		InitialContext ctx = null;
		try {
			ctx = makeResourceContext();
			// Any exception from creating the context or destroying the resources is discarded.
			bootstrapper.destroyResources(ctx);
		} catch (Exception ex) {
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
				}
			}
		}
	}

	/**
	 * unbind all of resources from JNDI and close the resources.
	 */
	public void destroyResources() {
		SecurityCommonService.checkPermissionWithRuntimeException(serverExternalResourcePermission);
		InitialContext ctx = null;
		try {
			ctx = makeResourceContext();
			// All resources share one context, and one failure does not stop the rest. Entries
			// are then removed from the map. If the context cannot be made, nothing is destroyed
			// and no error is raised.
			for (ExternalResourceDescriptor resource : this.externalResourceMap.values()) {
				ResourceBootstrapper bootstrapper = resource
						.getResourceBootstrapper();
				try {
					bootstrapper.destroyResources(ctx);
				} catch (Exception ignore) {
				}
			}
			// The map is cleared only after the loop finishes, so a failure while creating the
			// context leaves every entry in place.
			this.externalResourceMap.clear();
		} catch (Exception e) {
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
				}
			}
		}
	}

	/**
	 * bind to JNDI with the resource descriptor.
	 * 
	 * @param externalResourceDesc
	 * @throws ExternalResourceException
	 */
	private ResourceBootstrapper bindExternalResource(
			ExternalResourceDescriptor externalResourceDesc)
			throws ExternalResourceException {
		// Loads the class through this class's own loader. The class must implement
		// ResourceBootstrapper and have an accessible no-argument constructor, because
		// Class.newInstance requires one.
		String name = externalResourceDesc.getClassName();
		InitialContext ctx = null;

		try {
			Class resourceClass = this.getClass().getClassLoader()
					.loadClass(name);

			ResourceBootstrapper bootstrapper = (ResourceBootstrapper) resourceClass
					.newInstance();
			bootstrapper.setProperties(externalResourceDesc.getProperties());
			ctx = makeResourceContext();

			// If initResources throws, the bootstrapper is discarded and the error is wrapped in
			// an ExternalResourceException. The context is closed in either case.
			bootstrapper.initResources(ctx);
			return bootstrapper;
		} catch (ClassNotFoundException e) {
			throw new ExternalResourceException("The class " + name
					+ " cannot be loaded for the external resource", e);
		} catch (Exception e) {
			// Every failure other than a missing class, including a failed cast, instantiation or
			// initialization, gets this general message with the cause attached.
			throw new ExternalResourceException("exception occured", e);
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
				}
			}
		}
	}

	/**
	 * @return a context to bind resources
	 * @throws NamingException
	 */
	private InitialContext makeResourceContext() throws NamingException {
		// Binding, reconfiguring and destroying each use a fresh context built with these two JEUS
		// naming properties. Each caller closes the context in its own finally block.
		Hashtable envs = new Hashtable();
		envs.put("jeus.jndi.jns.replicatebindings", "false");
		envs.put("jeus.jndi.jns.forcedbindings", "true");
		return new InitialContext(envs);
	}
}
