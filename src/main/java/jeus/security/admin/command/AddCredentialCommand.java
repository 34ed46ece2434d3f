/*
 * Adds a password credential to an existing user. The user's subject is fetched from the domain,
 * the credential is added to its private credentials, and the changed subject is handed back to
 * the domain.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.resource.Password;

/**
 * Adds a password credential to a user.
 */
public class AddCredentialCommand extends Command {
    public AddCredentialCommand() {
        super("addcredential", "Adds a password credential to a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("password", String.class, false, "the password, plain or \"{algorithm}text\"") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // The password text goes into Password unchanged; by the argument's description it may be
        // plain or in "{algorithm}text" form.
        s.getPrivateCredentials().add(new Password(string(args, "password")));
        // replaceSubject comes after the add, so it is given the subject that already carries the
        // new credential.
        replaceSubject(domain, s);
        return "Added a credential to " + string(args, "username");
    }
}
