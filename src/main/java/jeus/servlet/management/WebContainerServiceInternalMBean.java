package jeus.servlet.management;

import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.util.JeusException;

/**
 * The domain-wide web container service, with the configuration views it adds to the web
 * container operations.
 */
public interface WebContainerServiceInternalMBean extends WebContainerServiceMBean {
	/** The web engine configuration of the server. */
	String getConfiguration(String targetName) throws JeusException;

	/** The session configuration of the web engine of the server. */
	String getSessionConfiguration(String targetName) throws JeusException;
}
