/*
 * Static methods each resolve the domain's service through get and forward to a protected abstract
 * do* method, so callers never hold the service themselves. Implementations supply those do*
 * methods plus readSubjectsInRepository and writeSubjectsToRepository, which move the subject set
 * to and from the backing store. The ResourcePermission constants pair a resource string with one
 * action per operation, subjects under one string and groups under another. save is the one entry
 * point that calls two abstract methods, in a fixed order.
 */
package jeus.security.spi;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.Set;

import jeus.security.base.Domain;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;

/**
 * The repository of a domain's subjects and groups. The static methods act on the first
 * repository created in the given domain; an implementation checks the permission of each
 * operation against the current subject.
 */
public abstract class AuthenticationRepositoryService extends Service {
    /**
     * All subject operations are built from the same resource string and differ only by action.
     */
    public static final ResourcePermission GET_SUBJECT_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.subject", "getSubject");
    public static final ResourcePermission ADD_SUBJECT_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.subject", "addSubject");
    public static final ResourcePermission REMOVE_SUBJECT_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.subject", "removeSubject");
    public static final ResourcePermission SAVE_SUBJECT_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.subject", "saveSubject");
    /**
     * Group operations likewise share one resource string, with the action naming the operation.
     */
    public static final ResourcePermission ADD_GROUP_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.group", "addGroup");
    public static final ResourcePermission ADD_USER_TO_GROUP_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.group", "addUserToGroup");
    public static final ResourcePermission GET_GROUP_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.group", "getGroup");
    public static final ResourcePermission GET_GROUP_LIST_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.group", "getGroupList");
    public static final ResourcePermission REMOVE_GROUP_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.group", "removeGroup");

    /**
     * A null domain becomes a ServiceException saying security is not installed; every static
     * method except hasRepository passes through here.
     */
    private static AuthenticationRepositoryService get(Domain domain) throws ServiceException {
        if (domain == null)
            throw new ServiceException("Security is not installed");
        return domain.getService(AuthenticationRepositoryService.class);
    }

    public static boolean hasRepository(Domain domain) {
        // Unlike get, a null domain answers false instead of throwing, so callers can test before
        // using the other static methods.
        return domain != null && !domain.getServices(AuthenticationRepositoryService.class).isEmpty();
    }

    public static Subject getSubject(Domain domain, String name) throws ServiceException, SecurityException {
        return get(domain).doGetSubject(name);
    }

    public static Set getSubjectNames(Domain domain) throws ServiceException, SecurityException {
        return get(domain).doGetSubjectNames();
    }

    public static void addSubject(Domain domain, Subject subject) throws ServiceException, SecurityException {
        get(domain).doAddSubject(subject);
    }

    public static void removeSubject(Domain domain, String name) throws ServiceException, SecurityException {
        get(domain).doRemoveSubject(name);
    }

    /**
     * The by-name and by-Subject forms map to the matching one-argument doRemoveSubject overloads;
     * neither passes a local flag.
     */
    public static void removeSubject(Domain domain, Subject subject) throws ServiceException, SecurityException {
        get(domain).doRemoveSubject(subject);
    }

    /**
     * Adds subjects to the repository of the named domain.
     *
     * @param localAdd the change stays in this process
     */
    public static void addSubjects(String domainName, Subject[] subjects, boolean localAdd)
            throws ServiceException, SecurityException {
        // The domain is found by name here rather than passed in; the loop stops at the first
        // exception, and subjects added before it stay added.
        AuthenticationRepositoryService s = get(Domain.getDomain(domainName));
        for (Subject subject : subjects)
            s.doAddSubject(subject, localAdd);
    }

    public static void removeSubjects(String domainName, Subject[] subjects, boolean localRemove)
            throws ServiceException, SecurityException {
        // Same shape as addSubjects: a failure partway leaves the earlier subjects already
        // removed.
        AuthenticationRepositoryService s = get(Domain.getDomain(domainName));
        for (Subject subject : subjects)
            s.doRemoveSubject(subject, localRemove);
    }

    /**
     * Writes the repository back to where it is kept.
     */
    public static void save(Domain domain) throws ServiceException, SecurityException {
        // Order matters: doSave runs first, then every subject is read back as an array and handed
        // to writeSubjectsToRepository; if doSave throws, nothing is written.
        AuthenticationRepositoryService s = get(domain);
        s.doSave();
        s.writeSubjectsToRepository(s.doGetSubjectsAsArray());
    }

    public static boolean userExists(Domain domain, String name) throws ServiceException, SecurityException {
        return get(domain).doUserExists(name);
    }

