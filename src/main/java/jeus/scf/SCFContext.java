package jeus.scf;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;

import jeus.scf.cache.DistributedCache;
import jeus.scf.listener.Listener;

/**
 * A view of the group: the whole domain, or one sub-group (cluster) of it.
 */
public interface SCFContext {
    /**
     * Membership listeners hear of members of this view joining, leaving and failing; message
     * listeners get the messages sent to their component on this member.
     */
    void registerListener(Listener listener);

    boolean isMemberAlive(String memberName);

    List<String> getCurrentAliveMemberNames();

    /**
     * @return the member's information, or null when it is not alive in this view
     */
    MemberInfo getCurrentMemberInfo(String memberName);

    /**
     * Sends a message to the listeners of the component on the named member.
     *
     * @throws IOException when the member is not alive or the message cannot be sent
     */
    void sendMessage(String componentName, String memberName, byte[] message) throws IOException;

    DistributedCache getCache(String componentName);

    /**
     * A lock held for the whole group, one for each name and component.
     */
    Lock getLock(String lockName, String componentName);
}
