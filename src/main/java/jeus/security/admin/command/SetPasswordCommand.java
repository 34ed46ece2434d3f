/*
 * Replaces a user's password: every Password credential of the subject is dropped, one new one is
 * added, and the subject is written back.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.resource.Password;

/**
 * Sets the password of a user.
 */
public class SetPasswordCommand extends Command {
    public SetPasswordCommand() {
        super("setpwd", "Sets the password of a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("password", String.class, false, "the password, plain or \"{algorithm}text\"") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // Removing first leaves the user with exactly one Password, because adding alone would
        // keep the old ones beside the new one.
        s.getPrivateCredentials().removeAll(s.getPrivateCredentials(Password.class));
        s.getPrivateCredentials().add(new Password(string(args, "password")));
        replaceSubject(domain, s);
        return "Set the password of " + string(args, "username");
    }
}
