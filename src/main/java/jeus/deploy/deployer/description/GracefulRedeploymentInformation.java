package jeus.deploy.deployer.description;

import java.io.Serializable;

/**
 * How an application is redeployed next to the version it replaces. The new version gets an
 * application index that tells its modules and MBeans apart from the old version's, and the
 * time it was packaged.
 */
public class GracefulRedeploymentInformation implements Serializable {
	private static final long serialVersionUID = -4981287126044612319L;

	private final boolean gracefulRedeploymentSupported;

	private final String applicationIndex;

	private final String applicationPackagedTime;

	/**
	 * @param applicationIndex null when the application is deployed the normal way
	 */
	public GracefulRedeploymentInformation(boolean gracefulRedeploymentSupported, String applicationIndex,
			String applicationPackagedTime) {
		this.gracefulRedeploymentSupported = gracefulRedeploymentSupported;
		this.applicationIndex = applicationIndex;
		this.applicationPackagedTime = applicationPackagedTime;
	}

	public boolean isGracefulRedeploymentSupported() {
		return gracefulRedeploymentSupported;
	}

	public String getApplicationIndex() {
		return applicationIndex;
	}

	public String getApplicationPackagedTime() {
		return applicationPackagedTime;
	}
}
