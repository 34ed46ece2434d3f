package jeus.server.service.internal;

import java.util.List;

import jeus.descriptor.extresource.ExternalResourceDescriptor;
import jeus.external.ExternalResourceException;
import jeus.external.InvalidPropertyException;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ResourceRefsType;

/**
 * MBean interface of ServerExternalResourceService.
 */
public interface ServerExternalServiceMBean {
    String J2EE_TYPE = "JeusService";
	String JEUS_TYPE = "ServerExternalResourceService";
	/**
	 * Passed by createMBean as the parent key list, placing the MBean under a J2EEServer parent.
	 */
	String[] parentKeyMap = { "J2EEServer" };

	/**
	 * bind the resources to JNDI with the resource configuration.
	 * 
	 * @param domainExternalResources
	 * @param ServerExternalResources
	 * @param refsType
	 * @throws ExternalResourceException
	 */
	void bindResources(
			List<ExternalResourceDescriptor> domainExternalResources,
			List<ExternalResourceDescriptor> ServerExternalResources,
			ResourceRefsType refsType) throws ExternalResourceException;

	/**
	 * bind the resource to JNDI and register its resource descriptor
	 * in the server.
	 * 
	 * @param externalResourceType
	 * @throws ExternalResourceException
	 */
	void bindResourceToServer(ExternalResourceType externalResourceType)
			throws ExternalResourceException;

	/**
	 * modify the resource properties for MBean
	 * 
	 * @param name
	 * @param modifiedProperty
	 */
	void modifyExternalResource(String name,
			ExternalResourceDescriptor modifiedProperty)
			throws InvalidPropertyException;

	/**
	 * get the resource configuration bound to JNDI from Server
	 * 
	 * @param name
	 * @return the resource descriptor, or null if none is bound under the name
	 */
	ExternalResourceDescriptor getExternalResource(String name);

	/**
	 * unbind the resource from JNDI and destroy the resource.
	 * 
	 * @param name
	 */
	void unbindResourceFromServer(String name);

	/**
	 * destroy all of resources bound to JNDI for Server.
	 */
	void destroyResources();
}
