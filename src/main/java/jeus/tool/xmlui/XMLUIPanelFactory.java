/*
 * Builds the pane for a container description. A custom class named in the description is tried by
 * reflection first; when that yields nothing, a tab, list or flat pane is chosen from the layout
 * text. The overloads differ in whether the pane shares an existing session or builds its own from
 * an engine seeded with attributes. Each ends by loading attributes into the session and applying
 * the container's icons, title and names.
 */
package jeus.tool.xmlui;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;

import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIContainer;

public class XMLUIPanelFactory
{
    public static XMLUIPanel createXMLUIPanel ( XMLUIContainer container, XMLUISession session)
    {
        return createXMLUIPanel(container, false, session);
    }

    /**
     * sub selects the sub-container UI class and sub-layout instead of the main ones.
     */
    public static XMLUIPanel createXMLUIPanel ( XMLUIContainer container, boolean sub, XMLUISession session)
    {
        XMLUIPanel configPanel = null;
        // Try custom class
        try {
            String uiclass = null;
            if (!sub)
                uiclass = container.getContainerUIClass();
            else
                uiclass = container.getSubContainerUIClass();

            if (uiclass != null) {
                Class containerPanelClass = Class.forName(uiclass);
                // The custom class needs a public (XMLUISession, Object) constructor. A missing
                // class, a missing constructor or a failing constructor is swallowed, and the
                // default pane is built instead.
                Constructor c = containerPanelClass.getConstructor(new Class[] {XMLUISession.class, Object.class});
                configPanel = (XMLUIPanel) c.newInstance(new Object[] {session, container});
            }
        } catch (Exception e) {}

        // Create defaults
        if (configPanel == null) {
            String layout = null;
            if (!sub)
                layout = container.getLayOut();
            else
                layout = container.getSubLayOut();
            // layout must be non-null here; any value other than "tab" or "list" gives a
            // FlatXMLUIPanel.
            if (layout.equals("tab")) {
                configPanel = new TabXMLUIPanel(session, container);
            } else if (layout.equals("list")) {
                configPanel = new ListXMLUIPanel(session, container);
            } else {
                configPanel = new FlatXMLUIPanel(session, container);
            }
        }

        configPanel.initialize(Collections.EMPTY_MAP);
        configPanel.prepareResources(container);
        return configPanel;
    }

    public static XMLUIPanel createXMLUIPanel(XMLUIContainer container, boolean sub, XMLUIEngine engine, Map attrs)
    {
        XMLUIPanel configPanel = null;

        // Try custom class
        try
        {
            String uiclass = null;
            if (!sub)
                uiclass = container.getContainerUIClass();
            else
                uiclass = container.getSubContainerUIClass();
            // A null class name makes Class.forName throw, which is caught like any other
            // Throwable, so a description with no custom class falls through to the defaults.
            Class containerPanelClass = Class.forName(uiclass);
            // Custom classes for this overload need an (XMLUIEngine, Object) constructor.
            Constructor c = containerPanelClass.getConstructor(new Class[] {XMLUIEngine.class, Object.class});
            configPanel = (XMLUIPanel) c.newInstance(new Object[] {engine, container});
        }
        catch (Throwable t)
        {}

        // Create defaults
        if (configPanel == null)
        {
            String layout = null;
            if (!sub)
            {
                layout = container.getLayOut();
            }
            else
            {
                layout = container.getSubLayOut();
            }

            if (layout.equals("tab"))
            {
                configPanel = new TabXMLUIPanel(engine, container);
            }
            else if (layout.equals("list"))
            {
                configPanel = new ListXMLUIPanel(engine, container);
            }
            else
            {
                configPanel = new FlatXMLUIPanel(engine, container);
            }
        }

        // The engine-based constructors create their own session, so attrs seeds that new session
        // before resources are applied.
        configPanel.initialize(attrs);
        configPanel.prepareResources(container);
        return configPanel;
    }

    public static XMLUIPanel createXMLUIPanel(XMLUIContainer container, boolean sub, XMLUIEngine engine)
    {
        return createXMLUIPanel(container, sub, engine, Collections.EMPTY_MAP);
    }
}
