package jeus.servlet.engine;

import jeus.deploy.deployer.GracefulUndeployer;

/**
 * Undeploys the old context of a web module redeployed gracefully, once its requests and
 * sessions are done or its time is up.
 */
public class WebModuleGracefulUndeployer extends GracefulUndeployer {

	/**
	 * @param timeoutSec how long the old context may serve, in seconds; 0 for until it is done
	 */
	public WebModuleGracefulUndeployer(Context oldContext, int timeoutSec) {
		super(oldContext.getWebModuleDeployer(), timeoutSec);
	}
}
