package jeus.ejb.io;

/**
 * Stands, in a serialized bean state, for an object that cannot be serialized itself; it makes the
 * object again when the state is read back.
 */
public interface SerializableObjectFactory extends java.io.Serializable {
	Object createObject();
}
