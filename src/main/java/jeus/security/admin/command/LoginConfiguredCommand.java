/*
 * Logs in with the subject that the subject factory service makes for a domain. The domain is the
 * domain argument when given, otherwise the current subject's domain, and otherwise the default
 * domain.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.spi.SubjectFactoryService;

/**
 * Logs in with the subject the domain's subject factory service makes (it may ask for a name and a password).
 */
public class LoginConfiguredCommand extends Command {
    public LoginConfiguredCommand() {
        super("loginconfigured", "Logs in with the subject the domain's subject factory service makes (it may ask for a name and a password)", new Argument[] {
                new Argument("domain", String.class, true, "the security domain; the current domain when not given") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = args.get("domain") == null ? getDomain() : Domain.getDomain(string(args, "domain"));
        Subject subject = SubjectFactoryService.getSubject(domain);
        // A subject made without a domain name is given the chosen domain's name before login.
        if (subject.getDomainName() == null)
            subject.setDomainName(domain.getName());
        LoginService.login(subject);
        // The principal name is read after login. The reply names the chosen domain, for example
        // "... in the security domain default".
        return "Logged in as " + subject.getPrincipal().getName() + " in the security domain " + domain.getName();
    }
}
