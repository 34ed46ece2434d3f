/*
 * Deletes a user by name through the authentication repository service and reports the name back.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Removes a user.
 */
public class RemoveSubjectCommand extends Command {
    public RemoveSubjectCommand() {
        super("removesubject", "Removes a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        // What happens for an unknown name is up to the service, because this command does no
        // lookup of its own.
        AuthenticationRepositoryService.removeSubject(getDomain(), string(args, "username"));
        return "Removed the user " + string(args, "username");
    }
}
