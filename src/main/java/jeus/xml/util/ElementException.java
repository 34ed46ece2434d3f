package jeus.xml.util;

/**
 * Thrown when an element order table cannot be read.
 */
public class ElementException extends Exception {

    public ElementException(String message, Throwable cause) {
        super(message, cause);
    }
}
