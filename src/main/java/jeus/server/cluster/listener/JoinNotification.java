/*
 * Sent for peers alive at start or joining later; their details may still be empty.
 */
package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * The member joined the group.
 */
public class JoinNotification extends Notification {
    public JoinNotification(String memberToken, Map<Serializable, Serializable> memberDetails) {
        super(memberToken, memberDetails);
    }
}
