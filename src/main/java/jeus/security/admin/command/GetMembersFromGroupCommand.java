/*
 * Lists the names of a group's members in the current domain, sorted, one to a line.
 */
package jeus.security.admin.command;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Lists the members of a group.
 */
public class GetMembersFromGroupCommand extends Command {
    public GetMembersFromGroupCommand() {
        super("getmembersfromgroup", "Lists the members of a group", new Argument[] {
                new Argument("groupname", String.class, false, "the name of the group") });
    }

    public Object run(Map args) throws Exception {
        List<String> result = new ArrayList<String>();
        // The repository returns an untyped Enumeration, which is walked here one element at a
        // time.
        for (Enumeration e = AuthenticationRepositoryService.getMembersFromGroup(getDomain(), string(args, "groupname")); e.hasMoreElements();) {
            Object member = e.nextElement();
            // A Principal contributes its name and anything else its String.valueOf text, so a
            // null element becomes "null" instead of failing.
            result.add(member instanceof Principal ? ((Principal) member).getName() : String.valueOf(member));
        }
        return lines(result);
    }
}
