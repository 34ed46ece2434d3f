package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A custom resource bound in the naming server as a Reference: the class of the resource, the
 * factory that makes it and the properties handed to the factory.
 */
public class CustomResourceDescriptor implements Serializable {
	private static final long serialVersionUID = 8213046227419538514L;

	private String exportName;

	private String resourceClassName;

	private String factoryClassName;

	private final Map<String, String> properties = new HashMap<String, String>();

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public String getResourceClassName() {
		return resourceClassName;
	}

	public void setResourceClassName(String resourceClassName) {
		this.resourceClassName = resourceClassName;
	}

	public String getFactoryClassName() {
		return factoryClassName;
	}

	public void setFactoryClassName(String factoryClassName) {
		this.factoryClassName = factoryClassName;
	}

	public Map<String, String> getProperties() {
		return properties;
	}
}
