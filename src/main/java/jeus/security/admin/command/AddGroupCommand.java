/*
 * Builds a new group principal from the command's arguments and adds it to the domain's
 * authentication repository. Optional subgroups become member groups of the new one, so the
 * members of those groups belong to it too.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Adds a group.
 */
public class AddGroupCommand extends Command {
    public AddGroupCommand() {
        super("addgroup", "Adds a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group"),
                new Argument("description", String.class, true, "a description of the group"),
                new Argument("subgroups", String[].class, true, "the groups whose members belong to this one too") });
    }

    public Object run(Map args) throws Exception {
        GroupPrincipalImpl group = new GroupPrincipalImpl(string(args, "groupname"));
        group.setDescription(string(args, "description"));
        // The subgroups argument is optional; the null check in the loop condition lets it be
        // absent, and no members are added then.
        String[] subgroups = (String[]) args.get("subgroups");
        // Each name becomes its own GroupPrincipalImpl member: for "-subgroups a b", the members
        // are groups a and b.
        for (int i = 0; subgroups != null && i < subgroups.length; i++)
            group.addMember(new GroupPrincipalImpl(subgroups[i]));
        // The repository sees the group only here, after its description and members are set.
        AuthenticationRepositoryService.addGroup(getDomain(), group);
        return "Added the group " + group.getName();
    }
}
