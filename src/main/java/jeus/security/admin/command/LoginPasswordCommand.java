/*
 * Makes a subject from a user name and password, in the given domain or else the default domain,
 * and logs it in.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;

/**
 * Logs in with a user name and a password.
 */
public class LoginPasswordCommand extends Command {
    public LoginPasswordCommand() {
        super("login", "Logs in with a user name and a password", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("password", String.class, false, "the password"),
                new Argument("domain", String.class, true, "the security domain; the default domain when not given") });
    }

    public Object run(Map args) throws Exception {
        String domain = string(args, "domain");
        // Unlike LoginConfiguredCommand, an absent domain falls back to the default domain, not to
        // the current subject's domain.
        Subject subject = Subject.makeSubject(domain == null ? SecurityInstaller.getDefaultDomainName() : domain,
                string(args, "username"), string(args, "password"));
        LoginService.login(subject);
        // The reply names the domain stored on the newly made subject.
        return "Logged in as " + subject.getPrincipal().getName() + " in the security domain " + subject.getDomainName();
    }
}
