/*
 * Keeps an in-memory registry of subjects keyed by principal name and of groups keyed by group
 * name, both held in Hashtables. A subject added under a name that is already present is merged
 * into the stored one, and getSubject hands out clones. Group membership is recorded in two
 * places: in the GroupPrincipalImpl member list and as the group principal inside each member's
 * Subject. addUserToGroup, removeUserToGroup and removeGroup update both places together. The
 * lookups that cast group values need every stored group to be a GroupPrincipalImpl.
 */
package jeus.security.util;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jeus.security.base.Domain;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.spi.GroupNotExistsException;
import jeus.security.spi.SubjectNotExistsException;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;

public class SubjectContainer
{
	/**
	 * Maps principal name to Subject. The first add stores a clone and later adds merge into that
	 * clone, so the caller's object itself is never the stored value.
	 */
	private Map subjectsTable;

	/**
	 * Maps group name to the group object passed to addGroup, or to the entries of a map installed
	 * by setGroupTable.
	 */
	private Map groupsTable;

	public SubjectContainer()
	{
		subjectsTable = new Hashtable();
		groupsTable = new Hashtable();
	}

	public boolean isSubjectEmpty()
	{
		return subjectsTable.isEmpty();
	}

	public boolean isGroupsEmpty()
	{
		return groupsTable.isEmpty();
	}

	/**
	 * The first add of a name stores a clone. A later add with the same name calls add on the
	 * stored Subject, so adding two subjects for one name leaves a single entry that holds both. A
	 * null subject or a null principal is rejected before the lookup.
	 */
	public synchronized void addSubject(Subject subject) throws ServiceException
	{
		if (subject == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._134));

