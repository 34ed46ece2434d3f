/*
 * Describes each group of the current domain on its own line, giving its name and then its
 * members.
 */
package jeus.security.admin.command;

import java.security.acl.Group;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Shows every group and its members.
 */
public class GetGroupListCommand extends Command {
    public GetGroupListCommand() {
        super("getgrouplist", "Shows every group and its members", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        List<String> result = new ArrayList<String>();
        for (Group g : AuthenticationRepositoryService.getGroupList(getDomain()))
            result.add(describe(g));
        // lines sorts the whole described strings, which begin with the group name, so "admins:
        // ..." comes before "users: ...".
        return lines(result);
    }
}
