/*
 * Maps element names to entries that hold a configuration panel and an XML tree. A reserved
 * "$general$" entry has a ConfigContainerPanel whose panel owns a nested list. Lookups, removals
 * and key listings fall through to that nested list when a name is not found locally, so the
 * general panel's elements appear as if stored here. setTree and setPanel create an entry on first
 * use and update it afterwards.
 */
package jeus.tool.configui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jeus.tool.common.xml.XMLTree;

public class ConfigManagerList {
    Hashtable managerList = new Hashtable();

    public Enumeration keys() {
        Vector vct = new Vector();

        Enumeration keys = managerList.keys();
        while (keys.hasMoreElements()) {
            Object value = keys.nextElement();
            // The reserved key itself is hidden; its nested keys are added after the local ones
            // instead.
            if (value.toString().equals("$general$"))
                continue;
            vct.add(value);
        }

        if (managerList.containsKey("$general$")) {
            ConfigPanel panel = getPanel("$general$");

            Enumeration genkeys = ((ConfigContainerPanel) panel).getConfigManagerList().keys();
            while (genkeys.hasMoreElements()) {
                Object value = genkeys.nextElement();
                vct.add(value);
            }
        }
        return vct.elements();
    }

    public void setConfigPanel(String elementName, ConfigPanel myPanel) {
    }

    public void remove(Object key) {
        if (managerList.containsKey(key)) {
            managerList.remove(key);
        } else if (managerList.containsKey("$general$")) {
            ManagerItem mi = (ManagerItem) managerList.get("$general$");

            ((ConfigContainerPanel) mi.getPanel()).getConfigManagerList().remove(key);
        }

    }
    public boolean containsKey(Object key) {
        // Checks through getManagerItem, so a key held only in the general panel's list also
        // counts; key must not be null.
        return (null != getManagerItem(key.toString()));
    }

    public void setTree(String elementName, XMLTree myXML) {
        ManagerItem mi = getManagerItem(elementName);
        // getManagerItem can return an entry from the nested list, in which case that nested entry
        // is updated and nothing is added here.
        if (mi == null) {
            mi = new ManagerItem(elementName);
            mi.setTree(myXML);
            managerList.put(elementName, mi);
        } else {
            mi.setTree(myXML);
        }
    }

    public void setPanel(String elementName, ConfigPanel cp) {
        ManagerItem mi = getManagerItem(elementName);
        if (mi == null) {
            mi = new ManagerItem(elementName);
            mi.setPanel(cp);
            managerList.put(elementName, mi);
        } else {
            mi.setPanel(cp);
        }
    }

    public XMLTree getTree(String elementName) {
        ManagerItem mi = getManagerItem(elementName);
        if (mi == null)
            return null;
        return mi.getTree();
    }

    public ConfigPanel getPanel(String elementName) {
        ManagerItem mi = getManagerItem(elementName);
        if (mi == null)
            return null;
        return mi.getPanel();
    }

    private ManagerItem getManagerItem(String elementName) {
        ManagerItem mi = (ManagerItem) managerList.get(elementName);
        // The fall-through recurses, so a nested list with its own "$general$" entry is searched
        // in turn; the general entry's panel must be a ConfigContainerPanel or the cast fails.
        if (mi == null && managerList.containsKey("$general$") == true) {
            mi = (ManagerItem) managerList.get("$general$");
            mi = ((ConfigContainerPanel) mi.getPanel()).getConfigManagerList().getManagerItem(elementName);
        }
        return mi;
    }

    /**
     * One slot per element name; either the panel or the tree may stay null until its setter is
     * called.
     */
    class ManagerItem {
        String elementName;
        ConfigPanel myPanel;
        XMLTree myTree;

        public ManagerItem(String elementName) {
            this.elementName = elementName;
        }

        public void setPanel(ConfigPanel cp) {
            this.myPanel = cp;
        }

        public void setTree(XMLTree xt) {
            this.myTree = xt;
        }

        public ConfigPanel getPanel() {
            return this.myPanel;
        }

        public XMLTree getTree() {
            return this.myTree;
        }
    }
}
