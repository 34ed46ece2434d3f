/*
 * Stand-in for java.security.acl.Group, which JDK 14 removed. It is compiled into java.base with
 * --patch-module (see the README); a group is a principal that holds other principals.
 */
package java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface Group extends Principal {

    /** Returns true if the principal was added, false if it was a member already. */
    boolean addMember(Principal user);

    /** Returns true if the principal was removed, false if it was no member. */
    boolean removeMember(Principal user);

    boolean isMember(Principal member);

    Enumeration<? extends Principal> members();
}
