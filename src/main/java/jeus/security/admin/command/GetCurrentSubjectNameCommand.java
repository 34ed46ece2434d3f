/*
 * Returns the principal name of the subject logged in.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.base.Subject;
import jeus.security.spi.LoginService;

/**
 * Shows the name of the current subject.
 */
public class GetCurrentSubjectNameCommand extends Command {
    public GetCurrentSubjectNameCommand() {
        super("getcurrentsubjectname", "Shows the name of the current subject", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        Subject s = LoginService.getCurrentSubject();
        // A subject with no principal gives an empty string. run(PrintStream) then prints nothing,
        // because it skips empty results.
        return s.getPrincipal() == null ? "" : s.getPrincipal().getName();
    }
}
