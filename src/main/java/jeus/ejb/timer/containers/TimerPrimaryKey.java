/*
 * Compound key of a timer bean, made of its timer id and owner id.
 */
package jeus.ejb.timer.containers;

import java.io.Serializable;

import jeus.util.properties.JeusManagerPropertyValues;

public class TimerPrimaryKey implements Serializable {

    public Long timerId;
    /**
     * Each new key takes this server's containerName as its owner, whichever constructor is used.
     */
    public String ownerId = JeusManagerPropertyValues.containerName;

    public TimerPrimaryKey() {
    }

    public TimerPrimaryKey(Long pk) {
        this.timerId = pk;
    }

    public Long getTimerId() {
        return timerId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Both fields must be non-null before equals or hashCode is called, since each dereferences
     * them.
     */
    public boolean equals(Object other) {
        if (other == this)
            return true;

        if (other instanceof TimerPrimaryKey) {

            TimerPrimaryKey tpk = (TimerPrimaryKey) other;
            return (tpk.timerId.equals(timerId) && tpk.ownerId.equals(ownerId));
        } else
            return false;
    }

    /**
     * Combines both fields, so keys with the same timer id but different owners usually hash
     * apart.
     */
    public int hashCode() {
        return timerId.hashCode() ^ ownerId.hashCode();
    }

    /**
     * For example, owner "srv1" with timer id 42 gives "srv1:42".
     */
    public String toString() {
        return ownerId + ":" + timerId;
    }
}
