/*
 * Asks whether a user belongs to a group of the current domain and returns "true" or "false".
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Tells whether a user is a member of a group.
 */
public class IsMemberCommand extends Command {
    public IsMemberCommand() {
        super("ismember", "Tells whether a user is a member of a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group"),
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        // The user is passed as a new PrincipalImpl made from the name alone, not as a subject
        // fetched from the repository.
        return String.valueOf(AuthenticationRepositoryService.isMember(getDomain(), string(args, "groupname"), new PrincipalImpl(string(args, "username"))));
    }
}
