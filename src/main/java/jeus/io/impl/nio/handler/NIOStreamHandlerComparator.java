package jeus.io.impl.nio.handler;

import java.util.Comparator;

/**
 * Orders handlers by the time their idle timeout runs out, the earliest first; handlers due at
 * the same time are told apart by their creation order.
 */
public class NIOStreamHandlerComparator implements Comparator<NIOStreamHandler> {

    public int compare(NIOStreamHandler h1, NIOStreamHandler h2) {
        long due1 = h1.getLastCheckedTime() + h1.getIdleTimeout();
        long due2 = h2.getLastCheckedTime() + h2.getIdleTimeout();
        if (due1 != due2) {
            return due1 < due2 ? -1 : 1;
        }
        return Long.compare(h1.sequence, h2.sequence);
    }
}
