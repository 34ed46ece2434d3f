package jeus.deploy.deployer;

import javax.servlet.http.HttpSessionListener;

/**
 * Counts the sessions of a web module that a newer version replaces, and tells its undeployer
 * when the last one is gone.
 */
public interface AbstractGracefulRedeploymentHttpSessionListener extends HttpSessionListener {
	int getCurrentSessionCount();

	void setGracefulUndeployer(GracefulUndeployer gracefulUndeployer);
}
