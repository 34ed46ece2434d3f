/*
 * Checks the current subject against a resource permission in a policy context and reports
 * success. The permission is built from the resource name and actions just as
 * AssignResourceCommand builds it, so the two commands describe the same grant.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;

/**
 * Checks that the current subject has a resource permission; fails when it has not.
 */
public class AuthorizeResourceCommand extends Command {
    public AuthorizeResourceCommand() {
        super("authorizeresource", "Checks that the current subject has a resource permission; fails when it has not", new Argument[] {
                new Argument("resource", String.class, false, "the resource name; a name ending in * covers all names it starts"),
                new Argument("actions", String.class, false, "the actions, separated by commas; * for all"),
                new Argument("contextid", String.class, true, "the policy context, \"default\" when not given") });
    }

    public Object run(Map args) throws Exception {
        // run has no other failure path: the message below is reached only when checkPermission
        // returns without throwing, and whatever it throws passes out of run.
        SecurityCommonService.checkPermission(contextId(args), new ResourcePermission(string(args, "resource"), string(args, "actions")));
        return "Granted: the resource " + string(args, "resource") + " [" + string(args, "actions") + "]";
    }
}
