package jeus.descriptor.ejb;

import java.io.Serializable;

/**
 * A reference of a component's environment and what it is bound to: the export name of a
 * resource or bean, or the value of an environment entry.
 */
public class JNDIInfo implements Serializable {
	private static final long serialVersionUID = 3520473167452294510L;

	private final String refName;

	private final Object target;

	public JNDIInfo(String refName, Object target) {
		this.refName = refName;
		this.target = target;
	}

	public String getRefName() {
		return refName;
	}

	public Object getTarget() {
		return target;
	}
}
