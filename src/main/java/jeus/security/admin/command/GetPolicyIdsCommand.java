/*
 * Returns the current domain's policy context ids in sorted string order, one to a line. When
 * there are none, the reply is empty.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Lists the policy contexts that have resource permissions.
 */
public class GetPolicyIdsCommand extends Command {
    public GetPolicyIdsCommand() {
        super("getpolicyids", "Lists the policy contexts that have resource permissions", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        return lines(AuthorizationRepositoryService.getPolicyIds(getDomain()));
    }
}
