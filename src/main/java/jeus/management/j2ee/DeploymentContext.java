package jeus.management.j2ee;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the deployment of one module knows while it runs: whether it is part of a graceful
 * redeployment (and which side), whether an undeployment was asked for by a user, and data the
 * engines leave for each other. The deployer pushes the context on the thread that works for the
 * module and pops it afterwards.
 */
public class DeploymentContext {

	/**
	 * Side of a graceful redeployment the current work belongs to: none, the new module being
	 * deployed, or the old one being undeployed.
	 */
	public enum GRACEFUL_REDEPLOYMENT_STATUS {
		NONE, NEW_DEPLOYMENT, OLD_UNDEPLOYMENT
	}

	private static final ThreadLocal<Deque<DeploymentContext>> contexts = new ThreadLocal<Deque<DeploymentContext>>() {
		protected Deque<DeploymentContext> initialValue() {
			return new ArrayDeque<DeploymentContext>();
		}
	};

	private final Map<String, Object> contextData = new ConcurrentHashMap<String, Object>();
	private volatile GRACEFUL_REDEPLOYMENT_STATUS gracefulRedeploymentStatus = GRACEFUL_REDEPLOYMENT_STATUS.NONE;
	private volatile boolean undeploymentByUserRequest = true;
	private volatile boolean normalUndeployment = true;

	/** Key of the data sources the module looked up, which a reload forgets. */
	private static final String DATASOURCE_INFO = "jeus.deploy.datasource.info";

	/**
	 * The context on top of this thread's stack, or null outside a deployment.
	 */
	public static DeploymentContext currentContext() {
		return contexts.get().peek();
	}

	public static void pushContext(DeploymentContext context) {
		contexts.get().push(context);
	}

	public static DeploymentContext popContext() {
		return contexts.get().poll();
	}

	public GRACEFUL_REDEPLOYMENT_STATUS getGracefulRedeploymentStatus() {
		return gracefulRedeploymentStatus;
	}

	public void setGracefulRedeploymentStatus(GRACEFUL_REDEPLOYMENT_STATUS status) {
		this.gracefulRedeploymentStatus = status;
	}

	public boolean isGracefulRedeploymentProgressing() {
		return gracefulRedeploymentStatus != GRACEFUL_REDEPLOYMENT_STATUS.NONE;
	}

	public boolean isUndeploymentByUserRequest() {
		return undeploymentByUserRequest;
	}

	public void setUndeploymentByUserRequest(boolean byUser) {
		this.undeploymentByUserRequest = byUser;
	}

	/**
	 * An undeployment that removes the module for good, not the old half of a graceful
	 * redeployment.
	 */
	public boolean isNormalUndeployment() {
		return normalUndeployment && gracefulRedeploymentStatus != GRACEFUL_REDEPLOYMENT_STATUS.OLD_UNDEPLOYMENT;
	}

	public void setNormalUndeployment(boolean normal) {
		this.normalUndeployment = normal;
	}

	public Object getContextData(String key) {
		return contextData.get(key);
	}

	/**
	 * Stores value under key; null removes the key.
	 */
	public void setContextData(String key, Object value) {
		if (value == null) {
			contextData.remove(key);
		} else {
			contextData.put(key, value);
		}
	}

	public Object removeContextData(String key) {
		return contextData.remove(key);
	}

	public void clearDataSourceInfo() {
		contextData.remove(DATASOURCE_INFO);
	}
}
