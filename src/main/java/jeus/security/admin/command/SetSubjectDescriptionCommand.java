/*
 * Sets the description of a stored user and passes the changed subject back to the domain.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;

/**
 * Sets the description of a user.
 */
public class SetSubjectDescriptionCommand extends Command {
    public SetSubjectDescriptionCommand() {
        super("setsubjectdescription", "Sets the description of a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("description", String.class, false, "the description") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // The description is set on the fetched subject, and replaceSubject after it hands that
        // subject back, so the two steps must stay in this order.
        s.setDescription(string(args, "description"));
        replaceSubject(domain, s);
        return "Set the description of " + string(args, "username");
    }
}
