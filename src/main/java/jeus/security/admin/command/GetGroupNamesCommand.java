/*
 * Returns the names of the current domain's groups, sorted, one to a line. An empty collection
 * gives an empty string, which run(PrintStream) does not print.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Lists the groups.
 */
public class GetGroupNamesCommand extends Command {
    public GetGroupNamesCommand() {
        super("getgroupnames", "Lists the groups", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        return lines(AuthenticationRepositoryService.getGroupNames(getDomain()));
    }
}
