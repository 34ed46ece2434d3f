package jeus.xml.binding.ejbHelper;

/**
 * Thrown when ejb-jar.xml and jeus-ejb-dd.xml of a module cannot be joined into bean pairs.
 */
public class EJBDescriptorValidationException extends Exception {

    public EJBDescriptorValidationException(String message) {
        super(message);
    }
}
