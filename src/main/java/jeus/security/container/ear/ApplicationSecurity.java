package jeus.security.container.ear;

import jeus.security.base.Domain;
import jeus.security.base.Policy;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.container.shared.J2EESecurityUtil;
import jeus.security.impl.login.CommonLoginService;
import jeus.security.base.CodeSubject;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.spi.PolicyNotExistsException;

/**
 * Adds the policy of a deployed application to its security domain (the default application
 * domain when it names none) and takes it out again.
 */
public class ApplicationSecurity {
    private ApplicationSecurity() {
    }

    private static String domainName(String name) {
        return name == null || name.length() == 0 ? Domain.DEFAULT_APPLICATION_DOMAIN_NAME : name;
    }

    /**
     * @param application the deployed application's descriptor; not needed to add the policy
     */
    public static void addPolicy(Policy policy, String domainName, Object application) throws Exception {
        addPolicy(policy, domainName, application, null);
    }

    public static void addPolicy(Policy policy, String domainName, Object application, String applicationIndex)
            throws Exception {
        J2EESecurityUtil.addPolicy(policy, domainName(domainName), applicationIndex);
    }

    public static void removePolicy(Policy policy, String domainName) throws Exception {
        removePolicy(policy, domainName, null);
    }

    /**
     * Takes out the resource permissions of each policy context of the policy.
     *
     * @throws PolicyNotExistsException when the domain has none of them
     */
    public static void removePolicy(Policy policy, String domainName, String applicationIndex) throws Exception {
        String name = domainName(domainName);
        boolean found = false;
        CommonLoginService.push(new CodeSubject(name));
        try {
            java.util.Set ids = AuthorizationRepositoryService.getPolicyIds(Domain.getDomain(name));
            for (String id : policy.getResourcePolicyIds()) {
                if (ids.contains(id)) {
                    found = true;
                    J2EESecurityUtil.removePolicy(id, name, applicationIndex);
                }
            }
        } finally {
            CommonLoginService.pop();
        }
        if (!found && !policy.getResourcePolicyIds().isEmpty())
            throw new PolicyNotExistsException("The security domain " + name + " has no policy "
                    + policy.getResourcePolicyIds());
    }
}
