/*
 * Removes one extra principal from a stored user, refusing the user's own name and any principal
 * the user lacks, then writes the changed subject back.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.admin.SecurityAdminException;
import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.resource.PrincipalImpl;

/**
 * Removes a principal from a user; the user's own name stays.
 */
public class RemovePrincipalCommand extends Command {
    public RemovePrincipalCommand() {
        super("removeprincipal", "Removes a principal from a user; the user's own name stays", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("principal", String.class, false, "the name of the principal") });
    }

    /**
     * Both refusals are checked before anything changes, so a failed run leaves the user as it
     * was.
     */
    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        PrincipalImpl p = new PrincipalImpl(string(args, "principal"));
        // The own-name check comes first, so naming the user's own principal gets this message
        // even if the principal set also holds it.
        if (p.equals(s.getPrincipal()))
            throw new SecurityAdminException("The principal " + p.getName() + " is the user's own name");
        if (!s.getPrincipals().contains(p))
            throw new SecurityAdminException("The user " + string(args, "username") + " has no principal " + p.getName());
        // Removal alters the subject fetched above, and replaceSubject then hands that subject
        // back to the domain.
        s.removePrincipal(p);
        replaceSubject(domain, s);
        return "Removed the principal " + p.getName() + " from " + string(args, "username");
    }
}
