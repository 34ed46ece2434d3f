/*
 * Sets a user's expiration in the current domain to -1 and writes the changed subject back to the
 * repository.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;

/**
 * Lets a user log in without a time limit.
 */
public class ClearSubjectExpirationCommand extends Command {
    public ClearSubjectExpirationCommand() {
        super("clearsubjectexpiration", "Lets a user log in without a time limit", new Argument[] {
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // describe prints an expires line only for values of 0 or more, so after this getsubject
        // shows no expires line.
        s.setExpiration(-1);
        replaceSubject(domain, s);
        return "The user " + string(args, "username") + " does not expire";
    }
}
