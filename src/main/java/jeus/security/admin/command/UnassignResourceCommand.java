/*
 * Takes a resource permission away from named roles in a policy context. The command builds a
 * throwaway Policy that holds just those grants and asks the authorization repository service to
 * remove it from the domain's policy.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Policy;
import jeus.security.base.Role;
import jeus.security.resource.ResourcePermission;
import jeus.security.resource.RoleImpl;
import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Takes a resource permission away from roles.
 */
public class UnassignResourceCommand extends Command {
    public UnassignResourceCommand() {
        super("unassignresource", "Takes a resource permission away from roles", new Argument[] {
                new Argument("resource", String.class, false, "the resource name; a name ending in * covers all names it starts"),
                new Argument("actions", String.class, false, "the actions, separated by commas; * for all"),
                new Argument("role", String[].class, false, "the roles"),
                new Argument("contextid", String.class, true, "the policy context, \"default\" when not given") });
    }

    public Object run(Map args) throws Exception {
        // The context id comes from the optional argument, which the help describes as "default"
        // when absent.
        String contextId = contextId(args);
        Policy policy = new Policy();
        ResourcePermission p = new ResourcePermission(string(args, "resource"), string(args, "actions"));
        // The role names arrive as a String array, and each becomes a RoleImpl at the same
        // position.
        String[] names = (String[]) args.get("role");
        Role[] roles = new Role[names.length];
        for (int i = 0; i < names.length; i++)
            roles[i] = new RoleImpl(names[i]);
        // Both flags are false, so the permission is recorded as granted to each listed role,
        // neither excluded nor unchecked; those role grants are what removePolicy is given.
        policy.getResourcePolicy(contextId, true).addPermission(p, roles, false, false);
        AuthorizationRepositoryService.removePolicy(getDomain(), policy);
        return "Unassigned the resource " + string(args, "resource") + " in " + contextId;
    }
}
