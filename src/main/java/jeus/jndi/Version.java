package jeus.jndi;

import jeus.util.JeusVersion;

/**
 * The version that the console prints for the naming service.
 */
public class Version {

	public static final String version = " " + JeusVersion.getVersion();
}
