package jeus.security.spi;

/**
 * Thrown when a subject is not in the repository. It is a kind of GroupNotExistsException, so
 * the group operations that look a member up may throw it where they declare the latter.
 */
public class SubjectNotExistsException extends GroupNotExistsException {
    public SubjectNotExistsException(String message) {
        super(message);
    }
}
