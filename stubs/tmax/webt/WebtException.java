/*
 * Stand-in for tmax.webt.WebtException of the maker's WebT connector library (client of the Tmax
 * transaction monitor), which no registry serves: a failure of a WebT call.
 */
package tmax.webt;

public class WebtException extends Exception {
    private static final long serialVersionUID = 1L;

    public WebtException(String message) {
        super(message);
    }

    public WebtException(String message, Throwable cause) {
        super(message, cause);
    }
}
