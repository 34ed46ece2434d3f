/*
 * Fills one WebSecurityAnnotationInfo across calls to processClass, one call per class.
 */
package jeus.container.security;

import javax.annotation.security.DeclareRoles;
import javax.annotation.security.RunAs;
import javax.servlet.annotation.ServletSecurity;

import jeus.container.annotation.AnnotationProcessor;

/**
 * Reads the security annotations of a servlet class and its superclasses; the annotation of the
 * subclass wins.
 */
public class WebSecurityAnnotationProcessor extends AnnotationProcessor {
	private final WebSecurityAnnotationInfo info = new WebSecurityAnnotationInfo();

	/**
	 * ServletSecurity and RunAs are overwritten whenever the class has them, so the last class
	 * processed wins. Roles from DeclareRoles build up across calls in first-seen order, and
	 * repeated roles are skipped.
	 */
	public void processClass(Class clazz) {
		ServletSecurity security = (ServletSecurity) clazz.getAnnotation(ServletSecurity.class);
		if (security != null)
			info.setSecurityAnnotation(security);
		RunAs runAs = (RunAs) clazz.getAnnotation(RunAs.class);
		if (runAs != null)
			info.setRunAsRole(runAs.value());
		DeclareRoles roles = (DeclareRoles) clazz.getAnnotation(DeclareRoles.class);
		if (roles != null)
			for (String role : roles.value())
				if (!info.getDeclaredRoles().contains(role))
					info.getDeclaredRoles().add(role);
	}

	public WebSecurityAnnotationInfo getSecurityInfo() {
		return info;
	}
}
