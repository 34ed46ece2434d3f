/*
 * Keeps one PermissionMap of principal-to-role mappings per policy context ID in a static table
 * that every instance shares. The first add for an ID stores the caller's map object itself, and
 * later adds merge into that same object. Null IDs are ignored.
 */
package jeus.security.impl.jacc;

import java.util.Hashtable;

import jeus.security.base.PermissionMap;
import jeus.security.impl.aznrep.JACCPrincipalRoleMapper;

public class JACCDefaultPrincipalRoleMapper implements JACCPrincipalRoleMapper {
	private static Hashtable principalRoleMaps = new Hashtable();

	@Override
	public void addPrincipalRoleMapping(PermissionMap map, String policyId) {
		if (policyId == null)
			return;
		Object o = principalRoleMaps.get(policyId);
		if (o != null) {
			PermissionMap localMap = (PermissionMap) o;
			localMap.add(map);
		} else {
			principalRoleMaps.put(policyId, map);
		}
	}

	public static PermissionMap getPrincipalRoleMapping(String policyId) {
		Object o = principalRoleMaps.get(policyId);
		return (o == null) ? null : (PermissionMap) o;
	}

	public static void removePrincipalRoleMapping(String policyId) {
		principalRoleMaps.remove(policyId);
	}
}
