package jeus.util.io;

/**
 * The description of a serialized class, as {@link ObjectInputStream} hands it to resolveClass;
 * it is that of java.io.
 */
public class ObjectStreamClass {
	private final java.io.ObjectStreamClass desc;

	ObjectStreamClass(java.io.ObjectStreamClass desc) {
		this.desc = desc;
	}

	java.io.ObjectStreamClass getDesc() {
		return desc;
	}

	public String getName() {
		return desc.getName();
	}

	public String toString() {
		return desc.toString();
	}
}
