/*
 * Asks the repository whether the named group exists in the current domain. Returns the answer as
 * the text "true" or "false", which run(PrintStream) prints as it is.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Tells whether a group exists.
 */
public class GroupExistCommand extends Command {
    public GroupExistCommand() {
        super("groupexist", "Tells whether a group exists", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group") });
    }

    public Object run(Map args) throws Exception {
        return String.valueOf(AuthenticationRepositoryService.groupExist(getDomain(), string(args, "groupname")));
    }
}
