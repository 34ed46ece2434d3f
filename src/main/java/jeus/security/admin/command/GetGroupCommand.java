/*
 * Looks up a group in the current domain and returns one line. The line holds the group's name, a
 * description in parentheses when the group is a GroupPrincipalImpl that has one, a colon, and
 * then its members' names.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Shows a group and its members.
 */
public class GetGroupCommand extends Command {
    public GetGroupCommand() {
        super("getgroup", "Shows a group and its members", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group") });
    }

    public Object run(Map args) throws Exception {
        return describe(AuthenticationRepositoryService.getGroup(getDomain(), string(args, "groupname")));
    }
}
