/*
 * Holds the reference lists as public fields that callers set directly.
 * EnvironmentDescriptorProcessor.process reads every list except dataSourceList and skips each one
 * left null.
 */
package jeus.container.namingenv;

import java.util.List;

import jeus.xml.binding.j2ee.DataSourceType;
import jeus.xml.binding.j2ee.EjbLocalRefType;
import jeus.xml.binding.j2ee.EjbRefType;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.j2ee.LifecycleCallbackType;
import jeus.xml.binding.j2ee.MessageDestinationRefType;
import jeus.xml.binding.j2ee.PersistenceContextRefType;
import jeus.xml.binding.j2ee.PersistenceUnitRefType;
import jeus.xml.binding.j2ee.ResourceEnvRefType;
import jeus.xml.binding.j2ee.ResourceRefType;
import jeus.xml.binding.j2ee.ServiceRefType;

/**
 * The environment declarations of a component's standard deployment descriptor, as the
 * EnvironmentDescriptorProcessor reads them; any list may be null.
 */
public class JndiEnvironmentRefsGroup {
	public List<EnvEntryType> simpleEnvEntryList;
	public List<EjbRefType> ejbRefList;
	public List<EjbLocalRefType> ejbLocalRefList;
	/**
	 * Each service-ref element is stored whole in its entry's serviceRef.
	 */
	public List<ServiceRefType> serviceRefList;
	public List<ResourceRefType> resourceRefList;
	public List<ResourceEnvRefType> resourceEnvRefList;
	public List<MessageDestinationRefType> messageDestinationRefList;
	public List<PersistenceContextRefType> persistenceContextRefList;
	public List<PersistenceUnitRefType> persistenceUnitRefList;
	/**
	 * Read only after all the reference lists, and turned into callbacks keyed by class name.
	 */
	public List<LifecycleCallbackType> postConstructList;
	public List<LifecycleCallbackType> preDestroyList;
	public List<DataSourceType> dataSourceList;
}
