package jeus.webservices.deploy;

/**
 * A failure while web services of a module are deployed: descriptors that do not fit together,
 * a WSDL or mapping file that is missing, generated classes that do not compile.
 */
public class WebservicesDeploymentException extends RuntimeException {

    public WebservicesDeploymentException(String message) {
        super(message);
    }

    public WebservicesDeploymentException(Throwable cause) {
        super(cause);
    }

    public WebservicesDeploymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
