/*
 * Gives a role to everybody by adding it as an unchecked role permission through addPolicy.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Policy;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Gives a role to everybody.
 */
public class UncheckRoleCommand extends Command {
    public UncheckRoleCommand() {
        super("uncheckrole", "Gives a role to everybody", new Argument[] {
                new Argument("role", String.class, false, "the name of the role") });
    }

    public Object run(Map args) throws Exception {
        Policy policy = new Policy();
        // The owners are null because the unchecked flag alone places the permission; this Policy
        // carries no grants to particular principals.
        policy.getRolePolicy().addPermission(new RolePermission(string(args, "role")), null, false, true);
        AuthorizationRepositoryService.addPolicy(getDomain(), policy);
        return "Unchecked the role " + string(args, "role");
    }
}
