/*
 * Adds a named principal to an existing user. The user's subject is fetched from the domain, a
 * PrincipalImpl with the given name is added to its principals, and the changed subject is given
 * back to the domain.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.resource.PrincipalImpl;

/**
 * Adds a principal to a user.
 */
public class AddPrincipalCommand extends Command {
    public AddPrincipalCommand() {
        super("addprincipal", "Adds a principal to a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("principal", String.class, false, "the name of the principal") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // Only the name is given, so the principal is a plain PrincipalImpl with no other data.
        s.getPrincipals().add(new PrincipalImpl(string(args, "principal")));
        // replaceSubject comes after the add, so it is given the subject that already holds the
        // new principal.
        replaceSubject(domain, s);
        return "Added the principal " + string(args, "principal") + " to " + string(args, "username");
    }
}
