package jeus.ejb.ejbserver.containerinfo;

import java.io.Serializable;

/**
 * What one bean container reports about its use: its names and state, the number of requests
 * served, and the pooled and active beans, EJB objects and threads. The engine fills one per
 * container for the module information of the console.
 */
public class ContainerInfo implements Serializable {
	private String beanName;
	private String containerName;
	private boolean suspended;
	private long request;
	private int pooledEJBBean;
	private int activeEJBBean;
	private int pooledConnect;
	private int activeConnect;
	private int pooledThread;
	private int activeThread;

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public long getRequest() {
		return request;
	}

	public void setRequest(long request) {
		this.request = request;
	}

	public int getPooledEJBBean() {
		return pooledEJBBean;
	}

	public void setPooledEJBBean(int pooledEJBBean) {
		this.pooledEJBBean = pooledEJBBean;
	}

	public int getActiveEJBBean() {
		return activeEJBBean;
	}

	public void setActiveEJBBean(int activeEJBBean) {
		this.activeEJBBean = activeEJBBean;
	}

	public int getPooledConnect() {
		return pooledConnect;
	}

	public void setPooledConnect(int pooledConnect) {
		this.pooledConnect = pooledConnect;
	}

	public int getActiveConnect() {
		return activeConnect;
	}

	public void setActiveConnect(int activeConnect) {
		this.activeConnect = activeConnect;
	}

	public int getPooledThread() {
		return pooledThread;
	}

	public void setPooledThread(int pooledThread) {
		this.pooledThread = pooledThread;
	}

	public int getActiveThread() {
		return activeThread;
	}

	public void setActiveThread(int activeThread) {
		this.activeThread = activeThread;
	}

	/**
	 * The kind of bean, as the console names it.
	 */
	public String getBeanType() {
		return "EJB";
	}

	public String toString() {
		return getBeanType() + " " + beanName + (suspended ? " (suspended)" : "") + ": requests " + request
				+ ", beans " + activeEJBBean + "/" + pooledEJBBean + ", objects " + activeConnect + "/" + pooledConnect
				+ ", threads " + activeThread + "/" + pooledThread;
	}
}
