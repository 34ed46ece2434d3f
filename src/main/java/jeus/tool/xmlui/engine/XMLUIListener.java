package jeus.tool.xmlui.engine;

import java.util.EventListener;

/**
 * This is a listener for XMLUIEngine.
 * All the classes that intend to monitor
 * the change of session status in XMLUIPanel
 * should implement this interface.
 * It must be registered to a XMLUIEngine to have effect.
 * It will notifies all the change of XMLUIPanel to children classes.
 *
 * @see XMLUIEngine
 */
public interface XMLUIListener extends EventListener {
    /**
     * Receives notification of change in value
     *
     * @param evt XMLUIEvent that fired
     */
    void xmlChanged(XMLUIEvent evt);
}
