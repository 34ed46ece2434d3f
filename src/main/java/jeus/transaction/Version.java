package jeus.transaction;

import jeus.util.JeusVersion;

/**
 * The version line that the console prints for the transaction manager.
 */
public class Version {

	public static final String version = "JEUS Transaction Manager version " + JeusVersion.getVersion();
}
