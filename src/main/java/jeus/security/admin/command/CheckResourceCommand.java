/*
 * Takes away a resource permission that was granted to everybody. A fresh Policy is built with
 * that one permission, and removePolicy is then called on the domain's authorization repository
 * with that policy.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Policy;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Stops giving a resource permission to everybody.
 */
public class CheckResourceCommand extends Command {
    public CheckResourceCommand() {
        super("checkresource", "Stops giving a resource permission to everybody", new Argument[] {
                new Argument("resource", String.class, false, "the resource name; a name ending in * covers all names it starts"),
                new Argument("actions", String.class, false, "the actions, separated by commas; * for all"),
                new Argument("contextid", String.class, true, "the policy context, \"default\" when not given") });
    }

    public Object run(Map args) throws Exception {
        String contextId = contextId(args);
        Policy policy = new Policy();
        // The resource and actions must be written as they were when the permission was given,
        // since a new permission is built from them here.
        ResourcePermission p = new ResourcePermission(string(args, "resource"), string(args, "actions"));
        // This entry has no roles and true as the last flag; AssignResourceCommand passes roles
        // and false instead.
        policy.getResourcePolicy(contextId, true).addPermission(p, null, false, true);
        // The policy passed here holds only the one entry built above.
        AuthorizationRepositoryService.removePolicy(getDomain(), policy);
        return "Checked the resource " + string(args, "resource") + " in " + contextId;
    }
}
