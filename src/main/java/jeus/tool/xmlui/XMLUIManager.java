/*
 * Maps element names to panels through ManagerItem entries in a Hashtable, and gathers the
 * configuration objects of the registered panels. Keys that both start and end with "$" mark group
 * panels. Lookups and collections either look inside a group through the XMLUIManager of a
 * TabXMLUIPanel, or treat a ChoiceXMLUIPanel or exclusive XMLUIPanelList as the owner of the names
 * it contains. Panels must be registered with setPanel before the getters can find them.
 */
package jeus.tool.xmlui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jeus.tool.xmlui.schema.XMLUIChoice;
import jeus.tool.xmlui.schema.XMLUIContainer;
import jeus.tool.xmlui.schema.XMLUIElement;

import org.w3c.dom.Element;

public class XMLUIManager
{
    /**
     * Maps each element name to its ManagerItem. Being a Hashtable, its enumeration order is
     * unspecified, so the collected results below do not follow registration order.
     */
    Hashtable managerList = new Hashtable();

    public XMLUIManager()
    {
    }

    /**
     * Collects the container configurations. Groups that are neither multi nor choice are
     * flattened into the containers of their nested tab manager, while multi and choice groups are
     * added as single entries. Null configs and XMLUIElement configs are left out.
     */
    public Enumeration getContainerConfigObjects()
    {
        Vector vct = new Vector();
        Enumeration keys = managerList.keys();
        while (keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            XMLUIPanel panel = getPanel(key);
            Object config = panel.getConfigObject();
            if (config == null) continue;
            if (config instanceof XMLUIElement) continue;
            XMLUIContainer container = (XMLUIContainer)config;
            if (key.startsWith("$") && key.endsWith("$"))
            {
                // getMulti is text, and Boolean.valueOf treats only "true" (in any case) as true,
                // so null or any other text counts as not multi.
                if (Boolean.valueOf(container.getMulti()).booleanValue() || container instanceof XMLUIChoice)
                    vct.add(container);
                else
                {
                    // A group that is neither multi nor choice is expected to be a TabXMLUIPanel;
                    // any other panel type fails this cast with ClassCastException.
                    TabXMLUIPanel tab = (TabXMLUIPanel)panel;
                    Enumeration childcnfs = tab.getXMLUIManager().getContainerConfigObjects();
                    while (childcnfs.hasMoreElements())
                        vct.add(childcnfs.nextElement());
                }
            }
            else
                vct.add(container);
        }
        return vct.elements();
    }

    /**
     * Groups are searched here only when they are tabs, so a choice or list group contributes
     * nothing. A top-level panel adds its config only when that config is an XMLUIElement.
     */
    public Enumeration getElementConfigObjects()
    {
        Vector vct = new Vector();
        Enumeration keys = managerList.keys();
        while (keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            XMLUIPanel panel = getPanel(key);
            if (key.startsWith("$") && key.endsWith("$"))
            {
                if (panel instanceof TabXMLUIPanel)
                {
                    TabXMLUIPanel tab = (TabXMLUIPanel)panel;
                    Enumeration childcnfs = tab.getXMLUIManager().getElementConfigObjects();
                    while (childcnfs.hasMoreElements())
                        vct.add(childcnfs.nextElement());
                }
            }
            else
            {
                Object config = panel.getConfigObject();
                if (config instanceof XMLUIElement)
                    vct.add(config);
            }
        }
        return vct.elements();
    }

    /**
     * Returns a snapshot of the top-level keys, including "$" group keys; names held inside groups
     * are not listed.
     */
    public Enumeration getUIKeys()
    {
        Vector vct = new Vector();
        Enumeration keys = managerList.keys();
        while (keys.hasMoreElements())
            vct.add(keys.nextElement());
        return vct.elements();
    }

    /**
     * Because getManagerItem also searches groups, a name found inside a tab replaces the panel in
     * the nested manager. A name owned by a choice or exclusive list replaces that group's own
     * panel. Only a name found nowhere creates a new top-level entry.
     */
    public void setPanel(String elementName, XMLUIPanel cp)
    {
        ManagerItem mi = getManagerItem(elementName);
        if (mi == null)
        {
            mi = new ManagerItem(elementName);
            mi.setPanel(cp);
            managerList.put(elementName, mi);
        }
        else
            mi.setPanel(cp);
    }

    /**
     * Returns null when the name is found nowhere; names inside groups resolve as described in
     * getManagerItem.
     */
    public XMLUIPanel getPanel(String elementName)
    {
        ManagerItem mi = getManagerItem(elementName);
        if (mi == null)
            return null;
        return mi.getPanel();
    }

    /**
     * Tries a direct hit first, then each "$" group in turn. A tab group recurses into its own
     * manager, a choice or exclusive list group returns its own item when it contains the name,
     * and any other group is skipped. For example, if "x" is not registered directly and "$g$"
     * holds a ChoiceXMLUIPanel containing "x", the item of "$g$" is returned, so getPanel("x")
     * yields the choice panel.
     */
    ManagerItem getManagerItem(String elementName)
    {
        ManagerItem mi = (ManagerItem)managerList.get(elementName);
        if (mi == null)
        {
            Enumeration keys = managerList.keys();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                if (key.startsWith("$") && key.endsWith("$"))
                {
                    mi = (ManagerItem)managerList.get(key);
                    XMLUIPanel panel = mi.getPanel();
                    if (panel instanceof TabXMLUIPanel)
                        mi = ((TabXMLUIPanel)panel).getXMLUIManager().getManagerItem(elementName);
                    else if (panel instanceof ChoiceXMLUIPanel)
                    {
                        if (!((ChoiceXMLUIPanel)panel).contains(elementName))
                            mi = null;
                    }
                    else if (panel instanceof XMLUIPanelList && ((XMLUIPanelList) panel).isExclusive())
                    {
                        if (!((XMLUIPanelList) panel).contains(elementName))
                            mi = null;
                    }
                    else
                        mi = null;
                    // The first group that resolves the name wins; otherwise mi was reset to null
                    // and the scan goes on, ending with null.
                    if (mi != null)
                        return mi;
                }
            }
            return mi;
        }
        else
            return mi;
    }

    /**
     * Holds the panel registered under one name, plus a DOM Element slot that is filled only
     * through setElement.
     */
    class ManagerItem
    {
        String elementName;
        XMLUIPanel myPanel;
        Element element;

        public ManagerItem(String elementName)
        {
            this.elementName = elementName;
        }

        public void setPanel(XMLUIPanel cp)
        {
            myPanel = cp;
        }

        public XMLUIPanel getPanel()
        {
            return myPanel;
        }

        public Element getElement()
        {
            return element;
        }

        public void setElement(Element element)
        {
            this.element = element;
        }
    }
}
