package jeus.xml.binding;

import javax.xml.bind.JAXBException;

/**
 * Thrown when a descriptor cannot be bound because it is of an earlier, no longer accepted
 * version.
 */
public class JeusJAXBException extends JAXBException {

    public JeusJAXBException(String message) {
        super(message);
    }

    public JeusJAXBException(String message, Throwable cause) {
        super(message, cause);
    }
}
