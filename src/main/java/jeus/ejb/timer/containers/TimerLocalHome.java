/*
 * Local home for timer beans: create feeds its arguments to ejbCreate and ejbPostCreate, and each
 * select method maps to TimerBean's matching ejbHomeSelect method, scoped to this server's
 * containerName except selectAllTimersOwnedBy, which takes its owner explicitly.
 */
package jeus.ejb.timer.containers;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TimerLocalHome extends EJBLocalHome {

    TimerLocal create(Long timerId, String containerId,
                      Object timedObjectPrimaryKey, Date initialExpiration,
                      long intervalDuration, Serializable info)
            throws CreateException;

    TimerLocal findByPrimaryKey(TimerPrimaryKey primaryKey)
            throws FinderException;

    Set selectTimerIdsByContainer(String containerName)
            throws FinderException;

    Set selectAllTimerIds()
            throws FinderException;

    Set selectTimersByContainer(String containerName)
            throws FinderException;

    Set selectAllTimers()
            throws FinderException;

    Set selectAllTimersOwnedBy(String owner)
            throws FinderException;

}
