package jeus.scf.event;

import jeus.scf.MemberInfo;

/**
 * A member dropped out of the group without leaving.
 */
public class Fail extends Event {
    private final boolean ableToRecover;

    public Fail(MemberInfo concerned, boolean ableToRecover) {
        super(concerned);
        this.ableToRecover = ableToRecover;
    }

    /**
     * Whether this member may take over the failed member's work (an admin server does not).
     */
    public boolean isAbleToRecover() {
        return ableToRecover;
    }
}
