/*
 * Exposes a deployed EJB module's bean MBean names, the beans that failed to deploy, and its URI
 * to JMX clients.
 */
package jeus.management.j2ee;

import javax.management.Description;

/**
 * A deployed EJB module (JSR-77 EJBModule).
 */
public interface EJBModuleMBean extends J2EEDeployedObjectMBean {
	@Description("이 모듈의 EJB MBean의 ObjectName String")
	public String[] getejbs();

	@Description("디플로이에 실패한 EJB의 이름")
	public String[] getFailedEjbs();

	@Description("모듈의 URI")
	public String getURI();
}
