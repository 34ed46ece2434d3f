/*
 * Binds custom resources from the domain configuration into JNDI and gives each one a JNDIResource
 * MBean, tracked in jndiResourceMap by export name. startService reads the resource reference
 * names for this server, or for its cluster when clustered, and rebinds each matching domain
 * resource as a Reference carrying its properties. It then registers configuration listeners for
 * resource type and reference changes. bindCustomResource and unbindCustomResource add or remove
 * single bindings at runtime under the customResource permission and share the same map.
 * stopService removes the listeners and tries to unbind each tracked name.
 */
package jeus.server.service.internal;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.descriptor.jeusserver.CustomResourceDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.JNDIResource;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.config.CustomResourceRefsInClusterAddAndRemoveHandler;
import jeus.server.config.CustomResourceRefsInServerAddAndRemoveHandler;
import jeus.server.config.CustomResourceTypeAddAndRemoveHandler;
import jeus.server.config.Observer;
import jeus.server.config.ObserverFactory;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_Server;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.ResourceRefsType;

/**
 * CustomResource에 대해 JNDI를 등록한다.
 */
public class CustomResourceService extends JEUSService
		implements CustomResourceServiceMBean, JeusLifeCycleService {

	/**
	 * Stays null until makePermissions runs; both bind and unbind check it before touching JNDI.
	 */
	private ResourcePermission customResourcePermission;

	/**
	 * Eager single instance; createMBean registers through it whichever object receives the call.
	 */
	private static final CustomResourceService instance = new CustomResourceService();

	/**
	 * 현재 Service를 시작할 것인지 여부에 대해 가지고 있다.
	 */
	private boolean startOnBoot = true;

	/**
	 * 서비스 이름 문자열이다.
	 */
	private static final String ServiceName = "CustomResourceService";

	/**
	 * JNDIResource들을 핸들링 하기 위해서 가지고 있는 export 이름별 JNDIResource 맵
	 */
	private Map<String, JNDIResource> jndiResourceMap = new HashMap<String, JNDIResource>();

	/**
	 * Refs listener registered in startService, removed in stopService.
	 */
	private Observer<ResourceRefsType> refsHandler;

	public String getServiceName() {
		return ServiceName;
	}

	public static CustomResourceService getInstance() {
		return instance;
	}

	public void createMBean(String serverName, ObjectName parentObjectName)
			throws InstanceAlreadyExistsException {
		instance.createMBean(serverName, J2EE_TYPE, parentObjectName,
				parentKeyMap, ServiceName);
	}

	/**
	 * For example, parent permission name p and myNameString x give p.CustomResourceService.x,
	 * since getJeusType returns JEUS_TYPE.
	 */
	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);

		return parent.getPermissionName() + "." + getJeusType() + "." + myNameString;
	}

	protected void makePermissions() {
		// The base permissions are made first, then the customResource action is attached to the
		// same permissionName.
		super.makePermissions();
		customResourcePermission = PermissionMaker.makeResourcePermission(permissionName, "customResource");
	}

	public void startService() throws JeusException {
		try {
			// Both bind paths use these two naming environment settings, while the unbind paths
			// use a default InitialContext without them.
			Hashtable env = new Hashtable();
			env.put("jeus.jndi.jns.forcedbindings", "true");
			env.put("jeus.jndi.jns.replicatebindings", "false");

			InitialContext ctx = new InitialContext(env);
			JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance()
							.getDomainDescriptor();
			JEUSServerDescriptor serverDesc = JEUSConfigurationRoot.getInstance()
							.getServerDescriptor();

			List<String> customResourcesOnServer = null;

			// A clustered server takes its reference list from the cluster, otherwise from its own
			// server type; absent refs leave the list null, and then nothing is bound.
			if (serverDesc.isClustered()) {
				ResourceRefsType customResourceRefsType = serverDesc.getClusterType()
								.getCustomResourceRefs();

				if (customResourceRefsType != null) {
					customResourcesOnServer = customResourceRefsType.getName();
				}
			} else {
				ResourceRefsType customResourceRefsType = serverDesc.getServerType().getCustomResourceRefs();

				if (customResourceRefsType != null) {
					customResourcesOnServer = customResourceRefsType.getName();
				}
			}

			if (customResourcesOnServer != null
							&& !customResourcesOnServer.isEmpty()) {
				// Only domain resources whose export name is in the reference list get bound; with
				// refs [a] and domain resources a and b, only a is bound.
				for (CustomResourceDescriptor customResourceDesc : domainDesc
								.getCustomResources()) {
					if (customResourcesOnServer.contains(customResourceDesc
									.getExportName())) {
						Reference reference = new Reference(
										customResourceDesc.getResourceClassName(),
										customResourceDesc.getFactoryClassName(),
										null);
						Map<String, String> properties = customResourceDesc
										.getProperties();
						Set<Map.Entry<String, String>> propertySet = properties
										.entrySet();

						// Each property becomes a StringRefAddr whose address type is the property
						// key and whose content is the value.
						for (Map.Entry<String, String> entry : propertySet) {
							RefAddr refAddr = new StringRefAddr(entry.getKey(),
											entry.getValue());
							reference.add(refAddr);
						}

						// rebind replaces any binding already under that name, so leftover entries
						// do not make startup fail.
						ctx.rebind(customResourceDesc.getExportName(),
										reference);

						// If the MBean already exists, the binding stays but the name is not put
						// into the map, so stopService will not unbind it.
						try {
							JNDIResource jndiResource = (JNDIResource) JNDIResource
											.createMBean(
															customResourceDesc
																			.getExportName(),
															Server
																			.getObjectName(),
															customResourceDesc);

							if (jndiResource != null) {
								jndiResourceMap.put(customResourceDesc
										.getExportName(), jndiResource);
							}
						} catch (InstanceAlreadyExistsException iae) {
							// Nothing to do
						}
					}
				}
			}

			ServerContext serverCtx = JeusEnvironment.currentServerContext();

			// stopService removes this listener by asking ObserverFactory again with a new handler
			// of the same type.
			ConfigurationManagerAgentService
							.addDomainListener(ObserverFactory
									.getObserver(new CustomResourceTypeAddAndRemoveHandler()));

			// The refs listener is kept in refsHandler so stopService can remove that exact
			// object.
			if (serverDesc.isClustered()) {
				String clusterName = serverDesc.getClusterType().getName();

				refsHandler = new CustomResourceRefsInClusterAddAndRemoveHandler(
												clusterName);
				ConfigurationManagerAgentService
								.addDomainListener(refsHandler);
			} else {
				refsHandler = new CustomResourceRefsInServerAddAndRemoveHandler(
												serverCtx.getServerName());
				ConfigurationManagerAgentService
								.addDomainListener(refsHandler);
			}

		} catch (Exception e) {
			// Bindings and map entries made earlier in the loop remain; only this service's MBean
			// is destroyed before the wrapped exception is thrown.
			destroyMBean();
			throw new JeusServerException(JeusMessage_Server._725, e);
		}
	}

	public void stopService() throws JeusException {
		ConfigurationManagerAgentService
						.removeDomainListener(ObserverFactory
								.getObserver(new CustomResourceTypeAddAndRemoveHandler()));

		// The null check lets stopService run after a failed start or twice in a row.
		if (refsHandler != null) {
			ConfigurationManagerAgentService.removeDomainListener(refsHandler);
			refsHandler = null;
		}

		Set<String> resourceNames = jndiResourceMap.keySet();
		Iterator<String> iterator = resourceNames.iterator();

		// An entry is removed through the iterator only after its unbind succeeds, so a name whose
		// unbind throws stays in the map.
		while (iterator.hasNext()) {
			String exportName = iterator.next();

			try {
				InitialContext ctx = new InitialContext();
				ctx.unbind(exportName);

				JNDIResource jndiResource = jndiResourceMap.get(exportName);
				if (jndiResource != null) {
					jndiResource.destroyMBean();
				}

				iterator.remove();
			} catch (Exception namingException) {
				// Nothing to do
			}
		}
	}

	public ObjectName bindCustomResource(CustomResourceType customResourceType) {
		// Throws a runtime exception before any descriptor or binding is created.
		SecurityCommonService.checkPermissionWithRuntimeException(customResourcePermission);

		JNDIResource jndiResource = null;
		String boundName = null;

		try {
			CustomResourceDescriptor customResourceDesc = new CustomResourceDescriptor();

			// Only non-null fields are copied; unlike startService, no property addresses are
			// added to the Reference.
			if (customResourceType.getExportName() != null) {
				customResourceDesc.setExportName(customResourceType.getExportName());
			}

			if (customResourceType.getResourceClassName() != null) {
				customResourceDesc.setResourceClassName(customResourceType.getResourceClassName());
			}

			if (customResourceType.getFactoryClassName() != null) {
				customResourceDesc.setFactoryClassName(customResourceType.getFactoryClassName());
			}

			Hashtable env = new Hashtable();
			env.put("jeus.jndi.jns.forcedbindings", "true");
			env.put("jeus.jndi.jns.replicatebindings", "false");

			InitialContext ctx = new InitialContext(env);

			Reference reference = new Reference(
							customResourceDesc.getResourceClassName(),
							customResourceDesc.getFactoryClassName(), null);

			ctx.rebind(customResourceType.getExportName(), reference);
			// Set only after rebind succeeds, so the rollback below unbinds only a name this call
			// bound.
			boundName = customResourceType.getExportName();

			try {
				jndiResource = (JNDIResource) JNDIResource.createMBean(
								customResourceDesc.getExportName(),
								Server.getObjectName(), customResourceDesc);

				if (jndiResource != null) {
					jndiResourceMap.put(customResourceType.getExportName(), jndiResource);
				}

			} catch (InstanceAlreadyExistsException iae) {
				// Nothing to do
			}
		} catch (Throwable t) {
			// Any failure, including Errors, turns into a null result; a binding already made is
			// undone.
			if (boundName != null) {
				try {
					new InitialContext().unbind(boundName);
				} catch (Exception e) {
					// Nothing to do
				}
			}
			return null;
		}

		// Null also when the MBean already existed or createMBean returned null, even though the
		// JNDI binding remains.
		return jndiResource != null ? jndiResource.getObjectName() : null;
	}

	public void unbindCustomResource(String exportName) throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(customResourcePermission);

		// If unbind throws, the exception propagates and the map entry and MBean are kept.
		InitialContext ctx = new InitialContext();
		ctx.unbind(exportName);

		// A name not bound by this service yields null here, so no MBean is destroyed.
		JNDIResource jndiResource = jndiResourceMap.remove(exportName);
		if (jndiResource != null) {
			jndiResource.destroyMBean();
		}
	}

	public String getJeusType() {
		return JEUS_TYPE;
	}

	/**
	 * Defaults to true; the setter only stores the flag.
	 */
	public boolean isStartOnBoot() {
		return startOnBoot;
	}

	public void setStartOnBoot(boolean start) {
		this.startOnBoot = start;
	}
}
