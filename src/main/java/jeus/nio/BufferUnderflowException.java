/*
 * Unchecked exception declaring no members, using only the default constructor.
 */
package jeus.nio;

public class BufferUnderflowException extends RuntimeException {
}
