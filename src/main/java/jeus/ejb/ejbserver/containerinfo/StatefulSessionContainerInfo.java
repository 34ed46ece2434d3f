/*
 * Adds passivation counts, an auto-removal count and the file DB size to the common container
 * figures, and appends them after the base toString.
 */
package jeus.ejb.ejbserver.containerinfo;

/**
 * Use of a stateful session bean container, with its passivation figures and the size of its
 * passivation store.
 */
public class StatefulSessionContainerInfo extends ContainerInfo {
	private int passivatedEJBBean;
	private long passivation;
	private long autoRemoval;
	private long fileDBSize;

	public int getPassivatedEJBBean() {
		return passivatedEJBBean;
	}

	public void setPassivatedEJBBean(int passivatedEJBBean) {
		this.passivatedEJBBean = passivatedEJBBean;
	}

	public long getPassivation() {
		return passivation;
	}

	public void setPassivation(long passivation) {
		this.passivation = passivation;
	}

	public long getAutoRemoval() {
		return autoRemoval;
	}

	public void setAutoRemoval(long autoRemoval) {
		this.autoRemoval = autoRemoval;
	}

	public long getFileDBSize() {
		return fileDBSize;
	}

	public void setFileDBSize(long fileDBSize) {
		this.fileDBSize = fileDBSize;
	}

	/**
	 * Sets the label that the inherited toString starts with.
	 */
	public String getBeanType() {
		return "Stateful session";
	}

	public String toString() {
		// With passivatedEJBBean 3, passivation 10, autoRemoval 2 and fileDBSize 4096, the suffix
		// reads ", passivated 3 (total 10), auto-removed 2, file DB 4096".
		return super.toString() + ", passivated " + passivatedEJBBean + " (total " + passivation + "), auto-removed "
				+ autoRemoval + ", file DB " + fileDBSize;
	}
}
