package jeus.security.impl.aznrep;

import jeus.security.base.PermissionMap;

/**
 * Takes the principal-to-role mapping of a JACC policy context, which the provider merges into
 * the context's policy when the context is committed.
 */
public interface JACCPrincipalRoleMapper {
    /**
     * @param map role permissions granted to principals
     */
    void addPrincipalRoleMapping(PermissionMap map, String policyId);
}
