package jeus.security.admin;

/**
 * An error of the security administration console, such as a syntax error. It may carry a
 * follow-up command that the console runs after showing the error, such as the help of the
 * command that failed.
 */
public class SecurityAdminException extends Exception {
    private String cmd;

    public SecurityAdminException(String message) {
        super(message);
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
