/*
 * Stand-in for tmax.webt.WebtConnection of the maker's WebT connector library: the handle an
 * application gets from a connection group. Closing it hands the pooled connection back through
 * the connection's listener.
 */
package tmax.webt;

public class WebtConnection {
    private final WebtManagedConnection connection;
    private boolean closed;

    public WebtConnection(WebtManagedConnection connection) {
        this.connection = connection;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            connection.fireClosed();
        }
    }
}