    public static boolean groupExist(Domain domain, String name) throws ServiceException, SecurityException {
        return get(domain).doGroupExist(name);
    }

    public static void addGroup(Domain domain, Group group) throws ServiceException, SecurityException {
        get(domain).doAddGroup(group);
    }

    /**
     * The group travels as a name and the user as a Principal, so resolving the name is left to
     * the implementation.
     */
    public static void addUserToGroup(Domain domain, String group, Principal user) throws ServiceException, SecurityException {
        get(domain).doAddUserToGroup(group, user);
    }

    public static Group getGroup(Domain domain, String name) throws ServiceException, SecurityException {
        return get(domain).doGetGroup(name);
    }

    public static Set getGroupNames(Domain domain) throws ServiceException, SecurityException {
        return get(domain).doGetGroupNames();
    }

    /**
     * getGroupNames answers names only, while this answers the Group objects.
     */
    public static Group[] getGroupList(Domain domain) throws ServiceException, SecurityException {
        return get(domain).doGetGroupList();
    }

    public static void removeGroup(Domain domain, String name) throws ServiceException, SecurityException {
        get(domain).doRemoveGroup(name);
    }

    public static void removeUserFromGroup(Domain domain, String group, Principal user)
            throws ServiceException, SecurityException {
        get(domain).doRemoveUserFromGroup(group, user);
    }

    /**
     * Forwards to doIsMember, which declares only ServiceException, though this signature keeps
     * SecurityException too.
     */
    public static boolean isMember(Domain domain, String group, Principal user) throws ServiceException, SecurityException {
        return get(domain).doIsMember(group, user);
    }

    public static Enumeration getMembersFromGroup(Domain domain, String group) throws ServiceException, SecurityException {
        return get(domain).doGetMembersFromGroup(group);
    }

    protected abstract Subject doGetSubject(String name) throws ServiceException, SecurityException;

    /**
     * Overload keyed by a Subject object rather than by a name.
     */
    protected abstract Subject doGetSubject(Subject subject) throws ServiceException, SecurityException;

    protected abstract Set doGetSubjectNames() throws ServiceException, SecurityException;

    /**
     * save calls this to gather the subjects it passes to writeSubjectsToRepository.
     */
    protected abstract Subject[] doGetSubjectsAsArray() throws ServiceException, SecurityException;

    protected abstract void doAddSubject(Subject subject) throws ServiceException, SecurityException;

    /**
     * The two-argument forms receive the local flag from addSubjects and removeSubjects; the
     * one-argument forms are what addSubject and removeSubject call.
     */
    protected abstract void doAddSubject(Subject subject, boolean localAdd) throws ServiceException, SecurityException;

    protected abstract void doRemoveSubject(Subject subject) throws ServiceException, SecurityException;

    protected abstract void doRemoveSubject(Subject subject, boolean localRemove) throws ServiceException, SecurityException;

    protected abstract void doRemoveSubject(String name) throws ServiceException, SecurityException;

    protected abstract void doSave() throws ServiceException, SecurityException;

    protected abstract boolean doUserExists(String userName) throws ServiceException, SecurityException;

    protected abstract boolean doGroupExist(String groupName) throws ServiceException, SecurityException;

    protected abstract void doAddGroup(Group group) throws ServiceException, SecurityException;

    protected abstract void doAddUserToGroup(String groupName, Principal principal) throws ServiceException, SecurityException;

    protected abstract Group doGetGroup(String groupName) throws ServiceException, SecurityException;

    protected abstract Set doGetGroupNames() throws ServiceException, SecurityException;

    protected abstract Group[] doGetGroupList() throws ServiceException, SecurityException;

    protected abstract void doRemoveGroup(String groupName) throws ServiceException, SecurityException;

    protected abstract void doRemoveUserFromGroup(String groupName, Principal principal)
            throws ServiceException, SecurityException;

    /**
     * This and doGetMembersFromGroup, unlike the other do* methods, declare only ServiceException.
     */
    protected abstract boolean doIsMember(String groupName, Principal principal) throws ServiceException;

    protected abstract Enumeration doGetMembersFromGroup(String groupName) throws ServiceException;

    /**
     * @return the subjects as the backing store holds them, or null when there is none
     */
    public abstract Object readSubjectsInRepository() throws ServiceException;

    /**
     * Typed as Object to pair with readSubjectsInRepository; save passes it the Subject array from
     * doGetSubjectsAsArray.
     */
    public abstract void writeSubjectsToRepository(Object subjects) throws ServiceException;
}
