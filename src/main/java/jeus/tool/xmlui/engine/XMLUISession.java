package jeus.tool.xmlui.engine;

import java.util.Hashtable;

import javax.swing.event.EventListenerList;

import jeus.tool.xmlui.XMLUIPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Holds the attributes, target document and writeDefault flag that components read through
 * getSession.
 */
public class XMLUISession {
    private XMLUIEngine engine;

    /**
     * Hashtable rejects null names and values, so an attribute cannot be cleared by adding null.
     */
    private Hashtable attrs;

    private EventListenerList lsnrlist = new EventListenerList();

    private Document doc;

    /**
     * False by default, so values equal to a component's default are not persisted.
     */
    private boolean writeDefault;

    /**
     * Creates new session
     *
     * @param engine XMLUIEngine that this session links to
     */
    public XMLUISession(XMLUIEngine engine) {
        this.engine = engine;
        attrs = new Hashtable();
    }

    /**
     * Adds attribute
     *
     * @param name name of attribute
     * @param obj attribute to be added
     */
    public void addAttribute(String name, Object obj) {
        attrs.put(name, obj);
    }

    /**
     * Gets attribute
     *
     * @param name name of attribute
     * @return the object matching attribute
     */
    public Object getAttribute(String name) {
        return attrs.get(name);
    }

    /**
     * Adds a XMLUIListener
     *
     * @param lsnr XMLUIListener to be added
     */
    public void addXMLUIListener(XMLUIListener lsnr) {
        lsnrlist.add(XMLUIListener.class, lsnr);
    }

    /**
     * Removes a XMLUIListener
     *
     * @param lsnr XMLUIListener to be removed
     */
    public void removeXMLUIListener(XMLUIListener lsnr) {
        lsnrlist.remove(XMLUIListener.class, lsnr);
    }

    /**
     * Fires event with given object to listeners
     *
     * @param source source object
     * @param node node
     * @param op type of operation
     */
    public void fireXMLUIEvent(XMLUIPanel source, Node node, OperationType op) {
        XMLUIEvent event = new XMLUIEvent(source, op, node);
        Object[] listeners = lsnrlist.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == XMLUIListener.class) {
                ((XMLUIListener) listeners[i + 1]).xmlChanged(event);
            }
        }
        // Session listeners are notified first; the engine then notifies its own listeners.
        engine.fireXMLUIEvent(source, node, op);
    }

    public XMLUIEngine getEngine() {
        return engine;
    }

    public Document getDocument() {
        return doc;
    }

    public void setDocument(Document doc) {
        // Set by XMLUIEngine.getXMLUIPanel before the panel receives its value.
        this.doc = doc;
    }

    public boolean isWriteDefault() {
        return writeDefault;
    }

    public void setWriteDefault(boolean writeDefault) {
        this.writeDefault = writeDefault;
    }
}
