package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

/**
 * The login-config of web.xml. An unset auth-method means BASIC.
 */
public class LoginConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String authMethod;
	private final String realmName;
	private final FormLoginConfig formLoginConfig;

	public LoginConfig(String authMethod, String realmName, FormLoginConfig formLoginConfig) {
		this.authMethod = (authMethod == null || authMethod.trim().length() == 0) ? "BASIC" : authMethod.trim();
		this.realmName = realmName;
		this.formLoginConfig = formLoginConfig;
	}

	public String getAuthMethod() {
		return authMethod;
	}

	public String getRealmName() {
		return realmName;
	}

	/**
	 * @return the form pages, or null when none are given
	 */
	public FormLoginConfig getFormLoginConfig() {
		return formLoginConfig;
	}

	@Override
	public String toString() {
		return "LoginConfig[auth-method=" + authMethod + ", realm-name=" + realmName + ", " + formLoginConfig + "]";
	}
}
