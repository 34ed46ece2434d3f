/*
 * Fetches the named user of the current domain and returns describe's text for it. Credentials are
 * only counted, never listed.
 */
package jeus.security.admin.command;

import java.util.Map;



/**
 * Shows a user.
 */
public class GetSubjectCommand extends Command {
    public GetSubjectCommand() {
        super("getsubject", "Shows a user", new Argument[] {
                new Argument("username", String.class, false, "the name of the user") });
    }

    public Object run(Map args) throws Exception {
        return describe(getSubject(getDomain(), string(args, "username")));
    }
}
