package jeus.scf.listener;

import jeus.scf.MemberInfo;

/**
 * Receives the messages that members send to a component of this member.
 */
public interface MessageListener extends Listener {
    String getComponentName();

    void messageReceived(MemberInfo sender, byte[] message);
}
