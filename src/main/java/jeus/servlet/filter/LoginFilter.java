package jeus.servlet.filter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the credentials a client sends with HTTP BASIC authentication.
 */
public class LoginFilter {

	private LoginFilter() {
	}

	/**
	 * @return the name and password of the Authorization header; both null when the request carries
	 *         no BASIC credentials
	 */
	public static LoginInfo getBasicLoginInfoFromRequestHeader(HttpServletRequest request) {
		String authorization = request.getHeader("Authorization");
		if (authorization == null) {
			return new LoginInfo(null, null);
		}
		authorization = authorization.trim();
		if (authorization.length() < 6 || !authorization.substring(0, 6).equalsIgnoreCase("Basic ")) {
			return new LoginInfo(null, null);
		}
		String credentials;
		try {
			credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.ISO_8859_1);
		} catch (IllegalArgumentException e) {
			return new LoginInfo(null, null);
		}
		int colon = credentials.indexOf(':');
		if (colon < 0) {
			return new LoginInfo(credentials, "");
		}
		return new LoginInfo(credentials.substring(0, colon), credentials.substring(colon + 1));
	}
}
