/*
 * Keeps subjects and groups in memory through the inherited subject manager, and sends each local
 * change to other servers as a network message. On creation it first lets the parent build the
 * local store. It then looks for a master server whose start time is more than the sync trigger
 * interval away from now, downloads that server's subjects one by one, and loads them straight
 * into the manager. Each add or remove runs the parent's permission-checked change first and only
 * then sends its message, so a failed check or local change means nothing is sent. The
 * two-argument subject overloads send only when their flag is false.
 */
package jeus.security.impl.atnrep;

import java.io.Serializable;
import java.security.Principal;
import java.security.acl.Group;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jeus.security.base.Environment;
import jeus.security.base.NetworkMessage;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.SecurityNetworkServer;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.SecurityNetUtil;

/**
 * JeusDistributedMemoryAuthenticationRepositoryService is an implementation of AuthenticationRepositoryService.
 * This is a repository adapter subclass of JeusMemoryAuthenticationRepositoryService.
 * This authenticationRepositoryService is based on memory and supports distribution facilities.
 * This implementation downloads the subjects from a master server, and if the subjects are changed from a subject's update,
 * sends the change to other hosts by broadcasting.
 */

@Deprecated
public class JeusDistributedMemoryAuthenticationRepositoryService extends JeusMemoryAuthenticationRepositoryService {
    /**
     * Reads the interval from the synchtrigger property on every call and falls back to 15000 when
     * it is unset; a value that is not a whole number makes Long.parseLong throw
     * NumberFormatException.
     */
    private long getSynchTrigger() {
        String s = getProperty("synchtrigger");
        if (s != null)
            return Long.parseLong(s);
        else
            return 15000;
    }

    /**
     * The parent must run first because it builds subjectManager. Downloaded subjects then go into
     * the manager directly, which skips the permission check and the message that doAddSubject
     * would add, so a downloaded copy is not sent back out. With no qualifying remote server, or
     * an empty download, only what the parent set up remains.
     */
    protected void doCreate() throws ServiceException, SecurityException {
        super.doCreate();
        Environment env = getRemoteEnvToDownloadFrom();
        if (env != null) {
            Set remoteSubjects = getRemoteSubjects(env);
            if (remoteSubjects != null && remoteSubjects.size() > 0) {
                for (Object remoteSubject : remoteSubjects) {
                    Subject s = (Subject)remoteSubject;
                    subjectManager.addSubject(s);
                }
            }
        }
    }

    protected void doAddSubject(Subject subject) throws ServiceException, SecurityException {
        super.doAddSubject(subject);

        // Uses message type 4 with the current broadcast type and carries the added subject; the
        // two-argument overload uses the same type, and the removals use 5 for a subject and 6 for
        // a name.
        SecurityNetUtil.sendMessage
                (new NetworkMessage((byte) 4,
                        SecurityCommonService.getCurrentSubject(),
                        SecurityNetUtil.getCurrentBroadcastType(),
                        new Serializable[] { subject }),
                        true);
    }

    protected void doRemoveSubject(Subject subject) throws ServiceException, SecurityException {
        super.doRemoveSubject(subject);
        SecurityNetUtil.sendMessage
                (new NetworkMessage((byte) 5,
                        SecurityCommonService.getCurrentSubject(),
                        SecurityNetUtil.getCurrentBroadcastType(),
                        new Serializable[] { subject }),
                        true);
    }

    /**
     * The super call reaches the parent's one-argument method, not this class's override above, so
     * the subject is stored once and sent at most once. When localAdd is true only the local store
     * changes; otherwise the message carries the fixed broadcast value 1 instead of the current
     * broadcast type.
     */
    public void doAddSubject(Subject subject, boolean localAdd) throws ServiceException, SecurityException {
        super.doAddSubject(subject);
        if (!localAdd) {
            SecurityNetUtil.sendMessage
                    (new NetworkMessage
                            ((byte) 4,
                                SecurityCommonService.getCurrentSubject(),
                                1,
                                new Serializable[] { subject }),
                            true);
        }
    }

    /**
     * Follows the same pattern as the two-argument add: true keeps the removal local, and false
     * sends type 5 with broadcast value 1.
     */
    public void doRemoveSubject(Subject subject, boolean localRemove) throws ServiceException, SecurityException {
        super.doRemoveSubject(subject);
        if (!localRemove) {
            SecurityNetUtil.sendMessage
                    (new NetworkMessage
                            ((byte) 5,
                                SecurityCommonService.getCurrentSubject(),
                                1,
                                new Serializable[] { subject }),
                            true);
        }
    }

