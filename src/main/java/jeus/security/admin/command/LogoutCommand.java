/*
 * Logs the current subject out and reports who it was.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Subject;
import jeus.security.spi.LoginService;

/**
 * Logs the current subject out.
 */
public class LogoutCommand extends Command {
    public LogoutCommand() {
        super("logout", "Logs the current subject out", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        Subject s = LoginService.logout();
        // A null from logout means nobody was logged in. A subject with no principal gives "Logged
        // out " with no name after it.
        return s == null ? "Nobody was logged in" : "Logged out " + (s.getPrincipal() == null ? "" : s.getPrincipal().getName());
    }
}
