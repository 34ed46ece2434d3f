/*
 * Returns describe's text for the subject logged in: its name, domain, lock state, its other
 * principals in sorted order, and a count of its credentials.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.LoginService;

/**
 * Shows the current subject.
 */
public class GetCurrentSubjectCommand extends Command {
    public GetCurrentSubjectCommand() {
        super("getcurrentsubject", "Shows the current subject", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        return describe(LoginService.getCurrentSubject());
    }
}
