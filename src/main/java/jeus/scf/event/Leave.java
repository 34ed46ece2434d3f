package jeus.scf.event;

import jeus.scf.MemberInfo;

/**
 * A member left the group on its own.
 */
public class Leave extends Event {
    public Leave(MemberInfo concerned) {
        super(concerned);
    }
}
