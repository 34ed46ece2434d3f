package jeus.server.config.query;

public class NoSuchAttributeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoSuchAttributeException(Throwable cause) {
        super(cause);
    }
}
