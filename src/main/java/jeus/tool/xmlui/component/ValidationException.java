package jeus.tool.xmlui.component;

/**
 * Thrown by a validator for an input it does not accept; the message may hold the @XPATH@ token
 * that the panels replace with the element path.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
