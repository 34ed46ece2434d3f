package jeus.container.namingenv;

/**
 * A field, or a property with a setter, of a class that receives the value of an environment entry
 * when an instance of the class is made.
 */
public final class InjectionTarget {
	private final String className;
	private final String name;

	public InjectionTarget(String className, String name) {
		this.className = className;
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * The field name, or the property name of the setter.
	 */
	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		return o instanceof InjectionTarget && ((InjectionTarget) o).className.equals(className)
				&& ((InjectionTarget) o).name.equals(name);
	}

	public int hashCode() {
		return className.hashCode() * 31 + name.hashCode();
	}

	public String toString() {
		return className + "." + name;
	}
}
