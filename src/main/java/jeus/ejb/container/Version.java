package jeus.ejb.container;

import jeus.util.JeusVersion;

/**
 * The version that the console prints for the EJB engine.
 */
public class Version {

	public static final String version = "JEUS EJB Engine version " + JeusVersion.getVersion();
}
