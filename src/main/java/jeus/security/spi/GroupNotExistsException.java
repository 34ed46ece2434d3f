package jeus.security.spi;

import jeus.security.base.ServiceException;

/**
 * Thrown when a group is not in the repository.
 */
public class GroupNotExistsException extends ServiceException {
    public GroupNotExistsException(String message) {
        super(message);
    }
}
