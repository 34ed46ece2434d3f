/*
 * Stand-in for tmax.webt.WebtConnectionEventListener of the maker's WebT connector library: told
 * when the user closes the handle of a pooled connection, or when the connection breaks.
 */
package tmax.webt;

public interface WebtConnectionEventListener {

    void connectionClosed(WebtManagedConnection connection);

    void connectionErrorOccurred(WebtManagedConnection connection, WebtIOException exception);
}
