/*
 * Returns a group's description from the current domain's repository, or an empty string when
 * there is none.
 */
package jeus.security.admin.command;

import java.security.acl.Group;
import java.util.Map;

import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Shows the description of a group.
 */
public class GetGroupDescriptionCommand extends Command {
    public GetGroupDescriptionCommand() {
        super("getgroupdescription", "Shows the description of a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group") });
    }

    public Object run(Map args) throws Exception {
        Group g = AuthenticationRepositoryService.getGroup(getDomain(), string(args, "groupname"));
        // Only a GroupPrincipalImpl carries a description. Any other Group implementation yields
        // null here and so an empty reply, and so does a GroupPrincipalImpl whose description is
        // null.
        String description = g instanceof GroupPrincipalImpl ? ((GroupPrincipalImpl) g).getDescription() : null;
        return description == null ? "" : description;
    }
}
