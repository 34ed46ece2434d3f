package jeus.tool.xmlui.engine;

import java.util.EventObject;

import org.w3c.dom.Node;

/**
 * This event is broadcasted to registered listeners
 * when any change occurs in the XMLUIPanels under control of engine
 *
 * @see XMLUIListener
 */
public class XMLUIEvent extends EventObject {
    private Node node;
    private OperationType op;

    /**
     * Constructs an XMLUIEvent with given parameters
     *
     * @param source the <code>XMLUIPanel</code> object that fired the event
     * @param op <code>OperationType</code> of fired event
     * @param node <code>Node</code> related with the panel
     */
    public XMLUIEvent(Object source, OperationType op, Node node) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.op = op;
        this.node = node;
    }

    /**
     * Gets operation type of this event
     *
     * @return operation type
     */
    public OperationType getOperation() {
        return op;
    }

    /**
     * Gets node related with this event
     *
     * @return node
     */
    public Node getNode() {
        return node;
    }
}
