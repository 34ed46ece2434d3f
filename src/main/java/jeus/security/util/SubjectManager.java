/*
 * Holds subjects and groups in two SecurityCache instances, keyed by principal name and by group
 * name. The constructor picks LRUCache when timeout is -1, and otherwise a DefaultCache that is
 * created and started at once; stop and clear act on both caches. Writes that add to a subject or
 * change a group's members end with a put of the same key, so the cache records a write as well as
 * holding the changed object. Group membership is kept both on the GroupPrincipalImpl and on the
 * member's Subject, and the group-changing methods update both.
 */
package jeus.security.util;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jeus.security.base.Domain;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.DefaultCache;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.LRUCache;
import jeus.security.resource.SecurityCache;
import jeus.security.spi.GroupNotExistsException;
import jeus.security.spi.SubjectNotExistsException;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;

public class SubjectManager
{
	/**
	 * Subjects keyed by principal name. groupCache holds groups keyed by group name, and the
	 * lookups that cast its values need GroupPrincipalImpl instances.
	 */
	private SecurityCache userCache;
	private SecurityCache groupCache;

	/**
	 * min and max go unchanged to both caches. A timeout of -1 selects LRUCache with true as its
	 * third argument; any other value, 0 included, selects a DefaultCache given that timeout, on
	 * which create is called before start.
	 */
	public SubjectManager(int min, int max, long timeout)
	{
		if(timeout == -1)
		{
			userCache = new LRUCache(min, max, true);
			groupCache = new LRUCache(min, max, true);
		}
		else
		{
			userCache = new DefaultCache(min, max, timeout);;
			userCache.create();
			userCache.start();
			
			groupCache = new DefaultCache(min, max, timeout);
			groupCache.create();
			groupCache.start();
		}
	}

	/**
	 * Only stops both caches. clear is the method that calls destroy.
	 */
	public void stop()
	{
		userCache.stop();
		groupCache.stop();
	}
	
	public void clear()
	{
		userCache.destroy();
		groupCache.destroy();
	}

	public boolean isSubjectEmpty()
	{
		// Reads the cache size and treats zero or below as empty.
		return userCache.size() <= 0;
	}

	public boolean isGroupsEmpty()
	{
		return groupCache.size() <=0;
	}

	/**
	 * An existing entry gets the subject merged in through add; a new name stores a clone. Either
	 * way the result is put under the name, so the cache sees a write even when the stored object
	 * was changed in place.
	 */
	public synchronized void addSubject(Subject subject) throws ServiceException
	{
		if (subject == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._134));

