package jeus.management.j2ee;

import javax.management.Description;

/**
 * A URL bound in JNDI (JSR-77 URLResource).
 */
public interface URLResourceMBean extends J2EEResourceMBean {
	@Description("URL 리소스의 설정 정보")
	public String getuRLInfo();
}
