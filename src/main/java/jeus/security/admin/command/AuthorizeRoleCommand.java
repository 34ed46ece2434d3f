/*
 * Checks that the current subject holds the named role in a policy context and reports success.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.SecurityCommonService;
import jeus.security.resource.RolePermission;

/**
 * Checks that the current subject has a role; fails when it has not.
 */
public class AuthorizeRoleCommand extends Command {
    public AuthorizeRoleCommand() {
        super("authorizerole", "Checks that the current subject has a role; fails when it has not", new Argument[] {
                new Argument("role", String.class, false, "the name of the role"),
                new Argument("contextid", String.class, true, "the policy context, \"default\" when not given") });
    }

    public Object run(Map args) throws Exception {
        // The success message is reached only when checkPermission returns; anything it throws
        // passes out of run unchanged.
        SecurityCommonService.checkPermission(contextId(args), new RolePermission(string(args, "role")));
        return "Granted: the role " + string(args, "role");
    }
}
