/*
 * Makes a user a member of a group through one call to the domain's authentication repository.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Makes a user a member of a group.
 */
public class AddUserToGroupCommand extends Command {
    public AddUserToGroupCommand() {
        super("addusertogroup", "Makes a user a member of a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group"),
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        // The group is named only by its name, while the user is wrapped in a PrincipalImpl of the
        // user name, the form the repository takes for members.
        AuthenticationRepositoryService.addUserToGroup(getDomain(), string(args, "groupname"), new PrincipalImpl(string(args, "username")));
        return "Added " + string(args, "username") + " to the group " + string(args, "groupname");
    }
}
