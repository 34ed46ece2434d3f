package jeus.deploy.util;

import java.io.File;

import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

/**
 * Helpers of the deployment service.
 */
public class Utils {
	/**
	 * Whether the application is in staging mode: installed into the domain's application
	 * directory, so that its servers are sent a copy of it instead of reading it where it was
	 * deployed from.
	 */
	public static boolean isStagingApplication(String applicationId) {
		DomainContext domain = JeusEnvironment.currentDomain();
		return domain != null && new File(domain.getAppDirPath(), applicationId).isDirectory();
	}
}
