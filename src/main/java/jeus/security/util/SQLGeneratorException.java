package jeus.security.util;

/**
 * Thrown when SQL cannot be built for a database vendor.
 */
public class SQLGeneratorException extends Exception {
    public SQLGeneratorException(String message) {
        super(message);
    }
}
