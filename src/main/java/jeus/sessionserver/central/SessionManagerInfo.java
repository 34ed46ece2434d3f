/*
 * Serializable holder pairing a session manager's descriptor with its counts of active and
 * passivated sessions, through plain getters and setters that accept any value.
 */
package jeus.sessionserver.central;

import java.io.Serializable;

import jeus.descriptor.jeusserver.SessionManagerDescriptor;

public class SessionManagerInfo implements Serializable
{
    private SessionManagerDescriptor desc;
    private int numActiveSession;
    private int numPassivatedSession;
 
    public SessionManagerDescriptor getDescriptor() { return desc; }
    public void setDescriptor(SessionManagerDescriptor desc) { this.desc = desc; }
    public int getNumActiveSession() { return numActiveSession; }
    public void setNumActiveSession(int value) { numActiveSession = value; }
    public int getNumPassivatedSession() { return numPassivatedSession; }
    public void setNumPassivatedSession(int value) { numPassivatedSession = value; }
}
