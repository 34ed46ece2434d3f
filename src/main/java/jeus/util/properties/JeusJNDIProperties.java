package jeus.util.properties;

public class JeusJNDIProperties extends JeusPropertyValues {
	/**
	 * Whether the naming service exports a remote context factory.
	 */
	public static final boolean USE_REMOTE_CONTEXT = getBooleanSystemProperty("jeus.jndi.remote-context", false);
}
