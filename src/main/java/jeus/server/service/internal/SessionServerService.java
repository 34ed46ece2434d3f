/*
 * Runs a central session server inside this JEUS server, but only when the session server
 * descriptors name this server as primary or backup. It also needs license edition 2 or 5.
 * startService picks the matching descriptor, creates the CentralSessionServer and exports it on
 * the local host name. stopService unexports it, clears the running flags and resets
 * SessionServerDescriptorJB. While a session server exists, getstats and getHandlerNames read from
 * it. Without one they return null and an empty list respectively.
 */
package jeus.server.service.internal;

import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.descriptor.bind.SessionServerDescriptorJB;
import jeus.descriptor.jeusserver.SessionServerDescriptor;
import jeus.management.ClientSideJMXUtility;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.sessionserver.central.CentralSessionServer;
import jeus.sessionmanager.management.SessionServerStatsHolder;
import jeus.util.ErrorMsgManager;
import jeus.util.LicenseException;
import jeus.util.Runner;
import jeus.util.message.JeusMessage_Server;
import jeus.util.message.JeusMessage_Session0;
import jeus.util.net.NetworkConstants;

/**
 * SessionServerService is the wrapper service of a session server.
 *
 *
 * @see CentralSessionServer
 */
public class SessionServerService extends JEUSService implements
        SessionServerServiceMBean, JeusLifeCycleService {

    /**
     * Static flag, so it spans every instance of the class. Once it is set, later startService
     * calls skip creation until stopService clears it.
     */
    private static boolean isSessionServerStarted = false;

    
    /**
     * Null until startService creates it. stopService clears it after a successful unexport.
     */
    private CentralSessionServer sessionsvr;

    /**
     * Per-instance flag. stopService unexports only when it is set.
     */
    private boolean started = false;

    private ResourcePermission sessionServerPermission;

    /**
     * One holder that is reused and refilled by each getstats call.
     */
    private SessionServerStatsHolder ssStats = new SessionServerStatsHolder();

    // static
    private static final SessionServerService instance = new SessionServerService();

    /**
     * Static, so the setting is shared across every instance rather than held per service object.
     */
    private static boolean startOnBoot = true;

    private static final String ServiceName = "SessionServerService";

    public String getServiceName() {
        return ServiceName;
    }

    public static SessionServerService getInstance() {
        return instance;
    }

    
    public void createMBean(String srvName, ObjectName parent)
            throws InstanceAlreadyExistsException {
        instance.createMBean(srvName, "JeusService", parent,
                parentKeyMap, ServiceName);
    }

    
    protected String initPermissionName() {
        J2EEManagedObjectMBean parent = ClientSideJMXUtility
                .getProxy(mbs, parentObjectName,
                        J2EEManagedObjectMBean.class, false);
        // Permission name is the parent's permission name, then ".sessionsvr.", then this MBean's
        // name.
        return parent.getPermissionName()
                + ".sessionsvr."
                + myNameString;
    }

    
    protected void makePermissions() {
        super.makePermissions();
        sessionServerPermission = PermissionMaker.makeResourcePermission(
                permissionName, "sessionServer");
    }

    
    public void startService() throws JeusServerException {
        Server server = Server.getInstance();

        try {
            // start only if this server is the primary or backup session server
            SessionServerDescriptor ssDesc = null;
            SessionServerDescriptor primary = SessionServerDescriptorJB
                    .getPrimarySessionServerDesc();
            SessionServerDescriptor backup = SessionServerDescriptorJB
                    .getBackupSessionServerDesc();
            // The primary is checked first, so a server named as both primary and backup runs with
            // the primary descriptor.
            if (primary != null
                    && primary.getServerName()
                            .equals(server.getServerName())) {
                ssDesc = primary;
            } else if (backup != null
                    && backup.getServerName().equals(server.getServerName())) {
                ssDesc = backup;
            }

            // A server that is neither primary nor backup returns here and leaves both flags
            // unset.
            if (ssDesc == null) {
                // Do not start
                return;
            }

            if (!isSessionServerStarted) {
                int edition = Runner.getLicenseEdition();
                // Any other edition falls to the LicenseException branch below.
                if ((edition == 2) || (edition == 5)) {
                    sessionsvr = new CentralSessionServer(ssDesc);
                    // The server is exported on the local host name, and this service is passed
                    // along with it.
                    sessionsvr.export(NetworkConstants.LOCAL_HOSTNAME, this);

                    isSessionServerStarted = true;
                    started = true;

                    if (logger.isLoggable(JeusMessage_Server._188_LEVEL)) {
                        logger.log(JeusMessage_Server._188_LEVEL,
                                JeusMessage_Server._188);
                    }
                } else {
                    throw new LicenseException(ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1333));
                }
            }
        } catch (Throwable e) {
            // On any failure, including the license check, stopService runs first to reset the
            // flags and the descriptor state. A LicenseException is then rethrown as it is, and
            // anything else is wrapped with message _189.
            stopService();
            if (e instanceof LicenseException)
                throw (LicenseException) e;
            else
                throw new JeusServerException(JeusMessage_Server._189, e);
        }
    }

    
    public void stopService() {
        try {
            if (sessionsvr != null) {
                if (started) {
                    sessionsvr.unexport();
                    sessionsvr = null;
                }
            }
        } catch (Throwable ex) {
            // errors while unexporting are only logged
            if (logger.isLoggable(JeusMessage_Server._190_LEVEL)) {
                logger.log(JeusMessage_Server._190_LEVEL,
                        JeusMessage_Server._190, ex);
            }
        } finally {
            // The flags and the descriptor state are reset even when unexport fails or no session
            // server exists. This also happens when stopService runs without a prior start.
            isSessionServerStarted = false;
            started = false;
            SessionServerDescriptorJB.reset();
        }
    }

    public javax.management.j2ee.statistics.Stats getstats() {
        SecurityCommonService
                .checkPermissionWithRuntimeException(getstatsPermission);
        if (this.sessionsvr != null) {
            // updateStats fills the shared holder, which is then turned into a value object. This
            // call checks getstatsPermission rather than sessionServerPermission.
            return this.sessionsvr.updateStats(ssStats).toValueObject();
        } else {
            return null;
        }
    }

    public List getHandlerNames() {
        SecurityCommonService
                .checkPermissionWithRuntimeException(sessionServerPermission);
        // With no running session server, an empty list is returned rather than null.
        if (this.sessionsvr == null) {
            return new ArrayList();
        }
        return this.sessionsvr.getHandlerNames();
    }

    public String getJeusType() {
        return ServiceName;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }
}
