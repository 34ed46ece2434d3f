/*
 * Read-only view of a JAXR registry connection: its query and life-cycle manager URLs, its
 * authentication method and its connection properties, named as a resource under its J2EEServer.
 */
package jeus.management.j2ee;

import java.util.Properties;

import javax.management.Description;

/**
 * A JAXR registry connection bound in JNDI.
 */
public interface JAXRResourceMBean extends J2EEResourceMBean {
	@Description("Query Manager URL")
	public String getQueryManagerURL();

	@Description("Life Cycle Manager URL")
	public String getLifeCycleManagerURL();

	@Description("인증 방식")
	public String getAuthenticationMethod();

	@Description("JAXR 연결 속성")
	public Properties getJaxrProperty();
}
