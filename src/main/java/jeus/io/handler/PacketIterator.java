package jeus.io.handler;

import java.util.Iterator;

/**
 * The buffers of one message that a writer sends in parts, each part an Object[] of buffers.
 */
public interface PacketIterator extends Iterator<Object[]> {
}
