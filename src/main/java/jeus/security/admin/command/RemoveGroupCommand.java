/*
 * Asks the current domain's authentication repository to remove the named group, then returns a
 * confirmation naming it.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Removes a group.
 */
public class RemoveGroupCommand extends Command {
    public RemoveGroupCommand() {
        super("removegroup", "Removes a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group") });
    }

    public Object run(Map args) throws Exception {
        AuthenticationRepositoryService.removeGroup(getDomain(), string(args, "groupname"));
        // The reply is built from the argument, not from anything the repository returns.
        return "Removed the group " + string(args, "groupname");
    }
}