		if (subject.getPrincipal() == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._49));

		Object o = subjectsTable.get(subject.getPrincipal().getName());
		if (o == null)
			subjectsTable.put(subject.getPrincipal().getName(), subject.clone());
		else
		{
			Subject localSubject = (Subject) o;
			localSubject.add(subject);
		}
	}

	/**
	 * Removes only what the given subject holds from the stored one. The name is dropped only once
	 * the stored Subject reports isEmpty, so a partial removal leaves the entry registered.
	 */
	public synchronized void removeSubject(Subject subject) throws SubjectNotExistsException, ServiceException
	{
		if (subject == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._135));

		if (subject.getPrincipal() == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._136));

		Object o = subjectsTable.get(subject.getPrincipal().getName());
		if (o == null)
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._137,
					subject.getPrincipal().getName()));

		Subject localSubject = (Subject) o;

		localSubject.remove(subject);
		if (localSubject.isEmpty())
			subjectsTable.remove(localSubject.getPrincipal().getName());

	}

	/**
	 * Unlike the Subject overload, drops the whole entry whatever it holds. A missing name is an
	 * error, not a no-op.
	 */
	public synchronized void removeSubject(String name) throws SubjectNotExistsException, ServiceException
	{
		if (name == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._136));

		Object o = subjectsTable.get(name);
		if (o == null)
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._137, name));

		subjectsTable.remove(name);
	}

	public Subject getSubject(String name) throws SubjectNotExistsException, ServiceException
	{
		if (name == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._138));

		Object o = subjectsTable.get(name);
		if (o == null)
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._139, new Object[] {
					name, Domain.getCurrentDomain().getName() }));

		Subject localSubject = (Subject) o;

		// Returns the result of clone on the stored subject rather than the stored object.
		return (Subject) localSubject.clone();
	}

	/**
	 * Unlike getSubject, returns the stored Subject objects themselves, so changes to them change
	 * the registry.
	 */
	public Subject[] getSubjectsAsArray()
	{
		return (Subject[]) subjectsTable.values().toArray(new Subject[0]);
	}

	/**
	 * Subjects that addSubject rejects with ServiceException (null, or without a principal) are
	 * skipped, and the rest are still added. A null array throws NullPointerException at length.
	 */
	public void addSubjectsFromArray(Subject[] subjects)
	{
		for (int i = 0; i < subjects.length; i++)
			try
			{
				addSubject(subjects[i]);
			}
			catch (ServiceException e)
			{
				// invalid subjects are skipped
			}
	}

	/**
	 * Copies the keys into a new HashSet, so the caller can change the result without touching the
	 * table.
	 */
	public synchronized Set getSubjectNames()
	{
		Set result = new HashSet();
		result.addAll(subjectsTable.keySet());
		return result;
	}

	/**
	 * Clears both tables under one lock, so no synchronized method sees the subjects gone while
	 * the groups remain.
	 */
	public synchronized void clear()
	{
		subjectsTable.clear();
		groupsTable.clear();
	}

	/**
	 * A null name reaches Hashtable.containsKey, which throws NullPointerException.
	 */
	public boolean userExists(String userName)
	{

		if (subjectsTable.containsKey(userName))
			return true;
		else
			return false;
	}

	public boolean groupExist(String groupName)
	{
		if (groupsTable.containsKey(groupName))
			return true;
		else
			return false;
	}

	/**
	 * Replaces any group already stored under the same name without an error.
	 */
	public synchronized void addGroup(Group group)
	{
		groupsTable.put(group.getName(), group);
	}

	/**
	 * The group and the subject must both exist before anything changes. The group is added to the
	 * subject's principals only when addMember reports a new member; repeating the call for an
	 * existing member changes nothing and raises nothing.
	 */
	public synchronized void addUserToGroup(String groupName, Principal principal) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}

		Object obj = groupsTable.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		Object sobj = subjectsTable.get(principal.getName());
		if (sobj == null)
		{
			throw new SubjectNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._139, new Object[] {
					principal.getName(), Domain.getCurrentDomain().getName() }));
		}

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		if (group.addMember(principal))
		{
			Subject sub = (Subject) sobj;
			// Changes the stored subject, not a clone, so the group principal appears in later
			// getSubject results.
			sub.getPrincipals().add(group);
			// Passes the stored subject back through addSubject, which finds its name present and
			// calls add on the stored entry with itself.
			this.addSubject(sub);
		}
	}

	public Group getGroup(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}
		Object obj = groupsTable.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}
		return (GroupPrincipalImpl) obj;
	}

	public synchronized Set getGroupNames()
	{
		Set result = new HashSet();
		result.addAll(groupsTable.keySet());
		return result;
	}

	/**
	 * Sizes the array to the current count; if the count changes first, toArray allocates a new
	 * array instead.
	 */
	public GroupPrincipalImpl[] getGroupList()
	{
		return (GroupPrincipalImpl[]) groupsTable.values().toArray(new GroupPrincipalImpl[groupsTable.size()]);
	}

	/**
	 * Removes the group from the table first. Only if it was present is its principal stripped
	 * from every stored subject, so afterwards no stored subject keeps it.
	 */
	public synchronized void removeGroup(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}
		Object obj = groupsTable.remove(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		Iterator subjects = subjectsTable.values().iterator();
		while (subjects.hasNext())
		{
			Subject subject = (Subject) subjects.next();
			subject.removePrincipal((GroupPrincipalImpl) obj);
		}
	}

	/**
	 * Mirrors addUserToGroup. The subject's principals change only when removeMember reports that
	 * the principal was a member.
	 */
	public synchronized void removeUserToGroup(String groupName, Principal principal) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}

		Object obj = groupsTable.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		Object sobj = subjectsTable.get(principal.getName());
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
		}
	}

	public String getGroupDescriptor(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
		{
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}

		Object obj = groupsTable.get(groupName);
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
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));
		}

		Object obj = groupsTable.get(groupName);
		if (obj == null)
		{
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));
		}

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		// Membership is answered from the group's own member list, not from the subject's
		// principals.
		return group.isMember(principal);

	}

	/**
	 * The lock covers only the lookup. Iterating the returned enumeration happens after the lock
	 * is released.
	 */
	public synchronized Enumeration getMembersFromGroup(String groupName) throws GroupNotExistsException, ServiceException
	{
		if (groupName == null)
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._140));

		Object obj = groupsTable.get(groupName);
		if (obj == null)
			throw new GroupNotExistsException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._141, new Object[] {
					groupName, Domain.getCurrentDomain().getName() }));

		GroupPrincipalImpl group = (GroupPrincipalImpl) obj;

		return group.members();
	}

	/**
	 * Installs the caller's map as the live group table, so later changes through either reference
	 * are seen by both. Group principals already held by subjects are left as they are.
	 */
	public void setGroupTable(Map table)
	{
		groupsTable = table;
	}

	/**
	 * Prints each group's name and toString to standard output. Every value is cast to
	 * GroupPrincipalImpl.
	 */
	public void printGroupInfo()
	{
		Iterator groups = groupsTable.keySet().iterator();
		while (groups.hasNext())
		{
			GroupPrincipalImpl group = (GroupPrincipalImpl) groupsTable.get(groups.next());
			System.out.println(group.getName() + " : " + group.toString());
		}
	}

}
