package jeus.webservices.registry.util;

/**
 * Request ids of asynchronous JAXR requests.
 */
public class UUID {

    /**
     * A new random (type 4) UUID, e.g. "f47ac10b-58cc-4372-a567-0e02b2c3d479".
     */
    public static String generateUUID() {
        return java.util.UUID.randomUUID().toString();
    }
}
