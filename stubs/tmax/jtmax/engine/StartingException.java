/*
 * Stand-in for tmax.jtmax.engine.StartingException of the maker's Jtmax library: a listener that
 * cannot start.
 */
package tmax.jtmax.engine;

public class StartingException extends Exception {
    private static final long serialVersionUID = 1L;

    public StartingException(String message, Throwable cause) {
        super(message, cause);
    }
}
