/*
 * Names a topic: the identity type is 84 and getTopicName returns the local name.
 */
package jeus.jms.common.destination;

import javax.jms.Topic;

public class JeusTopic extends JeusDestination implements Topic {
    private static final long serialVersionUID = 1L;

    public JeusTopic(String name, String exportName) {
        super(TOPIC, name, exportName);
    }

    public String getTopicName() {
        return localName;
    }
}
