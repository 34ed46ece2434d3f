/*
 * Sets a group's description after a permission check, acting on the group object that the
 * repository service returns.
 */
package jeus.security.admin.command;

import java.security.acl.Group;
import java.util.Map;

import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.LoginService;

/**
 * Sets the description of a group.
 */
public class SetGroupDescriptionCommand extends Command {
    public SetGroupDescriptionCommand() {
        super("setgroupdescription", "Sets the description of a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group"),
                new Argument("description", String.class, false, "the description") });
    }

    public Object run(Map args) throws Exception {
        // The check runs before the lookup, so a caller without the add-group permission fails
        // here whether or not the group exists.
        LoginService.checkPermission(AuthenticationRepositoryService.ADD_GROUP_PERMISSION);
        Group g = AuthenticationRepositoryService.getGroup(getDomain(), string(args, "groupname"));
        ((GroupPrincipalImpl) g).setDescription(string(args, "description"));
        return "Set the description of the group " + string(args, "groupname");
    }
}
