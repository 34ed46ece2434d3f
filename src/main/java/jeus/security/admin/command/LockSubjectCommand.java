/*
 * Marks a user of the current domain as locked and stores the subject back.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;

/**
 * Locks a user, who then cannot log in.
 */
public class LockSubjectCommand extends Command {
    public LockSubjectCommand() {
        super("locksubject", "Locks a user, who then cannot log in", new Argument[] {
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        s.setLocked(true);
        // Stores the changed subject by removing the entry with its principal name and then adding
        // s. After this, getsubject shows "locked: true".
        replaceSubject(domain, s);
        return "Locked the user " + string(args, "username");
    }
}
