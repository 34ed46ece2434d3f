/*
 * Removes a Password credential equal to the given text from a user's private credentials in the
 * current domain, then stores the subject back.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.admin.SecurityAdminException;
import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.resource.Password;

/**
 * Removes a password credential from a user.
 */
public class RemoveCredentialCommand extends Command {
    public RemoveCredentialCommand() {
        super("removecredential", "Removes a password credential from a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("password", String.class, false, "the password as the user's credential holds it") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // The match depends on Password equality with the given text. When nothing is removed, the
        // command throws before replaceSubject, so nothing is written back.
        if (!s.getPrivateCredentials().remove(new Password(string(args, "password"))))
            throw new SecurityAdminException("The user " + string(args, "username") + " has no such credential");
        replaceSubject(domain, s);
        return "Removed a credential from " + string(args, "username");
    }
}
