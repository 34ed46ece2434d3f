/*
 * Abstract CMP entity bean that persists one EJB timer: container-generated accessors hold the
 * timer id, owner, container id, interval and times as raw millisecond longs, plus a Blob with the
 * serialized timed-object key and info. ejbCreate sets the key fields and ejbPostCreate fills in
 * the rest, caching Date and object copies in transient fields. ejbLoad rebuilds the Date caches
 * from the raw values and drops the object caches, which getInfo and getTimedObjectPrimaryKey
 * refill lazily by deserializing the Blob with a timer class loader. Home select methods scope
 * their queries to this server's containerName as owner.
 */
package jeus.ejb.timer.containers;

import java.util.Date;
import java.util.Set;

import javax.ejb.EntityBean;

import jeus.ejb.container.TimerContainer;
import jeus.util.Serializer;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.properties.JeusManagerPropertyValues;

public abstract class TimerBean implements EntityBean {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.timer.timerBean");

    /**
     * True only while timedObjectPrimaryKey_ and info_ hold the Blob's contents; ejbPostCreate and
     * a successful loadBlob set it, and ejbLoad clears it.
     */
    private boolean blobLoaded_;
    private Object timedObjectPrimaryKey_;
    /**
     * Transient Date caches of the raw fields; lastExpiration_ is null whenever the raw value is 0
     * or less.
     */
    private transient java.io.Serializable info_;
    private transient java.util.Date creationTime_;
    private transient java.util.Date initialExpiration_;
    private transient java.util.Date lastExpiration_;

    // CMP Fields

    public abstract Long getTimerId();

    public abstract void setTimerId(Long timerId);

    public abstract String getOwnerId();

    public abstract void setOwnerId(String containerInfo);

    /**
     * The raw time fields hold milliseconds as returned by Date.getTime().
     */
    public abstract long getCreationTimeRaw();

    public abstract void setCreationTimeRaw(long creationTimeGMT);

    public abstract long getInitialExpirationRaw();

    public abstract void setInitialExpirationRaw(long initialExpirationGMT);

    public abstract long getLastExpirationRaw();

    public abstract void setLastExpirationRaw(long lastExpirationGMT);

    public abstract long getIntervalDuration();

    public abstract void setIntervalDuration(long intervalDuration);

    public abstract String getContainerId();

    public abstract void setContainerId(String containerId);

    /**
     * Holds the primary key and info as serialized byte arrays; a null array means the value was
     * null when the Blob was built.
     */
    public static class Blob implements java.io.Serializable {
        private byte[] primaryKeyBytes_ = null;
        private byte[] infoBytes_ = null;

        /**
         * Returns null if no key bytes were stored; otherwise each call deserializes the bytes
         * again through the given class loader, and caching is left to TimerBean.
         */
        public Object getTimedObjectPrimaryKey(ClassLoader cl) throws Exception {
            Object pKey = null;
            if (primaryKeyBytes_ != null) {
                Serializer serializer = new Serializer();
                pKey = serializer.deserialize(primaryKeyBytes_, cl);
            }
            return pKey;
        }

        /**
         * Same as the key getter, but the result is cast to Serializable.
         */
        public java.io.Serializable getInfo(ClassLoader loader) throws Exception {
            java.io.Serializable info = null;
            if (infoBytes_ != null) {
                Serializer serializer = new Serializer();
                info = (java.io.Serializable) serializer.deserialize(infoBytes_, loader);
            }
            return info;
        }

        /**
         * Leaves both arrays null, so both getters return null.
         */
        public Blob() {
        }

        /**
         * Null arguments are not serialized and stay null; an IOException from serialization
         * propagates to the caller.
         */
        public Blob(Object primaryKey, java.io.Serializable info) throws java.io.IOException {
            Serializer serializer = new Serializer();
            if (primaryKey != null)
                primaryKeyBytes_ = serializer.serialize(primaryKey);
            if (info != null)
                infoBytes_ = serializer.serialize(info);
        }
    }

    public abstract Blob getBlob();

    public abstract void setBlob(Blob blob);

