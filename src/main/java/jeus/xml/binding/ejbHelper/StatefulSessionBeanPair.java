/*
 * Reads stateful-bean settings from the jeus-bean, with fallbacks when parts are missing: numbers
 * take fixed defaults, while timeouts and paths stay null. Local and remote file DB settings are
 * read through two private helpers that walk file-db-info on each call. isLocalFileDB tells which
 * group applies, and the primary and backup name getters need a remote file DB to be configured.
 */
package jeus.xml.binding.ejbHelper;

import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.ClusteringType;
import jeus.xml.binding.jeusDD.FileDbInfoType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.LocalFileDbType;
import jeus.xml.binding.jeusDD.ObjectManagementType;
import jeus.xml.binding.jeusDD.RemoteFileDbType;

/**
 * A stateful session bean: besides the pools, its passivation settings and the file DB that
 * keeps passivated beans (local unless jeus-ejb-dd.xml names a remote one).
 */
public class StatefulSessionBeanPair extends SessionBeanPair {

    public StatefulSessionBeanPair(ModulePair modulePair, SessionBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, stdDD, extDD);
    }

    /**
     * Returns the clustering settings when clustering is enabled, otherwise null.
     */
    public ClusteringType getClusterDesc() {
        ClusteringType clustering = extDD == null ? null : extDD.getClustering();
        // Clustering that is present but not enabled, or whose enable-clustering is unset, counts
        // as no clustering.
        return clustering != null && Boolean.TRUE.equals(clustering.getEnableClustering()) ? clustering : null;
    }

    /**
     * Null when jeus-ejb-dd.xml sets none.
     */
    public Long getPassivationTimeout() {
        ObjectManagementType om = getObjectManagement();
        Object timeout = om == null ? null : (Object) om.getPassivationTimeout();
        // Boxed so that null can mean unset, unlike the int getters, which substitute a default;
        // any Number is widened to long.
        return timeout == null ? null : Long.valueOf(((Number) timeout).longValue());
    }

    public Long getDisconnectTimeout() {
        ObjectManagementType om = getObjectManagement();
        Object timeout = om == null ? null : (Object) om.getDisconnectTimeout();
        return timeout == null ? null : Long.valueOf(((Number) timeout).longValue());
    }

    public boolean isPoolingBeans() {
        return extDD != null && Boolean.TRUE.equals(extDD.getPoolingBean());
    }

    public boolean isLocalFileDB() {
        // Local whenever no remote-file-db is configured, even if local-file-db is absent as well.
        return getRemoteFileDb() == null;
    }

    /**
     * Null means the default path.
     */
    public String getFileDBPath() {
        return getLocalFileDb() == null ? null : getLocalFileDb().getFileDbPath();
    }

    /**
     * Null means the default name.
     */
    public String getFileDBName() {
        return getLocalFileDb() == null ? null : getLocalFileDb().getFileDbName();
    }

    public int getMinHole() {
        // Defaults to 1000 without a local-file-db setting.
        return intValue(getLocalFileDb() == null ? null : (Object) getLocalFileDb().getMinHole(), 1000);
    }

    public float getPackingRate() {
        Object rate = getLocalFileDb() == null ? null : (Object) getLocalFileDb().getPackingRate();
        // Defaults to 0.5 when unset.
        return rate == null ? 0.5f : ((Number) rate).floatValue();
    }

    public String getPrimaryFileDBName() {
        // With no remote-file-db, getRemoteFileDb returns null and this call throws
        // NullPointerException, so callers check isLocalFileDB first.
        return getRemoteFileDb().getRemotePrimaryFileDb();
    }

    public String getBackupFileDBName() {
        return getRemoteFileDb().getRemoteBackupFileDb();
    }

    public int getConnectionPoolSize() {
        // Unlike the name getters, the pool size copes with a missing remote-file-db and then
        // gives 20.
        return intValue(getRemoteFileDb() == null ? null : (Object) getRemoteFileDb().getConnPoolSize(), 20);
    }

    private LocalFileDbType getLocalFileDb() {
        FileDbInfoType info = extDD == null ? null : extDD.getFileDbInfo();
        return info == null ? null : info.getLocalFileDb();
    }

    private RemoteFileDbType getRemoteFileDb() {
        FileDbInfoType info = extDD == null ? null : extDD.getFileDbInfo();
        return info == null ? null : info.getRemoteFileDb();
    }
}
