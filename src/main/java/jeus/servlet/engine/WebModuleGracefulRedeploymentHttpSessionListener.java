/*
 * Counts the live HTTP sessions of a web module so that a graceful redeployment can wait for them
 * to end. Each created session increments the counter and each destroyed one decrements it. When
 * the count drops to zero, the undeployer registered through setGracefulUndeployer, if any, is
 * told that all server-side sessions are gone.
 */
package jeus.servlet.engine;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpSessionEvent;

import jeus.deploy.deployer.AbstractGracefulRedeploymentHttpSessionListener;
import jeus.deploy.deployer.GracefulUndeployer;

public class WebModuleGracefulRedeploymentHttpSessionListener implements AbstractGracefulRedeploymentHttpSessionListener {
	private final AtomicInteger currentSessionCount = new AtomicInteger();
	private final AtomicReference<GracefulUndeployer> gracefulUndeployerRef = new AtomicReference<GracefulUndeployer>();
	
	
	@Override
	public void sessionCreated(HttpSessionEvent se) {
		currentSessionCount.incrementAndGet();
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		int count = currentSessionCount.decrementAndGet();
		// Only the step down to zero signals; an undeployer set after the count already reached
		// zero gets no signal from here.
		if (count == 0) {
			GracefulUndeployer gracefulUndeployer = gracefulUndeployerRef.get();
			if (gracefulUndeployer != null) {
				gracefulUndeployer.signalAllServerSideSessionsAreDestroyed();
			}
		}
		
	}

	@Override
	public int getCurrentSessionCount() {
		return currentSessionCount.get();
	}


	@Override
	public void setGracefulUndeployer(GracefulUndeployer gracefulUndeployer) {
		gracefulUndeployerRef.set(gracefulUndeployer);
	}
}
