package jeus.ejb.interop.csi.login;

import java.io.Serializable;

/**
 * The public credential of a caller that asserted no identity (or came from a trusted host).
 */
public class AnonymousCredential implements Serializable {
	public boolean equals(Object o) {
		return o instanceof AnonymousCredential;
	}

	public int hashCode() {
		return AnonymousCredential.class.hashCode();
	}

	public String toString() {
		return "AnonymousCredential";
	}
}
