/*
 * Stores subjects and groups in a SubjectManager whose sizing and timeout come from the domain's
 * cache settings. doCreate must run before anything else because it builds the manager. doDestroy
 * stops, empties and drops the manager, and later calls fail with NullPointerException until
 * doCreate runs again. Each read or change passes straight to the manager, most of them after a
 * SecurityCommonService permission check. Saving, reading or writing the repository and refreshing
 * all do nothing, so the contents last only as long as this service.
 */
package jeus.security.impl.atnrep;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.management.SubjectMo;
import jeus.security.resource.CacheInfo;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.SubjectNotExistsException;
import jeus.security.util.LoggerUtil;
import jeus.security.util.SubjectManager;
import jeus.util.message.JeusMessage_Security;

/**
 * JeusMemoryAuthenticationRepositoryService is an implementation of AuthenticationRepositoryService.
 * This is a repository adapter implementation based on memory.
 */

@Deprecated
public class JeusMemoryAuthenticationRepositoryService extends AuthenticationRepositoryService {

    /**
     * Memory-based subject manager
     */
    protected SubjectManager subjectManager;
    /**
     * Set by doRegisterMBean; it keeps its earlier value, null at first, when the MBean already
     * exists.
     */
    protected SubjectMo subjectMo = null;

    // ---------------------------------------------------------------------------------------
    //
    // Initialization Part
    //
    // ---------------------------------------------------------------------------------------

    /**
     * Initialize this repository service.
     */
    protected void doCreate() throws ServiceException, SecurityException {
        // When the domain has no cache settings, defaults of min 20, max 100 and timeout 1800000
        // are created and stored back on the domain, so later readers of the domain see the same
        // values. Both branches then build the manager from the same three getters.
        CacheInfo cacheInfo = getDomain().getCacheInfo();
        if (cacheInfo == null) {
            cacheInfo = new CacheInfo(20, 100, 1800000L);
            getDomain().setCacheInfo(cacheInfo);
            subjectManager = new SubjectManager(cacheInfo.getMin(), cacheInfo.getMax(), cacheInfo.getTimeout());
        } else {
            subjectManager = new SubjectManager(cacheInfo.getMin(), cacheInfo.getMax(), cacheInfo.getTimeout());
        }
    }

    /**
     * Terminate this repository service
     */
    protected void doDestroy() {
        // Stops the manager before clearing it, and nulls the field so the instance cannot be used
        // again without a new doCreate.
        subjectManager.stop();
        subjectManager.clear();
        subjectManager = null;
    }

    public void doRegisterMBean(ObjectName parent) {
        try {
            // If an MBean named Subject already exists under parent, the exception is only logged,
            // and only when that log level is enabled; the method then returns normally.
            subjectMo = (SubjectMo)SubjectMo.createMBean("Subject", parent, this);
        } catch (InstanceAlreadyExistsException e) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._7_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._7_LEVEL, JeusMessage_Security._7, e);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    //
    // Abstract Method Implementation Part
    //
    // ---------------------------------------------------------------------------------------

    protected Subject doGetSubject(String name) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        return subjectManager.getSubject(name);
    }

    protected Subject doGetSubject(Subject name) throws SubjectNotExistsException, ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        // Looks the subject up by its principal's name, so any Subject with the same principal
        // name finds the stored entry.
        return subjectManager.getSubject(name.getPrincipal().getName());
    }

    protected Set doGetSubjectNames() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        return subjectManager.getSubjectNames();
    }

    protected Subject[] doGetSubjectsAsArray() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        return subjectManager.getSubjectsAsArray();
    }

    protected void doAddSubject(Subject subject) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_SUBJECT_PERMISSION);
        subjectManager.addSubject(subject);
    }

    protected void doRemoveSubject(Subject subject) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        subjectManager.removeSubject(subject);
    }

    /**
     * The localAdd flag has no effect here; the distributed subclass uses it to decide whether to
     * send the change to other servers.
     */
    public void doAddSubject(Subject subject, boolean localAdd) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_SUBJECT_PERMISSION);
        subjectManager.addSubject(subject);
    }

    /**
     * localRemove is likewise ignored at this level.
     */
    public void doRemoveSubject(Subject subject, boolean localRemove) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        subjectManager.removeSubject(subject);
    }

    protected void doRemoveSubject(String name) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        subjectManager.removeSubject(name);
    }

    /**
     * Has nothing to persist, because the store lives only in memory.
     */
    public void doSave() throws ServiceException, SecurityException {
    }

    /**
     * Existence checks, membership tests and member listing reach the manager without any
     * permission check, unlike the lookups and changes.
     */
    public boolean doUserExists(String userName) throws ServiceException, SecurityException {
        return subjectManager.userExists(userName);
    }

    public boolean doGroupExist(String groupName) throws ServiceException, SecurityException {
        return subjectManager.groupExist(groupName);
    }

    public void doAddGroup(Group group) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_GROUP_PERMISSION);
        subjectManager.addGroup(group);
    }

    public void doAddUserToGroup(String groupName, Principal principal) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_USER_TO_GROUP_PERMISSION);
        subjectManager.addUserToGroup(groupName, principal);
    }

    public Group doGetGroup(String groupName) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_GROUP_PERMISSION);
        return subjectManager.getGroup(groupName);
    }

    public Set doGetGroupNames() throws SecurityException, ServiceException {
        SecurityCommonService.checkPermission(GET_GROUP_LIST_PERMISSION);
        return subjectManager.getGroupNames();
    }

    public Group[] doGetGroupList() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_GROUP_LIST_PERMISSION);
        return subjectManager.getGroupList();
    }

    public void doRemoveGroup(String groupName) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_GROUP_PERMISSION);
        subjectManager.removeGroup(groupName);
    }

    public void doRemoveUserFromGroup(String groupName, Principal principal) throws ServiceException, SecurityException {
        // Removing a user from a group is guarded by REMOVE_GROUP_PERMISSION, the same check that
        // doRemoveGroup uses.
        SecurityCommonService.checkPermission(REMOVE_GROUP_PERMISSION);

        subjectManager.removeUserToGroup(groupName, principal);
    }

    public boolean doIsMember(String groupName, Principal principal) throws ServiceException {
        return subjectManager.isMember(groupName, principal);
    }

    public Enumeration doGetMembersFromGroup(String groupName) throws ServiceException {
        return subjectManager.getMembersFromGroup(groupName);
    }

    /**
     * Returns null because there is no backing store to read; the write and refresh methods below
     * are likewise empty.
     */
    public Object readSubjectsInRepository() throws ServiceException {
        return null;
    }

    public void writeSubjectsToRepository(Object subjects) throws ServiceException {
    }

    public void refreshRepositryService() throws ServiceException {
    }
} // end of JeusMemoryAuthenticationRepositoryService
