package jeus.jndi.jns.local;

import java.io.Serializable;
import java.util.Vector;

/**
 * A local binding as the administration shows it: name, class name and, for a context, the
 * entries below it.
 */
public class JNDILocalInfo implements Serializable {

	private static final long serialVersionUID = 2672916870210458531L;

	private final String name;
	private final String className;
	private final Vector children;

	public JNDILocalInfo(String name, String className) {
		this(name, className, null);
	}

	public JNDILocalInfo(String name, String className, Vector children) {
		this.name = name;
		this.className = className;
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * @return the JNDILocalInfo entries of a context, or null for a plain binding
	 */
	public Vector getChildren() {
		return children;
	}

	@Override
	public String toString() {
		return name + " (" + className + ")";
	}
}
