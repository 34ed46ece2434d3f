/*
 * Stand-in for tmax.webt.WebtIOException of the maker's WebT connector library: the connection
 * to the Tmax host failed.
 */
package tmax.webt;

public class WebtIOException extends WebtException {
    private static final long serialVersionUID = 1L;

    public WebtIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
