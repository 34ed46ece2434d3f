/*
 * Writes the domain's authorization policy to its store through the repository service; it takes
 * no arguments and returns a fixed message.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthorizationRepositoryService;

/**
 * Writes the policy back to the repository's store.
 */
public class SavePolicyCommand extends Command {
    public SavePolicyCommand() {
        super("savepolicy", "Writes the policy back to the repository's store", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        AuthorizationRepositoryService.save(getDomain());
        return "Saved the policy";
    }
}
