package jeus.scf.event;

import jeus.scf.MemberInfo;

public class Join extends Event {
    private final boolean rejoin;

    public Join(MemberInfo concerned, boolean rejoin) {
        super(concerned);
        this.rejoin = rejoin;
    }

    /**
     * Whether a member of that name had been in the group before.
     */
    public boolean isRejoin() {
        return rejoin;
    }
}
