/*
 * Creates a new user and stores it. The subject is made in the domain's own name with the given
 * user name and optional password, and it gets the optional description. It is then added to the
 * domain's authentication repository.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Adds a user.
 */
public class AddSubjectCommand extends Command {
    public AddSubjectCommand() {
        super("addsubject", "Adds a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("password", String.class, true, "the password, plain or \"{algorithm}text\""),
                new Argument("description", String.class, true, "a description of the user") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        // The password may be absent, since its argument is optional; when given, it may be plain
        // or in "{algorithm}text" form.
        Subject s = Subject.makeSubject(domain.getName(), string(args, "username"), string(args, "password"));
        s.setDescription(string(args, "description"));
        // The subject is complete before it is added; nothing is changed on it after this call.
        AuthenticationRepositoryService.addSubject(domain, s);
        return "Added the user " + string(args, "username");
    }
}
