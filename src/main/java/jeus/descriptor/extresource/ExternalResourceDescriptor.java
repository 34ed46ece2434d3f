/*
 * Builds one descriptor for each configured external resource from its binding type, copying the
 * name, the bootstrap class and the key/value properties. The bootstrapper is attached later
 * through its setter. Because that field is transient, a deserialized descriptor has no
 * bootstrapper until it is set again.
 */
package jeus.descriptor.extresource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jeus.external.ResourceBootstrapper;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.PropertyType;

/**
 * An external resource: the class that bootstraps it, its properties and, once bound, the
 * bootstrapper running it.
 */
public class ExternalResourceDescriptor implements Serializable {
	private static final long serialVersionUID = 4462417306557961093L;

	private String name;

	private String className;

	private Properties properties = new Properties();

	private transient ResourceBootstrapper resourceBootstrapper;

	/**
	 * One descriptor for each configured resource.
	 */
	public static List<ExternalResourceDescriptor> getDescriptors(List<ExternalResourceType> types) {
		List<ExternalResourceDescriptor> list = new ArrayList<ExternalResourceDescriptor>();
		for (ExternalResourceType type : types) {
			ExternalResourceDescriptor desc = new ExternalResourceDescriptor();
			desc.setName(type.getName());
			desc.setClassName(type.getClassName());
			Map<String, String> properties = new Hashtable<String, String>();
			for (PropertyType property : type.getProperty()) {
				// Hashtable rejects a null key or value with a NullPointerException. A repeated
				// key keeps its last value.
				properties.put(property.getKey(), property.getValue());
			}
			desc.setProperties(properties);
			list.add(desc);
		}
		return list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * The properties, as the bootstrapper takes them.
	 */
	public Properties getProperties() {
		// Returns the stored object itself, so changes made through it change this descriptor.
		return properties;
	}

	public void setProperties(Map<String, String> properties) {
		// Copying into a new Properties means later changes to the caller's map do not reach this
		// descriptor.
		Properties copy = new Properties();
		copy.putAll(properties);
		this.properties = copy;
	}

	public ResourceBootstrapper getResourceBootstrapper() {
		return resourceBootstrapper;
	}

	public void setResourcebootstrapper(ResourceBootstrapper resourceBootstrapper) {
		this.resourceBootstrapper = resourceBootstrapper;
	}
}