    /**
     * CMP select methods whose queries are supplied by the container; each takes the owner id used
     * to scope the result.
     */
    public abstract Set ejbSelectTimerIdsByContainer(String containerId, String ownerId) throws javax.ejb.FinderException;

    public abstract Set ejbSelectAllTimerIds(String ownerId) throws javax.ejb.FinderException;

    public abstract Set ejbSelectTimersByContainer(String containerId, String ownerId) throws javax.ejb.FinderException;

    public abstract Set ejbSelectAllTimers(String ownerId) throws javax.ejb.FinderException;

    // Instances Bean Methods

    public TimerPrimaryKey ejbCreate(Long timerId, String containerId,
                                     Object timedObjectPrimaryKey, java.util.Date initialExpiration,
                                     long intervalDuration, java.io.Serializable info) throws javax.ejb.CreateException {
        // Only the key fields are set here, and null is returned as CMP creation requires; the
        // owner becomes this server's containerName, which is also TimerPrimaryKey's default
        // ownerId.
        setTimerId(timerId);
        setOwnerId(JeusManagerPropertyValues.containerName);
        return null;
    }

    public void ejbPostCreate(Long timerId, String containerId,
                              Object timedObjectPrimaryKey, java.util.Date initialExpiration,
                              long intervalDuration, java.io.Serializable info) throws javax.ejb.CreateException {
        // Each time is written to its raw CMP field and also cached as a Date, so the getters work
        // without an ejbLoad.
        java.util.Date creationTime = new java.util.Date();
        setCreationTimeRaw(creationTime.getTime());
        creationTime_ = creationTime;

        // initialExpiration must be non-null, or getTime() throws a NullPointerException.
        setInitialExpirationRaw(initialExpiration.getTime());
        initialExpiration_ = initialExpiration;

        // A raw value of 0 marks "never expired"; ejbLoad and setLastExpiration map it to and from
        // null.
        setLastExpirationRaw(0);
        lastExpiration_ = null;

        setIntervalDuration(intervalDuration);
        setContainerId(containerId);

        // The original objects are cached and marked loaded, so no deserialization or class loader
        // is needed for the rest of this instance's life.
        timedObjectPrimaryKey_ = timedObjectPrimaryKey;
        info_ = info;
        blobLoaded_ = true;

        // ejbPostCreate may only throw CreateException, so a serialization IOException is wrapped
        // as its cause.
        try {
            Blob blob = new Blob(timedObjectPrimaryKey, info);
            setBlob(blob);
        } catch (java.io.IOException ioe) {
            javax.ejb.CreateException ce = new javax.ejb.CreateException();
            ce.initCause(ioe);
            throw ce;
        }

        // The argument array is built only when the level is enabled; it calls toString on the
        // timer id, container id and Blob.
        if (logger.isLoggable(JeusMessage_EJB11._7174_LEVEL))
            logger.log(JeusMessage_EJB11._7174_LEVEL, JeusMessage_EJB11._7174,
                    new String[]{getTimerId().toString(), getContainerId().toString(), getBlob().toString(), String.valueOf(getInitialExpirationRaw()), String.valueOf(getIntervalDuration()), String.valueOf(getCreationTimeRaw())});
    }

    /**
     * Obtains the class loader registered for this timer id from the current timer container; if
     * there is none, it throws EJBException rather than deserializing with a wrong loader.
     */
    private void loadBlob() {
        TimerContainer timerContainer = TimerContainer.currentTimerContainer();
        ClassLoader cl = timerContainer.getTimerClassLoader(getTimerId());
        if (cl != null) {
            loadBlob(cl);
            return;
        } else
            throw new javax.ejb.EJBException("No timer classloader for " + getTimerId());
    }

    /**
     * Any deserialization failure becomes an EJBException; blobLoaded_ is set only after both
     * values load, so a failed call leaves it false and the next getter retries.
     */
    private void loadBlob(ClassLoader cl) {
        try {
            Blob blob = getBlob();
            timedObjectPrimaryKey_ = blob.getTimedObjectPrimaryKey(cl);
            info_ = blob.getInfo(cl);
            blobLoaded_ = true;
        } catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
    }

    public void setEntityContext(javax.ejb.EntityContext context) {
    }

