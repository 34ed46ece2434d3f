package jeus.scf.listener;

/**
 * Something registered with a group context.
 */
public interface Listener {
}
