/*
 * The group service delivers it when a peer fails, just before the FailureNotification for that
 * peer.
 */
package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * The member stopped answering.
 */
public class FailureSuspectedNotification extends Notification {
    public FailureSuspectedNotification(String memberToken, Map<Serializable, Serializable> memberDetails) {
        super(memberToken, memberDetails);
    }
}
