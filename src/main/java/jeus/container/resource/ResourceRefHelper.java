package jeus.container.resource;

import java.util.Properties;

import javax.annotation.Resource;

/**
 * Reads how a component uses a resource from the properties of the resource's reference, which its
 * resource-ref (or @Resource) sets: whether its connections may be shared and who signs on.
 */
public final class ResourceRefHelper {
	public static final String SHAREABLE = "jeus.resource.shareable";
	public static final String AUTH = "jeus.resource.auth";

	private ResourceRefHelper() {
	}

	/**
	 * Shareable unless the reference says otherwise.
	 */
	public static boolean fetchShareable(Properties properties) {
		return properties == null || !"false".equalsIgnoreCase(properties.getProperty(SHAREABLE));
	}

	/**
	 * The container signs on unless the reference says the application does.
	 */
	public static Resource.AuthenticationType fetchAppAuth(Properties properties) {
		return properties != null && "Application".equalsIgnoreCase(properties.getProperty(AUTH))
				? Resource.AuthenticationType.APPLICATION : Resource.AuthenticationType.CONTAINER;
	}
}
