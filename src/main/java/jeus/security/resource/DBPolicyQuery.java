package jeus.security.resource;

import java.util.Set;

import jeus.security.base.Policy;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;

/**
 * The statements a database repository of authorization policies runs for one domain.
 */
public interface DBPolicyQuery {
    /**
     * @return the role permissions of the domain with the resource permissions of the context
     */
    Policy queryGetPolicy(String contextId) throws ServiceException;

    Set queryGetPolicyIds() throws ServiceException;

    void queryAddPolicy(Policy policy) throws ServiceException;

    void queryRemovePolicy(Policy policy) throws ServiceException;

    void queryRemovePolicy(String contextId) throws ServiceException, SecurityException;

    void queryPolicySave(Policy[] policies) throws ServiceException;
}