		if (subject.getPrincipal() == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._49));

		String name = subject.getPrincipal().getName();
		Object o = userCache.get(name);
		Subject localSubject;
		if (o == null)
			localSubject = (Subject) subject.clone();
		else
		{
			localSubject = (Subject) o;
			localSubject.add(subject);
		}
		userCache.put(name, localSubject);
	}

	/**
	 * Strips what the given subject holds from the cached one. The entry is removed only once it
	 * is empty; a partial removal changes the cached object in place without a put.
	 */
	public synchronized void removeSubject(Subject subject) throws SubjectNotExistsException, ServiceException
	{
		if (subject == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._135));

		if (subject.getPrincipal() == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._136));

		String name = subject.getPrincipal().getName();
		Object o = userCache.get(name);
		if (o == null)
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._137,
					subject.getPrincipal().getName()));

		Subject localSubject = (Subject) o;
		localSubject.remove(subject);
		if (localSubject.isEmpty())
			userCache.remove(name);
	}

	/**
	 * Removes the whole entry. The get first turns a missing name into SubjectNotExistsException.
	 */
	public synchronized void removeSubject(String name) throws SubjectNotExistsException, ServiceException
	{
		if (name == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._136));

		Object o = userCache.get(name);
		if (o == null)
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._137, name));

		userCache.remove(name);
	}

	public Subject getSubject(String name) throws SubjectNotExistsException, ServiceException
	{
		if (name == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._138));

		Object o = userCache.get(name);
		if (o == null)
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._139, new Object[] { name, Domain.getCurrentDomain().getName() }));

		Subject localSubject = (Subject) o;

		// Returns the result of clone on the cached subject, not the cached object.
		return (Subject) localSubject.clone();
	}

	public Subject[] getSubjectsAsArray()
	{
		// Returns the cached Subject objects themselves from values().
		return (Subject[]) userCache.values().toArray(new Subject[0]);
	}

	/**
	 * The first ServiceException stops the loop and propagates. Subjects added before it stay in
	 * the cache.
	 */
	public void addSubjectsFromArray(Subject[] subjects) throws ServiceException
	{
		for (int i = 0; i < subjects.length; i++)
				addSubject(subjects[i]);
	}

	public Set getSubjectNames()
	{
		Set result = new HashSet();
		// Takes the names from getValidKeys rather than from a raw key set.
		result.addAll(userCache.getValidKeys());
		return result;
	}
	
	public boolean userExists(String userName)
	{
		return userCache.containsKey(userName);
	}

	public boolean groupExist(String groupName)
	{
		return groupCache.containsKey(groupName);
	}

	/**
	 * Rejects a group whose name is already cached with a ServiceException instead of replacing
	 * it.
	 */
	public synchronized void addGroup(Group group) throws ServiceException
	{
		Object o = groupCache.get(group.getName());
		if(o != null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._142));
			
		groupCache.put(group.getName(), group);
	}

	/**
	 * The group and the subject must both be cached. If addMember reports a new member, the group
	 * joins the stored subject's principals and both caches get a put. If the principal is already
	 * a member, a ServiceException is thrown and nothing changes.
	 */
	public synchronized void addUserToGroup(String groupName, Principal principal) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}

		Object obj = groupCache.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		Object sobj = userCache.get(principal.getName());
		if (sobj == null)
		{
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._139, new Object[] {
					principal.getName(), Domain.getCurrentDomain().getName() }));
		}

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		if (group.addMember(principal))
		{
			Subject sub = (Subject) sobj;
			sub.getPrincipals().add(group);
			// Re-puts the subject through addSubject, which finds the name cached, calls add on
			// the stored subject with itself and puts it back.
			this.addSubject(sub);
			groupCache.put(groupName, group);
		}else
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._142));
			
	}

	public Group getGroup(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}
		Object obj = groupCache.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}
		return (GroupPrincipalImpl) obj;
	}

	public Set getGroupNames()
	{
		Set result = new HashSet();
		result.addAll(groupCache.getValidKeys());
		return result;
	}

	public GroupPrincipalImpl[] getGroupList()
	{
		// A zero-length array makes toArray allocate one of the exact size.
		return (GroupPrincipalImpl[]) groupCache.values().toArray(new GroupPrincipalImpl[0]);
	}

	/**
	 * Strips the group principal from every Subject in userCache.values() in place, without a put,
	 * and only then removes the group from the cache.
	 */
	public synchronized void removeGroup(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}
		Object obj = groupCache.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		Iterator subjects = userCache.values().iterator();
		while (subjects.hasNext())
		{
			Subject subject = (Subject) subjects.next();
			subject.removePrincipal((GroupPrincipalImpl) obj);
		}
		
		groupCache.remove(groupName);
	}

	/**
	 * The group leaves the subject's principals, and the group is put back, only when removeMember
	 * reports a real member. A non-member causes no change and no error, unlike addUserToGroup.
	 */
	public synchronized void removeUserToGroup(String groupName, Principal principal) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._14));
		}

		Object obj = groupCache.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		Object sobj = userCache.get(principal.getName());
		if (sobj == null)
		{
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._139, new Object[] {
					principal.getName(), Domain.getCurrentDomain().getName() }));
		}

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;
		if (group.removeMember(principal))
		{
			Subject sub = (Subject) sobj;
			sub.removePrincipal(group);
			groupCache.put(groupName, group);
		}
	}

	public String getGroupDescriptor(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._14));
		}

		Object obj = groupCache.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		return group.getDescription();
	}

	public boolean isMember(String groupName, Principal principal) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._14));
		}

		Object obj = groupCache.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		// Membership is answered from the group's member list, not from the subject's principals.
		return group.isMember(principal);

	}

	/**
	 * The lock covers only the lookup. The returned enumeration is iterated outside it.
	 */
	public synchronized Enumeration getMembersFromGroup(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._14));

		Object obj = groupCache.get(groupName);
		if (obj == null)
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		return group.members();
	}

	/**
	 * Copies each entry of the map into groupCache, overwriting any group with the same name;
	 * groups cached under other names remain. Every key is cast to String.
	 */
	public void setGroupTable(Map table)
	{
		Iterator keys = table.keySet().iterator();
		while(keys.hasNext())
		{
			String groupname = (String)keys.next();
			groupCache.put(groupname, table.get(groupname));
		}
	}
}
