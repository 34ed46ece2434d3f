package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * The member dropped out of the group without leaving.
 */
public class FailureNotification extends Notification {
    public FailureNotification(String memberToken, Map<Serializable, Serializable> memberDetails) {
        super(memberToken, memberDetails);
    }
}
