package jeus.server.service;

import java.util.List;

import jeus.server.service.internal.ServerExternalResourceService;
import jeus.xml.binding.jeusDD.ExternalResourceType;

/**
 * Binds an engine container's external resources in naming and destroys them again, through the
 * server's external resource service.
 */
public class ExternalResourceHandler {
	public void bindResources(List<ExternalResourceType> resources) {
		for (ExternalResourceType resource : resources) {
			ServerExternalResourceService.getInstance().bindResourceToServer(resource);
		}
	}

	public void destroyResources() {
		ServerExternalResourceService.getInstance().destroyResources();
	}
}
