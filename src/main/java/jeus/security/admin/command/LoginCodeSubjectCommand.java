/*
 * Logs this process's code subject in through LoginService and returns a fixed confirmation. It
 * takes no arguments and reads no domain.
 */
package jeus.security.admin.command;

import java.util.Map;

import jeus.security.spi.LoginService;

/**
 * Logs the code subject of this process in.
 */
public class LoginCodeSubjectCommand extends Command {
    public LoginCodeSubjectCommand() {
        super("logincodesubject", "Logs the code subject of this process in", new Argument[] {});
    }

    public Object run(Map args) throws Exception {
        LoginService.loginCodeSubject();
        return "Logged in as the code subject";
    }
}
