package jeus.descriptor.sessioncluster;

import java.io.Serializable;

import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.SessionClusterType;

/**
 * The domain-wide session cluster.
 */
public class SessionClusterDescriptor implements Serializable {
	private static final long serialVersionUID = -5104773431602437412L;

	private final SessionClusterType sessionClusterType;

	public SessionClusterDescriptor(SessionClusterType sessionClusterType) {
		this.sessionClusterType = sessionClusterType;
	}

	/**
	 * The application that hosts the session cluster where the domain needs one deployed. The
	 * session cluster of this configuration names no such application, so there is none.
	 */
	public DeployedApplicationType getDummyApplicationType() {
		return null;
	}
}
