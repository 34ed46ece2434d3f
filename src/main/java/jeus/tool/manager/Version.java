package jeus.tool.manager;

import jeus.util.JeusVersion;

/**
 * The version that the console prints for the tools.
 */
public class Version {

	public static final String version = "version " + JeusVersion.getVersion();
}
