package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.AuthenticationRepositoryService;

/**
 * Writes the users and groups back to the repository's store.
 */
public class SaveSubjectCommand extends Command {
    public SaveSubjectCommand() {
        super("savesubject", "Writes the users and groups back to the repository's store", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        AuthenticationRepositoryService.save(getDomain());
        return "Saved the subjects";
    }
}
