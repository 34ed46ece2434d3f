/*
 * The values LifeCycle.getState returns; the pre-stop states lie between STARTED and STOPPING.
 */
package jeus.transport;

public enum LifeCycleStates {
    STOPPED, STARTING, STARTED, PRESTOPPING, PRESTOPPED, STOPPING, FAILED
}
