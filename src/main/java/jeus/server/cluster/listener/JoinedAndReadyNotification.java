package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * The member joined the group and its components are ready.
 */
public class JoinedAndReadyNotification extends Notification {
    public JoinedAndReadyNotification(String memberToken, Map<Serializable, Serializable> memberDetails) {
        super(memberToken, memberDetails);
    }
}
