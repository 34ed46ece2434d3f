/*
 * Takes a user out of a group by handing the group name and the user's principal to the
 * authentication repository service.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Takes a user out of a group.
 */
public class RemoveUserFromGroupCommand extends Command {
    public RemoveUserFromGroupCommand() {
        super("removeuserfromgroup", "Takes a user out of a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group"),
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        // The user is passed as a new PrincipalImpl built from the name alone rather than looked
        // up, so the service matches membership against that principal.
        AuthenticationRepositoryService.removeUserFromGroup(getDomain(), string(args, "groupname"), new PrincipalImpl(string(args, "username")));
        return "Removed " + string(args, "username") + " from the group " + string(args, "groupname");
    }
}
