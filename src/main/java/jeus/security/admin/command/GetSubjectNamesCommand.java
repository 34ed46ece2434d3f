/*
 * Returns the current domain's user names, each converted with String.valueOf, sorted, one to a
 * line.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Lists the users.
 */
public class GetSubjectNamesCommand extends Command {
    public GetSubjectNamesCommand() {
        super("getsubjectnames", "Lists the users", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        return lines(AuthenticationRepositoryService.getSubjectNames(getDomain()));
    }
}
