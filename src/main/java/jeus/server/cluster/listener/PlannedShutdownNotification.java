/*
 * Delivered when a peer announces shutdown, or when it leaves the group without having announced
 * it.
 */
package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * The member shuts down on purpose.
 */
public class PlannedShutdownNotification extends Notification {
    public PlannedShutdownNotification(String memberToken, Map<Serializable, Serializable> memberDetails) {
        super(memberToken, memberDetails);
    }
}
