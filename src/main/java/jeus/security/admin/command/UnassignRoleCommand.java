/*
 * Takes a role away from named users and groups by describing those grants in a fresh Policy and
 * passing it to the repository service's removePolicy.
 */
package jeus.security.admin.command;

import java.security.Principal;
import java.util.Map;

import jeus.security.base.Policy;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Takes a role away from users and groups.
 */
public class UnassignRoleCommand extends Command {
    public UnassignRoleCommand() {
        super("unassignrole", "Takes a role away from users and groups", new Argument[] {
                new Argument("role", String.class, false, "the name of the role"),
                new Argument("principal", String[].class, false, "the users and groups") });
    }

    public Object run(Map args) throws Exception {
        Policy policy = new Policy();
        String[] names = (String[]) args.get("principal");
        Principal[] principals = new Principal[names.length];
        for (int i = 0; i < names.length; i++)
            principals[i] = new PrincipalImpl(names[i]);
        // With both flags false, the role permission is recorded as granted to each of these
        // principals, which is what removePolicy is asked to take away.
        policy.getRolePolicy().addPermission(new RolePermission(string(args, "role")), principals, false, false);
        AuthorizationRepositoryService.removePolicy(getDomain(), policy);
        return "Unassigned the role " + string(args, "role");
    }
}
