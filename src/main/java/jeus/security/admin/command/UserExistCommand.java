/*
 * Answers whether a user name is known to the domain's authentication repository.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Tells whether a user exists.
 */
public class UserExistCommand extends Command {
    public UserExistCommand() {
        super("userexist", "Tells whether a user exists", new Argument[] {
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        // The boolean is returned as the text "true" or "false", matching the string replies of
        // the other commands.
        return String.valueOf(AuthenticationRepositoryService.userExists(getDomain(), string(args, "username")));
    }
}
