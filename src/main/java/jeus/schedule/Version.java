package jeus.schedule;

import jeus.util.JeusVersion;

/**
 * The version line that the console prints for the scheduler.
 */
public class Version {

	public static final String version = "JEUS Scheduler version " + JeusVersion.getVersion();
}
