package jeus.deploy;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import jeus.util.JeusVersion;

/**
 * The JSR-88 entry of the deployment tools: it makes the deployment managers of the URIs that
 * start with "deployer:Jeus:". A tool finds it through the
 * J2EE-DeploymentFactory-Implementation-Class attribute of the jar's manifest.
 */
public class JeusDeploymentFactory implements DeploymentFactory {
	private static final String DEPLOY_URI = "deployer:Jeus:";

	@Override
	public boolean handlesURI(String uri) {
		return uri != null && uri.startsWith(DEPLOY_URI);
	}

	@Override
	public DeploymentManager getDeploymentManager(String uri, String username, String password)
			throws DeploymentManagerCreationException {
		if (!handlesURI(uri)) {
			throw new DeploymentManagerCreationException(uri);
		}
		return new JeusDeploymentManager(uri, username, password);
	}

	@Override
	public DeploymentManager getDisconnectedDeploymentManager(String uri) throws DeploymentManagerCreationException {
		return new JeusDeploymentManager(uri);
	}

	@Override
	public String getDisplayName() {
		return getClass().getSimpleName();
	}

	@Override
	public String getProductVersion() {
		return JeusVersion.getVersion();
	}
}
