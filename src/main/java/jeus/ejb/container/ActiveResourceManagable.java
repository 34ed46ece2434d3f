package jeus.ejb.container;

/**
 * An object a SessionManager keeps: it is found by its identity and the hash of that identity.
 */
public interface ActiveResourceManagable {
	Object getIdentity();

	boolean isSame(Object identity);

	int getHashCode();
}
