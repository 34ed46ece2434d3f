package jeus.management.j2ee;

import javax.management.Description;

/**
 * A JavaMail session bound in JNDI (JSR-77 JavaMailResource).
 */
public interface JavaMailResourceMBean extends J2EEResourceMBean {
	@Description("메일 세션의 설정 정보")
	public String getproperty();
}
