package jeus.servlet.filter;

import java.io.Serializable;

import jeus.security.base.Subject;

/**
 * A login of a web client: the name and password it gave (with BASIC authentication, or on the
 * form), and the subject of the successful login, which a FORM login keeps in the session under
 * "j_security_check".
 */
public class LoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String username;
	public String password;
	public Subject subject;

	public LoginInfo(String username, String password) {
		this.username = username;
		this.password = password;
	}
}
