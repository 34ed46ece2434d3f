/*
 * Builds a fresh policy holding only the named role's permission and passes it to removePolicy for
 * the current domain, then returns a confirmation naming the role.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Policy;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Stops giving a role to everybody.
 */
public class CheckRoleCommand extends Command {
    public CheckRoleCommand() {
        super("checkrole", "Stops giving a role to everybody", new Argument[] {
                new Argument("role", String.class, false, "the name of the role") });
    }

    public Object run(Map args) throws Exception {
        Policy policy = new Policy();
        // The two flags here are false and true, where ExcludeRoleCommand passes true and false.
        // The policy is new, so it holds nothing but this role.
        policy.getRolePolicy().addPermission(new RolePermission(string(args, "role")), null, false, true);
        AuthorizationRepositoryService.removePolicy(getDomain(), policy);
        return "Checked the role " + string(args, "role");
    }
}
