package jeus.container.security;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.annotation.ServletSecurity;

/**
 * The security annotations of one servlet class: @ServletSecurity, the role of @RunAs and the
 * roles of @DeclareRoles.
 */
public class WebSecurityAnnotationInfo {
	private ServletSecurity securityAnnotation;
	private String runAsRole;
	private final List<String> declaredRoles = new ArrayList<String>();

	public ServletSecurity getSecurityAnnotation() {
		return securityAnnotation;
	}

	void setSecurityAnnotation(ServletSecurity securityAnnotation) {
		this.securityAnnotation = securityAnnotation;
	}

	public String getRunAsRole() {
		return runAsRole;
	}

	void setRunAsRole(String runAsRole) {
		this.runAsRole = runAsRole;
	}

	public List<String> getDeclaredRoles() {
		return declaredRoles;
	}
}
