package jeus.security.spi;

import jeus.security.base.ServiceException;

/**
 * Thrown when a policy is not in the repository.
 */
public class PolicyNotExistsException extends ServiceException {
    public PolicyNotExistsException(String message) {
        super(message);
    }
}
