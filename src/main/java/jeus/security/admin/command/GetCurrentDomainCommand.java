package jeus.security.admin.command;

import java.util.Map;



/**
 * Shows the security domain of the current subject.
 */
public class GetCurrentDomainCommand extends Command {
    public GetCurrentDomainCommand() {
        super("getdomain", "Shows the security domain of the current subject", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        return getDomain().getName();
    }
}
