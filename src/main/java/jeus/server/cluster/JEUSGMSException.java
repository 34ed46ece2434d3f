package jeus.server.cluster;

/**
 * A failure of the group membership service of a cluster.
 */
public class JEUSGMSException extends Exception {
    private static final long serialVersionUID = 1L;

    public JEUSGMSException(String message) {
        super(message);
    }

    public JEUSGMSException(String message, Throwable cause) {
        super(message, cause);
    }
}
