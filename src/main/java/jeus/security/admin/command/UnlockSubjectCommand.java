/*
 * Clears the locked flag of a stored user and passes the subject back to the domain.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;

/**
 * Unlocks a user.
 */
public class UnlockSubjectCommand extends Command {
    public UnlockSubjectCommand() {
        super("unlocksubject", "Unlocks a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // Unlocking a user that is not locked still rewrites the subject, since no check is made
        // first.
        s.setLocked(false);
        replaceSubject(domain, s);
        return "Unlocked the user " + string(args, "username");
    }
}
