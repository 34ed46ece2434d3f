package jeus.servlet.property;

import jeus.servlet.engine.Context;
import jeus.servlet.loader.WebAppContextSwitch;

/**
 * Where the code finds the switches that apply to it: those of the web engine, or those of the
 * context the current thread works for.
 */
public class PropertyUtil {
	private static final ContainerProperties DEFAULT_CONTAINER_PROPERTIES = new ContainerProperties();

	private static volatile ContainerProperties containerProperties;

	private PropertyUtil() {
	}

	public static void setContainerProperties(ContainerProperties properties) {
		containerProperties = properties;
	}

	/**
	 * @return the properties of the web engine, or the defaults before the engine has set them
	 */
	public static WebProperties getContainerProperties() {
		ContainerProperties properties = containerProperties;
		return (properties == null) ? DEFAULT_CONTAINER_PROPERTIES : properties;
	}

	/**
	 * @return the properties of the context the current thread works for, or those of the web
	 *         engine outside a context
	 */
	public static WebProperties getContextPropertiesFromCurrentThread() {
		Context context = WebAppContextSwitch.getCurrentWebContext();
		if (context != null) {
			WebProperties properties = context.getContextProperties();
			if (properties != null) {
				return properties;
			}
		}
		return getContainerProperties();
	}
}
