package jeus.webservices.wssecurity;

/**
 * A WS-Security setting that SecurityConfiguration cannot apply to a client service.
 */
public class SecurityConfigurationException extends Exception {

    public SecurityConfigurationException(String message) {
        super(message);
    }

    public SecurityConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
