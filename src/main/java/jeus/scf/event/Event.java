package jeus.scf.event;

import jeus.scf.MemberInfo;

/**
 * A change in the membership of the group.
 */
public abstract class Event {
    private final MemberInfo concerned;

    protected Event(MemberInfo concerned) {
        this.concerned = concerned;
    }

    /**
     * The member that joined, left or failed.
     */
    public MemberInfo getConcerned() {
        return concerned;
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + concerned + "]";
    }
}
