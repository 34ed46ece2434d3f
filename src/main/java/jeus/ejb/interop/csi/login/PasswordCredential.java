package jeus.ejb.interop.csi.login;

import java.io.Serializable;

/**
 * The private credential a GSSUP client authentication token gives: the user, the password, and
 * the realm the user name was scoped with.
 */
public class PasswordCredential implements Serializable {
	private final String user;
	private final String password;
	private final String realm;

	public PasswordCredential(String user, String password, String realm) {
		this.user = user;
		this.password = password;
		this.realm = realm;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getRealm() {
		return realm;
	}

	public boolean equals(Object o) {
		if (!(o instanceof PasswordCredential))
			return false;
		PasswordCredential other = (PasswordCredential) o;
		return user.equals(other.user) && password.equals(other.password) && String.valueOf(realm).equals(String.valueOf(other.realm));
	}

	public int hashCode() {
		return user.hashCode();
	}

	public String toString() {
		return "PasswordCredential[" + user + "@" + realm + "]";
	}
}
