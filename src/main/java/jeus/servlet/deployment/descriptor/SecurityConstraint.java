package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A security-constraint of web.xml, as far as the container needs it to tell which URL patterns
 * the descriptors already protect. The access rules themselves go to the security service as
 * policies.
 */
public class SecurityConstraint implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<WEBResource> webResources = new ArrayList<WEBResource>();

	public void addWEBResource(WEBResource webResource) {
		webResources.add(webResource);
	}

	public List<WEBResource> getWEBResourceCollection() {
		return webResources;
	}

	@Override
	public String toString() {
		return "SecurityConstraint" + webResources;
	}
}