    /**
     * The payload is the name string rather than a Subject, sent under its own type 6.
     */
    protected void doRemoveSubject(String name) throws ServiceException, SecurityException {
        super.doRemoveSubject(name);
        SecurityNetUtil.sendMessage
                (new NetworkMessage
                        ((byte) 6,
                            SecurityCommonService.getCurrentSubject(),
                            SecurityNetUtil.getCurrentBroadcastType(),
                            new Serializable[] { name }),
                        true);
    }

    /**
     * The cast to GroupPrincipalImpl happens after the parent has already added the group, so
     * another Group implementation is stored locally and then fails with ClassCastException before
     * any message goes out.
     */
    public void doAddGroup(Group group) throws SecurityException, ServiceException {
        super.doAddGroup(group);
        SecurityNetUtil.sendMessage
                (new NetworkMessage
                        ((byte) 21,
                                SecurityCommonService.getCurrentSubject(),
                                SecurityNetUtil.getCurrentBroadcastType(),
                                new Serializable[] { (GroupPrincipalImpl)group }),
                        true);
    }

    /**
     * The principal must likewise be a PrincipalImpl; the payload order is group name, then
     * principal, and doRemoveUserFromGroup below uses the same order.
     */
    public void doAddUserToGroup(String groupName, Principal principal) throws SecurityException, ServiceException {
        super.doAddUserToGroup(groupName, principal);
        SecurityNetUtil.sendMessage
                (new NetworkMessage
                        ((byte) 22,
                                SecurityCommonService.getCurrentSubject(),
                                SecurityNetUtil.getCurrentBroadcastType(),
                                new Serializable[] { groupName, (PrincipalImpl)principal }),
                        true);
    }

    public void doRemoveGroup(String groupName) throws SecurityException, ServiceException {
        super.doRemoveGroup(groupName);
        SecurityNetUtil.sendMessage
                (new NetworkMessage
                        ((byte) 23,
                                SecurityCommonService.getCurrentSubject(),
                                SecurityNetUtil.getCurrentBroadcastType(),
                                new Serializable[] { groupName }),
                        true);
    }

    public void doRemoveUserFromGroup(String groupName, Principal principal) throws SecurityException, ServiceException {
        super.doRemoveUserFromGroup(groupName, principal);
        SecurityNetUtil.sendMessage
                (new NetworkMessage
                        ((byte) 24,
                                SecurityCommonService.getCurrentSubject(),
                                SecurityNetUtil.getCurrentBroadcastType(),
                                new Serializable[] { groupName, (PrincipalImpl)principal }),
                        true);
    }

    /**
     * Logs in as the code subject for the whole download, so every request carries that subject,
     * and logs out in the finally block even if a request throws. One type 3 request returns the
     * name set, then one type 2 request per name fetches that subject, so three names cost four
     * round trips to env.
     */
    private Set getRemoteSubjects(Environment env) throws ServiceException, SecurityException {
        SecurityCommonService.loginCodeSubject();
        Set result = null;
        try {
            Set names = (Set)SecurityNetUtil.sendMessage
                    (new NetworkMessage
                            ((byte) 3,
                                SecurityCommonService.getCurrentSubject(),
                                null),
                            false, env);
            result = new HashSet();
            Iterator it = names.iterator();
            for (; it.hasNext();) {
                String name = (String)it.next();
                Subject s = (Subject)SecurityNetUtil.sendMessage
                        (new NetworkMessage
                                ((byte) 2,
                                        SecurityCommonService.getCurrentSubject(),
                                        new Serializable[] { name }),
                                false, env);
                result.add(s);
            }
        } finally {
            SecurityCommonService.logout();
        }
        return result;
    }

    /**
     * Returns the first environment, in the order SecurityNetworkServer supplies them, that is a
     * master, has a known start time and started more than the sync trigger away from now. It
     * returns null otherwise, and also when no remote environments are known.
     */
    private Environment getRemoteEnvToDownloadFrom() throws SecurityException, ServiceException {
        // A tool keeps no copy of the subjects: its security commands run on the server it names.
        if (SecurityInstaller.getEnvironment().isClient())
            return null;
        long now = System.currentTimeMillis();
        Environment[] remoteEnvs = SecurityNetworkServer.getRemoteEnvironments();
        if (remoteEnvs == null)
            return null;
        for (int i = 0; i < remoteEnvs.length; i++) {
            Environment remoteEnv = remoteEnvs[i];
            // A start time of -1 is skipped, so such an environment is never chosen even if it is
            // the master.
            if (remoteEnv.startTime == -1)
                continue;

            // The gap is taken as an absolute value, so a start time ahead of this host's clock
            // also counts. With the default trigger, now 100000 and startTime 80000 give 20000 >
            // 15000, so a master qualifies; startTime 90000 gives 10000 and does not.
            if (Math.abs(now - remoteEnv.startTime) > getSynchTrigger() && remoteEnv.master)
                return remoteEnv;
        }
        return null;
    }
} // end of JeusDistributedMemoryAuthenticationRepositoryService
