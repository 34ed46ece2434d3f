package jeus.security.management;

import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * The security service of a server: its security domains.
 */
public interface SecurityMoMBean extends J2EEManagedObjectMBean {
    public static final String J2EE_TYPE = "JeusService";
    public static final String JEUS_TYPE = "SecurityService";
    public static final String[] parentKeyMap = { "J2EEServer" };

    /**
     * @return the object names of the security domains
     */
    public String[] getSecurityDomains() throws Exception;

    /**
     * @return the name of the domain current for the calling thread
     */
    public String getCurrentDomain() throws Exception;
}
