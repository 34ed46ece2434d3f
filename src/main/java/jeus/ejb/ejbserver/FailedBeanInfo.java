package jeus.ejb.ejbserver;

import java.io.Serializable;

/**
 * A bean of a module that could not be deployed or compiled, with the reason.
 */
public class FailedBeanInfo implements Serializable {
	private final String beanName;
	private final Throwable cause;

	public FailedBeanInfo(String beanName, Throwable cause) {
		this.beanName = beanName;
		this.cause = cause;
	}

	public String getBeanName() {
		return beanName;
	}

	public Throwable getCause() {
		return cause;
	}

	public String toString() {
		return beanName + (cause == null ? "" : " : " + cause);
	}
}
