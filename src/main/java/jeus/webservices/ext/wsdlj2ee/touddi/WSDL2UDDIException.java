package jeus.webservices.ext.wsdlj2ee.touddi;

/**
 * A WSDL that cannot be registered in a UDDI registry as it is: a login that fails, or a binding
 * or service whose port type is not registered.
 */
public class WSDL2UDDIException extends Exception {

    public WSDL2UDDIException(String message) {
        super(message);
    }
}
