/*
 * Keeps subjects and groups in a SubjectContainer that doCreate builds fresh with no cache
 * settings, and passes every read and change straight to it. doCreate must come before other
 * calls. doDestroy empties and drops the container, so later calls fail with NullPointerException
 * until doCreate runs again. Lookups and changes first pass a SecurityCommonService permission
 * check, while existence and membership queries do not. The persistence and refresh methods do
 * nothing, so the contents live only as long as this service.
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
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.SubjectNotExistsException;
import jeus.security.util.LoggerUtil;
import jeus.security.util.SubjectContainer;
import jeus.util.message.JeusMessage_Security;

/**
 * MemoryAuthenticationRepositoryService is an implementation of AuthenticationRepositoryService.
 * This is a repository adapter implementation based on memory.
 */
public class MemoryAuthenticationRepositoryService extends AuthenticationRepositoryService {

    /**
     * Memory-based subject container
     */
    protected SubjectContainer subjectContainer;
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
        // A new empty container replaces any earlier one, so calling doCreate again drops every
        // stored subject and group.
        subjectContainer = new SubjectContainer();
    }

    /**
     * Terminate this repository service
     */
    protected void doDestroy() {
        // Clears the contents and then drops the reference; unlike the cache-backed manager, the
        // container has nothing to stop.
        subjectContainer.clear();
        subjectContainer = null;
    }

    public void doRegisterMBean(ObjectName parent) {
        try {
            // An existing MBean named Subject under parent is only logged, when that level is
            // enabled, and the method returns normally.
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
        return subjectContainer.getSubject(name);
    }

    protected Subject doGetSubject(Subject name) throws SubjectNotExistsException, ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        // The key is the principal's name, so any Subject with the same principal name finds the
        // stored entry.
        return subjectContainer.getSubject(name.getPrincipal().getName());
    }

    protected Set doGetSubjectNames() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        return subjectContainer.getSubjectNames();
    }

    protected Subject[] doGetSubjectsAsArray() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        return subjectContainer.getSubjectsAsArray();
    }

    protected void doAddSubject(Subject subject) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_SUBJECT_PERMISSION);
        subjectContainer.addSubject(subject);
    }

    protected void doRemoveSubject(Subject subject) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        subjectContainer.removeSubject(subject);
    }

    /**
     * The localAdd flag, like localRemove below, changes nothing at this level; both overloads
     * behave like their one-argument forms.
     */
    public void doAddSubject(Subject subject, boolean localAdd) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_SUBJECT_PERMISSION);
        subjectContainer.addSubject(subject);
    }

    public void doRemoveSubject(Subject subject, boolean localRemove) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        subjectContainer.removeSubject(subject);
    }

    protected void doRemoveSubject(String name) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        subjectContainer.removeSubject(name);
    }

    /**
     * Has nothing to save, because the container exists only in memory.
     */
    public void doSave() throws ServiceException, SecurityException {
    }

    /**
     * This and the other query methods below, group existence, membership and member listing, skip
     * the permission check.
     */
    public boolean doUserExists(String userName) throws ServiceException, SecurityException {
        return subjectContainer.userExists(userName);
    }

    public boolean doGroupExist(String groupName) throws ServiceException, SecurityException {
        return subjectContainer.groupExist(groupName);
    }

    public void doAddGroup(Group group) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_GROUP_PERMISSION);
        subjectContainer.addGroup(group);

    }

    public void doAddUserToGroup(String groupName, Principal principal) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_USER_TO_GROUP_PERMISSION);
        subjectContainer.addUserToGroup(groupName, principal);
    }

    public Group doGetGroup(String groupName) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_GROUP_PERMISSION);
        return subjectContainer.getGroup(groupName);
    }

    public Set doGetGroupNames() throws SecurityException, ServiceException {
        SecurityCommonService.checkPermission(GET_GROUP_LIST_PERMISSION);
        return subjectContainer.getGroupNames();
    }

    public Group[] doGetGroupList() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_GROUP_LIST_PERMISSION);
        return subjectContainer.getGroupList();
    }

    public void doRemoveGroup(String groupName) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_GROUP_PERMISSION);
        subjectContainer.removeGroup(groupName);
    }

    public void doRemoveUserFromGroup(String groupName, Principal principal) throws ServiceException, SecurityException {
        // Guarded by REMOVE_GROUP_PERMISSION, the same check as doRemoveGroup, rather than a check
        // of its own.
        SecurityCommonService.checkPermission(REMOVE_GROUP_PERMISSION);
        subjectContainer.removeUserToGroup(groupName, principal);
    }

    public boolean doIsMember(String groupName, Principal principal) throws ServiceException {
        return subjectContainer.isMember(groupName, principal);
    }

    public Enumeration doGetMembersFromGroup(String groupName) throws ServiceException {
        return subjectContainer.getMembersFromGroup(groupName);
    }


    /**
     * Returns null because there is no backing store; the write and refresh methods below are
     * likewise empty.
     */
    public Object readSubjectsInRepository() throws ServiceException {
        return null;
    }

    public void writeSubjectsToRepository(Object subjects) throws ServiceException {
    }

    public void refreshRepositryService() throws ServiceException {
    }


} // end of MemoryAuthenticationRepositoryService
