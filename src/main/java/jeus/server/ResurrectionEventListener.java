/*
 * Callback that is given a resurrection event identified only by its name.
 */
package jeus.server;

public interface ResurrectionEventListener {
    void resurrectionEventOccurred(String eventName);
}
