package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

/**
 * The form-login-config of web.xml: the login page and the error page of FORM authentication.
 */
public class FormLoginConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String loginPage;
	private final String errorPage;

	public FormLoginConfig(String loginPage, String errorPage) {
		this.loginPage = loginPage;
		this.errorPage = errorPage;
	}

	public String getLoginPage() {
		return loginPage;
	}

	public String getErrorPage() {
		return errorPage;
	}

	@Override
	public String toString() {
		return "FormLoginConfig[login-page=" + loginPage + ", error-page=" + errorPage + "]";
	}
}
