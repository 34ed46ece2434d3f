package jeus.jndi;

/**
 * The other name under which the naming service's initial context factory is configured.
 */
public class JEUSContextFactory extends JNSContextFactory {
}
