package jeus.security.resource;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A group of users and sub-groups. A subject that belongs to the group carries it among its
 * principals. The description is free text kept by the repositories.
 */
public class GroupPrincipalImpl extends PrincipalImpl implements Group {
    private final Vector<Principal> members = new Vector<Principal>();
    private String description;

    public GroupPrincipalImpl(String name) {
        super(name);
    }

    /**
     * @return true when the principal was not a member yet
     */
    public synchronized boolean addMember(Principal user) {
        if (members.contains(user))
            return false;
        members.add(user);
        return true;
    }

    /**
     * @return true when the principal was a member
     */
    public synchronized boolean removeMember(Principal user) {
        return members.remove(user);
    }

    /**
     * Looks through the direct members and, below them, the members of the sub-groups.
     */
    public boolean isMember(Principal member) {
        return containsMember(member, new IdentityHashMap<Group, Boolean>());
    }

    private boolean containsMember(Principal member, Map<Group, Boolean> visited) {
        if (visited.put(this, Boolean.TRUE) != null)
            return false;
        Principal[] snapshot;
        synchronized (this) {
            if (members.contains(member))
                return true;
            snapshot = members.toArray(new Principal[0]);
        }
        for (Principal p : snapshot) {
            if (p instanceof GroupPrincipalImpl) {
                if (((GroupPrincipalImpl) p).containsMember(member, visited))
                    return true;
            } else if (p instanceof Group && !visited.containsKey(p) && ((Group) p).isMember(member))
                return true;
        }
        return false;
    }

    public Enumeration<? extends Principal> members() {
        return members.elements();
    }

    /**
     * @return the members that are groups themselves
     */
    public synchronized Principal[] getSubGroups() {
        Vector<Principal> result = new Vector<Principal>();
        for (Principal p : members) {
            if (p instanceof Group)
                result.add(p);
        }
        return result.toArray(new Principal[0]);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return getName() + members;
    }
}
