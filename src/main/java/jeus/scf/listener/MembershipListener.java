/*
 * Callbacks for the three kinds of membership event: a member joining, leaving or failing.
 */
package jeus.scf.listener;

import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;

public interface MembershipListener extends Listener {
    void memberJoined(Join event);

    void memberLeft(Leave event);

    void memberFailed(Fail event);
}
