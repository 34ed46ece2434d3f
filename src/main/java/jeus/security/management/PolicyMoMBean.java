/*
 * Management interface of a security domain's authorization policies: listing policy ids, reading,
 * adding, removing and saving policies, reading and writing the repository's policies as one
 * object, and checking the current subject against a resource permission or a role in a context.
 */
package jeus.security.management;

import java.util.Set;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.Policy;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;

/**
 * The authorization policy repository of a security domain.
 */
public interface PolicyMoMBean extends J2EEManagedObjectMBean {
    /**
     * Same J2EE_TYPE and parentKeyMap as the subject repository bean, so only JEUS_TYPE tells a
     * policy bean apart from a subject bean of the same domain.
     */
    public static final String J2EE_TYPE = "JeusService";
    public static final String JEUS_TYPE = "SecurityPolicy";
    public static final String[] parentKeyMap = { "J2EEServer", "JeusService" };

    public Set getPolicyIds() throws Exception;

    public Policy getPolicy(String id) throws Exception;

    public void addPolicy(Policy policy) throws Exception;

    public void addPolicy(Policy policy, boolean localAdd) throws Exception;

    public void removePolicy(Policy policy) throws Exception;

    public void removePolicy(Policy policy, boolean localRemove) throws Exception;

    public void removePolicy(String contextId) throws Exception;

    public void removePolicy(String contextId, boolean localRemove) throws Exception;

    public void save() throws Exception;

    public Object readPoliciesInRepository() throws ServiceException, SecurityException;

    public void writePoliciesToRepository(Object policies) throws ServiceException, SecurityException;

    /**
     * @return true when the current subject holds the resource permission in the context
     */
    public boolean authorizeResource(String resource, String action, String contextid) throws Exception;

    /**
     * The role counterpart of authorizeResource, for the given context id.
     */
    public boolean authorizeRole(String role, String contextid) throws Exception;
}
