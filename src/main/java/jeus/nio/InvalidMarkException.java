/*
 * Unchecked exception extending IllegalStateException, with no members of its own.
 */
package jeus.nio;

public class InvalidMarkException extends IllegalStateException {
}
