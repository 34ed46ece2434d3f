/*
 * Local component view of a TimerBean: read access to its stored fields, lazy Blob getters with or
 * without an explicit class loader, and setLastExpiration as the only mutator.
 */
package jeus.ejb.timer.containers;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface TimerLocal extends EJBLocalObject {

    Date getCreationTime();

    Date getInitialExpiration();

    long getIntervalDuration();

    String getContainerId();

    Long getTimerId();

    String getOwnerId();

    Serializable getInfo();

    Serializable getInfo(ClassLoader cl);

    Object getTimedObjectPrimaryKey();

    Object getTimedObjectPrimaryKey(ClassLoader cl);

    Date getLastExpiration();

    void setLastExpiration(Date lastExpiration);
}
