package jeus.security.util;

import java.security.Permission;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.Hashtable;
import java.util.Map;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;

/**
 * The policies of the JACC provider, one per policy context. Policies added for the same context
 * are merged.
 */
public class PolicyContainer {
    private final Map<String, Policy> policies = new Hashtable<String, Policy>();

    /**
     * Adds the policy under each context id its resource policies name.
     */
    public synchronized void addPolicy(Policy policy) {
        for (Object id : policy.getResourcePolicyIds()) {
            Policy existing = policies.get(id);
            if (existing == null)
                policies.put((String) id, policy);
            else if (existing != policy)
                existing.add(policy);
        }
    }

    public Policy getPolicy(String contextId) {
        return contextId == null ? null : policies.get(contextId);
    }

    /**
     * Decides a permission in a policy context. Without a policy for the context the given
     * default policy decides, when there is one.
     */
    public static boolean authorize(String contextId, Policy policy, Permission permission, Principal[] principals,
                                    java.security.Policy defaultPolicy, ProtectionDomain domain) {
        if (policy == null)
            return defaultPolicy != null && defaultPolicy.implies(domain, permission);
        PermissionMap.CheckResult r = policy.checkPermission(contextId, principals == null ? new Principal[0] : principals,
                permission);
        return r.isGranted();
    }
}
