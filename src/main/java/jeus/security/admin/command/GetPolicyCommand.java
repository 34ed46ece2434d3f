/*
 * Checks the caller's permission to read policies, then fetches one context's policy from the
 * current domain. Returns its role permissions and that context's resource permissions, one
 * permission to a line.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.spi.LoginService;
import jeus.security.util.Constants;

/**
 * Shows the role permissions and the resource permissions of a policy context.
 */
public class GetPolicyCommand extends Command {
    public GetPolicyCommand() {
        super("getpolicy", "Shows the role permissions and the resource permissions of a policy context", new Argument[] {
                new Argument("contextid", String.class, true, "the policy context, \"default\" when not given") });
    }

    public Object run(Map args) throws Exception {
        // This check runs first, before any repository read.
        LoginService.checkPermission(AuthorizationRepositoryService.GET_POLICY_PERMISSION);
        String contextId = contextId(args);
        Policy policy = AuthorizationRepositoryService.getPolicy(getDomain(), contextId);
        PermissionMap resources = policy.getResourcePolicy(contextId);
        // A context with no resource map still gets its heading, with nothing after it.
        return "role permissions:" + describe(policy.getRolePolicy()) + Constants.NEWLINE + "resource permissions of "
                + contextId + ":" + (resources == null ? "" : describe(resources));
    }
}
