/*
 * Passes a fresh policy, holding only the named role's permission, to the current domain's
 * removePolicy.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Policy;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Stops denying a role to everybody.
 */
public class IncludeRoleCommand extends Command {
    public IncludeRoleCommand() {
        super("includerole", "Stops denying a role to everybody", new Argument[] {
                new Argument("role", String.class, false, "the name of the role") });
    }

    public Object run(Map args) throws Exception {
        Policy policy = new Policy();
        // The flags are true and false, the same as ExcludeRoleCommand's, so this policy equals
        // the one that command adds. CheckRoleCommand uses false and true instead.
        policy.getRolePolicy().addPermission(new RolePermission(string(args, "role")), null, true, false);
        AuthorizationRepositoryService.removePolicy(getDomain(), policy);
        return "Included the role " + string(args, "role");
    }
}
