/*
 * Unchecked exception extending UnsupportedOperationException, declaring no members of its own.
 */
package jeus.nio;

public class ReadOnlyBufferException extends UnsupportedOperationException {
}
