/*
 * Subject queries look a subject up or remove it by name or by object, and group queries read and
 * change membership by group name plus a Principal. querySubjectSave writes a whole array in one
 * call, and every method reports store failures as ServiceException.
 */
package jeus.security.resource;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.Set;

import jeus.security.base.ServiceException;
import jeus.security.base.Subject;

/**
 * The statements a database repository of subjects and groups runs for one domain.
 */
public interface DBSubjectQuery {
    Subject queryGetSubject(String name) throws ServiceException;

    Set<String> queryGetSubjectNames() throws ServiceException;

    void queryAddSubject(Subject subject) throws ServiceException;

    /**
     * Same as the one-argument form, with a flag carried beside the subject; removal has a
     * matching two-argument overload.
     */
    void queryAddSubject(Subject subject, boolean localAdd) throws ServiceException;

    void queryRemoveSubject(Subject subject) throws ServiceException;

    void queryRemoveSubject(Subject subject, boolean localRemove) throws ServiceException;

    void queryRemoveSubject(String name) throws ServiceException;

    void querySubjectSave(Subject[] subjects) throws ServiceException;

    boolean queryUserExists(String userName) throws ServiceException;

    boolean queryGroupExist(String groupName) throws ServiceException;

    void queryAddGroup(Group group) throws ServiceException;

    /**
     * The group is named by string while the member is a Principal, so a Group, being a Principal
     * too, can be passed as a member.
     */
    void queryAddUserToGroup(String groupName, Principal principal) throws ServiceException;

    Group queryGetGroup(String groupName) throws ServiceException;

    /**
     * Names only; queryGetGroupList answers the Group objects themselves.
     */
    Set<String> queryGetGroupNames() throws ServiceException;

    Group[] queryGetGroupList() throws ServiceException;

    void queryRemoveGroup(String groupName) throws ServiceException;

    void queryRemoveUserFromGroup(String groupName, Principal principal) throws ServiceException;

    boolean queryIsMember(String groupName, Principal principal) throws ServiceException;

    /**
     * Members come back as name strings, unlike GroupPrincipalImpl.members, which enumerates
     * Principal objects.
     */
    Enumeration<String> queryGetMembersFromGroup(String groupName) throws ServiceException;
}
