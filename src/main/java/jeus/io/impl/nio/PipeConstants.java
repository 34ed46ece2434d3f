package jeus.io.impl.nio;

import java.nio.channels.SelectionKey;

/**
 * Interest ops a selector can be limited to (its event filter).
 */
public interface PipeConstants {
    int READ_EVENTS = SelectionKey.OP_READ;

    int WRITE_EVENTS = SelectionKey.OP_WRITE;

    int ALL_EVENTS = SelectionKey.OP_READ | SelectionKey.OP_WRITE;
}
