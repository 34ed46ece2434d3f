/*
 * Presents one JAXR registry entry from the deployment descriptor as a management bean and answers
 * each getter straight from that entry. Its permission name joins the parent bean's permission
 * name, ".JAXRResource" and this bean's name with no separator between the last two. For example,
 * parent "p" and name "r" give "p.JAXRResourcer". The static factories either create the bean
 * under its parent or recreate it.
 */
package jeus.management.j2ee;

import java.util.List;
import java.util.Properties;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXManagerException;
import jeus.xml.binding.jeusDD.JaxrEntryType;
import jeus.xml.binding.jeusDD.JaxrPropertyType;

public class JAXRResource extends J2EEResource implements JAXRResourceMBean {
	private JaxrEntryType jaxrEntry;

	public JAXRResource(ObjectName pParent, Object jaxrEntry) {
		super(pParent);
		// The target must be a JaxrEntryType, or the cast throws ClassCastException.
		this.jaxrEntry = (JaxrEntryType) jaxrEntry;
	}

	protected String initPermissionName() throws JMXManagerException {
		J2EEManagedObjectMBean module = ClientSideJMXUtility.getProxy(mbs,
				parentObjectName, J2EEManagedObjectMBean.class, false);
		return new StringBuilder().append(module.getPermissionName()).append(".").append("JAXRResource")
				.append(myNameString).toString();
	}

	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		JAXRResource mo = new JAXRResource(parent, target);
		return mo.createMBean(mBeanName, "JAXRResource", parent, parentKeyMap, null);
	}

	public static J2EEManagedObject reCreateMBean(String mBeanName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		// Same as createMBean, except it goes through the parent's reCreateMBean path.
		JAXRResource mo = new JAXRResource(parent, target);
		return mo.reCreateMBean(mBeanName, "JAXRResource", parent, parentKeyMap, null);
	}

	@Override
	public String getQueryManagerURL() {
		return jaxrEntry.getQueryManagerURL();
	}

	@Override
	public String getLifeCycleManagerURL() {
		return jaxrEntry.getLifeCycleManagerURL();
	}

	@Override
	public String getAuthenticationMethod() {
		return jaxrEntry.getAuthenticationMethod();
	}

	@Override
	public Properties getJaxrProperty() {
		// Builds a new Properties object on each call. A null property list gives an empty result,
		// and a later entry with the same name overwrites an earlier one. Properties rejects a
		// null name or value with NullPointerException.
		Properties confProps = new Properties();

		if (jaxrEntry.getJaxrProperty() != null) {
			List jaxrProperties = jaxrEntry.getJaxrProperty();

			for (int i = 0; i < jaxrProperties.size(); i++) {
				JaxrPropertyType jaxrProperty = (JaxrPropertyType) jaxrProperties.get(i);
				confProps.put(jaxrProperty.getName(), jaxrProperty.getValue());
			}
		}

		return confProps;
	}
}
