package jeus.security.management;

import jeus.management.JeusManagementException;
import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * One security domain: its policy and subject repositories.
 */
public interface SecurityDomainMoMBean extends J2EEManagedObjectMBean {
    public static final String J2EE_TYPE = "JeusService";
    public static final String JEUS_TYPE = "SecurityDomain";
    public static final String[] parentKeyMap = { "J2EEServer", "JeusService" };

    public String[] getPolicies() throws Exception;

    public String[] getSubjects() throws Exception;

    public String getDomainName() throws Exception;

    /**
     * @return why the password breaks the domain's password rules, or null when it keeps them
     */
    public String validatePassword(String userName, String plainPassword) throws JeusManagementException;
}