    public void unsetEntityContext() {
    }

    public void ejbRemove() {
    }

    /**
     * Example: a raw last expiration of 0 gives null, while 1000 gives new Date(1000). The Blob
     * objects are dropped and reloaded only when first requested.
     */
    public void ejbLoad() {
        final long lastExpirationRaw = getLastExpirationRaw();
        lastExpiration_ = (lastExpirationRaw <= 0) ? null : new Date(lastExpirationRaw);
        creationTime_ = new java.util.Date(getCreationTimeRaw());
        initialExpiration_ = new java.util.Date(getInitialExpirationRaw());
        timedObjectPrimaryKey_ = null;
        info_ = null;
        blobLoaded_ = false;
    }

    public void ejbStore() {
    }

    public void ejbPassivate() {
    }

    public void ejbActivate() {
    }

    /**
     * The Blob is deserialized lazily with the timer container's loader for this timer.
     */
    public java.io.Serializable getInfo() {
        if (!blobLoaded_) {
            loadBlob();
        }
        return info_;
    }

    /**
     * The given loader is used only if the Blob is not loaded yet; once loaded, cl is ignored and
     * the cached value is returned.
     */
    public java.io.Serializable getInfo(ClassLoader cl) {
        if (!blobLoaded_) {
            loadBlob(cl);
        }
        return info_;
    }

    public Object getTimedObjectPrimaryKey() {
        if (!blobLoaded_) {
            loadBlob();
        }
        return timedObjectPrimaryKey_;
    }

    public Object getTimedObjectPrimaryKey(ClassLoader cl) {
        if (!blobLoaded_) {
            loadBlob(cl);
        }
        return timedObjectPrimaryKey_;
    }

    /**
     * The getters return the cached Date objects themselves, so changing one alters the cache but
     * not the raw field.
     */
    public java.util.Date getCreationTime() {
        return creationTime_;
    }

    public java.util.Date getInitialExpiration() {
        return initialExpiration_;
    }

    public java.util.Date getLastExpiration() {
        return lastExpiration_;
    }

    /**
     * The cache and the raw field are updated together; null is stored as 0, matching ejbLoad's
     * rule.
     */
    public void setLastExpiration(java.util.Date lastExpiration) {
        lastExpiration_ = lastExpiration;
        long lastExpirationRaw = (lastExpiration == null) ? 0 : lastExpiration.getTime();
        setLastExpirationRaw(lastExpirationRaw);
    }

    /**
     * Copies every element unchanged into a new HashSet, giving the caller a set separate from the
     * one the select method returned.
     */
    private java.util.Set toPKeys(java.util.Set ids) {
        java.util.Set pkeys = new java.util.HashSet();
        java.util.Iterator iter = ids.iterator();
        while (iter.hasNext()) pkeys.add(iter.next());
        return pkeys;
    }

    /**
     * These home methods pass this server's containerName as the owner; only
     * ejbHomeSelectAllTimersOwnedBy lets the caller choose the owner.
     */
    public java.util.Set ejbHomeSelectTimerIdsByContainer(String containerId) throws javax.ejb.FinderException {
        return toPKeys(ejbSelectTimerIdsByContainer(containerId, JeusManagerPropertyValues.containerName));
    }

    public java.util.Set ejbHomeSelectAllTimerIds() throws javax.ejb.FinderException {
        return toPKeys(ejbSelectAllTimerIds(JeusManagerPropertyValues.containerName));
    }

    /**
     * The containerName parameter is passed as the containerId argument of the select.
     */
    public java.util.Set ejbHomeSelectTimersByContainer(String containerName) throws javax.ejb.FinderException {
        return ejbSelectTimersByContainer(containerName, JeusManagerPropertyValues.containerName);
    }

    public java.util.Set ejbHomeSelectAllTimersOwnedBy(String owner) throws javax.ejb.FinderException {
        return ejbSelectAllTimers(owner);
    }

    public java.util.Set ejbHomeSelectAllTimers() throws javax.ejb.FinderException {
        return ejbSelectAllTimers(JeusManagerPropertyValues.containerName);
    }
}
