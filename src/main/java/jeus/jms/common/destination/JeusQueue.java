/*
 * Names a queue: the identity type is 81 and getQueueName returns the local name.
 */
package jeus.jms.common.destination;

import javax.jms.Queue;

public class JeusQueue extends JeusDestination implements Queue {
    private static final long serialVersionUID = 1L;

    public JeusQueue(String name, String exportName) {
        super(QUEUE, name, exportName);
    }

    public String getQueueName() {
        return localName;
    }
}
