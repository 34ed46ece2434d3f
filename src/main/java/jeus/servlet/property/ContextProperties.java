package jeus.servlet.property;

import java.util.Map;

/**
 * The switches of one context: the properties of its virtual host with those of jeus-web-dd.xml
 * laid over them.
 */
public class ContextProperties extends WebProperties {

	/** the context always gets the standalone session manager, never a distributed one */
	public final Property<Boolean> FORCE_STANDARD_SESSION_MANAGER = booleanProperty("FORCE_STANDARD_SESSION_MANAGER", false);
	/** JSPs are compiled with self-closing custom tags ignored */
	public final Property<Boolean> JSP_DISABLE_SELF_CLOSING = booleanProperty("JSP_DISABLE_SELF_CLOSING", false);
	/** the context attributes are kept serialized across a reload */
	public final Property<Boolean> PERSISTENT_CONTEXT_ATTRIBUTE = booleanProperty("PERSISTENT_CONTEXT_ATTRIBUTE", false);
	/** the ServletContainerInitializers of the libraries are looked up and run */
	public final Property<Boolean> SCAN_SERVLET_CONTAINER_INITIALIZERS = booleanProperty("SCAN_SERVLET_CONTAINER_INITIALIZERS", true);
	/** the module is deployed as metadata-complete whatever its web.xml says */
	public final Property<Boolean> USE_METADATA_COMPLETE_DEPLOY = booleanProperty("USE_METADATA_COMPLETE_DEPLOY", false);

	/**
	 * @param inherited the raw properties of the virtual host, or null
	 */
	public ContextProperties(Map<String, String> inherited) {
		super(inherited);
	}
}
