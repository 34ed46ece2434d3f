/*
 * The group service's Receiver builds one from a DATA frame and hands it to the MessageListener
 * registered under the component name.
 */
package jeus.server.cluster.listener;

import java.io.Serializable;
import java.util.Map;

/**
 * A message a member sent to a component of this member.
 */
public class MessageNotification extends Notification {
    private final String componentName;
    private final byte[] message;

    public MessageNotification(String memberToken, Map<Serializable, Serializable> memberDetails, String componentName,
            byte[] message) {
        super(memberToken, memberDetails);
        this.componentName = componentName;
        // The byte array is kept as given, not copied.
        this.message = message;
    }

    public String getComponentName() {
        return componentName;
    }

    public byte[] getMessage() {
        return message;
    }
}
