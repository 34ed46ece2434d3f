/*
 * Builds the editor panel for one schema container and converts between its widgets and a DOM
 * element. init walks the container's elements and then its sub-containers. It creates a child
 * panel for each, registers it in childPanels and by name in the manager, and places it in the
 * general grid or in a section of its own. layoutSections then arranges the sections; subclasses
 * override only that step. getValue merges the children's values into one element, or into a
 * Vector for a group, and gathers their messages. setValue splits an element's children among the
 * child panels by name.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jeus.tool.xmlui.component.XMLUIComponent;
import jeus.tool.xmlui.component.XMLUIComponentFactory;
import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIChoice;
import jeus.tool.xmlui.schema.XMLUIContainer;
import jeus.tool.xmlui.schema.XMLUIElement;
import jeus.tool.xmlui.util.MessageUtil;
import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The panel of a container. Its elements, choices and blinds make the general section; every
 * other sub-container gets a section of its own, shown here as a tab.
 * <p>
 * The value is the container's element holding the values of the children, in the order of the
 * schema. A container whose name is wrapped in "$" only groups its children: its value is the
 * Vector of their elements, and it takes its value from the elements of its parent.
 */
public class TabXMLUIPanel extends XMLUIPanel {
    /**
     * The descriptor cast to a container in the constructor; any other descriptor type fails there
     * with a ClassCastException.
     */
    protected XMLUIContainer configContainer;
    /**
     * Maps each child's schema name to its panel, filled by addChild.
     */
    protected XMLUIManager manager = new XMLUIManager();

    /**
     * The panels of the children, elements first, then containers, in schema order.
     */
    protected Vector childPanels = new Vector();

    /**
     * The sections in display order, each an Object[] of title, icon and component.
     */
    protected Vector sections = new Vector();

    /**
     * Whether the first section is the general one.
     */
    protected boolean hasGeneral;

    /**
     * init runs inside the constructor, so a subclass's layoutSections executes before that
     * subclass's own field initializers.
     */
    public TabXMLUIPanel(XMLUISession session, Object descriptor) {
        super(session, descriptor);
        configContainer = (XMLUIContainer) descriptor;
        init();
    }

    public TabXMLUIPanel(XMLUIEngine engine, Object descriptor) {
        super(engine, descriptor);
        configContainer = (XMLUIContainer) descriptor;
        init();
    }

    public XMLUIManager getXMLUIManager() {
        return manager;
    }

    public XMLUIContainer getConfigContainer() {
        return configContainer;
    }

    private void init() {
        JPanel general = new JPanel(new GridBagLayout());
        int row = 0;
        XMLUIElement[] items = configContainer.getConfigItem();
        for (int i = 0; i < items.length; i++) {
            // Inputs go in column 1 with their labels in column 0. row grows for every item and
            // every inline choice or blind, so the general grid follows schema order.
            XMLUIPanel panel = attatchConfigItem(getSession(), general, items[i], 1, row++);
            addChild(items[i].getName(), panel);
        }

        XMLUIContainer[] subs = configContainer.getConfigContainer();
        for (int i = 0; i < subs.length; i++) {
            XMLUIContainer sub = subs[i];
            // The tests run in this order, so multi wins over choice and blind: a multi choice
            // becomes an exclusive XMLUIPanelList section.
            if (Boolean.valueOf(sub.getMulti()).booleanValue()) {
                XMLUIPanel list = new XMLUIPanelList(getSession(), sub);
                list.prepareResources(sub);
                addChild(sub.getName(), list);
                addSection(list.getTitle(), list.getSmallIcon(), list);
            } else if (sub instanceof XMLUIChoice) {
                XMLUIPanel choice = new ChoiceXMLUIPanel(getSession(), sub);
                choice.prepareResources(sub);
                // A choice stays inline in the general grid, framed by its title, and spans both
                // columns.
                choice.setBorder(BorderFactory.createTitledBorder(choice.getTitle()));
                addChild(sub.getName(), choice);
                general.add(choice, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            } else if (Boolean.valueOf(sub.getBlind()).booleanValue()) {
                // A blind sub-container is shown flattened inside a Blind in the general grid. The
                // registered child is the flat panel, not the Blind, so values go straight to it.
                XMLUIPanel flat = new FlatXMLUIPanel(getSession(), sub);
                flat.prepareResources(sub);
                Blind blind = new Blind(getEngine());
                blind.setLayout(new BorderLayout());
                blind.add(flat, BorderLayout.CENTER);
                addChild(sub.getName(), flat);
                general.add(blind, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
            } else {
                // Every other sub-container gets its own section, appended in schema order; the
                // factory picks the panel type.
                XMLUIPanel panel = XMLUIPanelFactory.createXMLUIPanel(sub, false, getSession());
                addChild(sub.getName(), panel);
                addSection(panel.getTitle(), panel.getSmallIcon(), panel);
            }
        }

        // A general section exists only when at least one item, choice or blind was placed. It
        // goes in at index 0, ahead of sections added in the loop. Example: two elements and one
        // plain sub-container give sections [General, sub] with hasGeneral true.
        if (row > 0) {
            // The glue row takes the spare height, so the inputs stay at the top of the general
            // section.
            general.add(Box.createVerticalGlue(), new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            String title = MessageUtil.getMessage(getEngine(), XMLUIContainer.GENERAL_KEY, "General");
            sections.add(0, new Object[] { title, createIcon(configContainer.getGeneralSmallIcon()), general });
            hasGeneral = true;
        }
        layoutSections();
    }

    private void addChild(String name, XMLUIPanel panel) {
        childPanels.add(panel);
        manager.setPanel(name, panel);
    }

    private void addSection(String title, Icon icon, JComponent component) {
        sections.add(new Object[] { title, icon, component });
    }

    /**
     * Puts one section as it is, and several into a tabbed pane.
     */
    protected void layoutSections() {
        setLayout(new BorderLayout());
        // With one section, such as only the general one, the component is shown without a tab
        // strip. With none, an empty tabbed pane follows.
        if (sections.size() == 1) {
            add((JComponent) ((Object[]) sections.get(0))[2], BorderLayout.CENTER);
            return;
        }
        JTabbedPane tabPane = new JTabbedPane();
        for (int i = 0; i < sections.size(); i++) {
            Object[] section = (Object[]) sections.get(i);
            tabPane.addTab((String) section[0], (Icon) section[1], (JComponent) section[2]);
        }
        add(tabPane, BorderLayout.CENTER);
    }

    /**
     * Adds the label and the input of an element to a grid bag panel: the label in column
     * gridx - 1, the input in column gridx, both in row gridy. An element that may occur more
     * than once gets a list of values.
     *
     * @return the panel of the input
     */
    public static XMLUIPanel attatchConfigItem(XMLUISession session, JPanel panel, XMLUIElement item, int gridx,
                                               int gridy) {
        XMLUIEngine engine = session == null ? null : session.getEngine();
        String displayName = MessageUtil.getMessage(engine, item.getDisplayName());
        XMLUIPanel itemPanel;
        // An element allowed more than once is edited as a list of values; maxOccurs of 1 or less
        // gives a single input.
        if (item.getMaxOccurs() > 1) {
            XMLUIComponentList list = new XMLUIComponentList(session, item);
            list.setColumnNames(new String[] { displayName });
            list.setMinOccurs(item.getMinOccurs());
            list.setMaxOccurs(item.getMaxOccurs());
            list.setName(item.getName());
            list.setDisplayName(item.getDisplayName());
            list.setTitle(displayName);
            itemPanel = list;
        } else {
            itemPanel = XMLUIComponentFactory.createXMLUIComponent(session, item);
        }

        JLabel label = new JLabel(displayName);
        // A required element is marked only by the label colour.
        if (item.getMinOccurs() > 0)
            label.setForeground(XMLUIConstants.REQUIRED_COLOR);
        if (item.getDescription() != null)
            label.setToolTipText(MessageUtil.getMessage(engine, item.getDescription()));
        // The label has no horizontal weight, so the input column takes all extra width.
        panel.add(label, new GridBagConstraints(gridx - 1, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        panel.add(itemPanel, new GridBagConstraints(gridx, gridy, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        return itemPanel;
    }

    protected boolean isGroup() {
        return isGroupName(configContainer.getName());
    }

    private static boolean isGroupName(String name) {
        // A single "$" also counts as a group name, since it both starts and ends with "$".
        return name != null && name.startsWith("$") && name.endsWith("$");
    }

    public Object getValue() {
        // Messages are rebuilt on every call from the children's current messages.
        clearMessage();
        Document doc = getSession().getDocument();
        Vector values = new Vector();
        for (int i = 0; i < childPanels.size(); i++) {
            XMLUIPanel panel = (XMLUIPanel) childPanels.get(i);
            Object value = panel.getValue();
            addMessage(panel.getMessage());
            // changed is only ever set here, never cleared.
            if (panel.isChanged())
                changed = true;

            // before lets the check below tell whether this child contributed anything.
            int before = values.size();
            // An Element is one child, and a Vector, from a group, list or choice, is flattened
            // in. In a String[], each non-blank text becomes an element named after the panel:
            // ["a", " ", null] gives one element.
            if (value instanceof Element) {
                values.add(value);
            } else if (value instanceof Vector) {
                values.addAll((Vector) value);
            } else if (value instanceof String[]) {
                String[] texts = (String[]) value;
                for (int j = 0; j < texts.length; j++) {
                    if (texts[j] != null && texts[j].trim().length() > 0)
                        values.add(XMLUtil.createElement(doc, panel.getName(), texts[j]));
                }
            }
            // A required, non-group container child that produced nothing and reported no message
            // of its own gets a "must enter" message. A child that already reported, such as a
            // list below its minimum, is not reported twice.
            if (values.size() == before && isRequiredContainer(panel)
                    && (panel.getMessage() == null || panel.getMessage().isEmpty()))
                addMessage(new XMLUIMessage(panel.getName(), "You must enter @XPATH@ element."));
        }

        // A group returns its elements loose, so the parent appends them as its own children.
        if (isGroup())
            return values;

        boolean required = Boolean.valueOf(configContainer.getRequired()).booleanValue();
        // An empty, optional container that is not of type "empty" yields null and is left out. A
        // required or "empty"-type container is written as an empty element.
        if (values.isEmpty() && !"empty".equals(configContainer.getType()) && !required)
            return null;

        Element element = XMLUtil.createElement(doc, configContainer.getName());
        for (int i = 0; i < values.size(); i++) {
            Node child = (Node) values.get(i);
            // Values built in another document, such as in a dialog session, are deep-imported,
            // because DOM appendChild rejects nodes owned by a different document.
            if (child.getOwnerDocument() != doc)
                child = doc.importNode(child, true);
            element.appendChild(child);
        }
        return element;
    }

    private boolean isRequiredContainer(XMLUIPanel panel) {
        // Only container panels can count as required here; element inputs do not.
        if (panel instanceof XMLUIComponent || panel instanceof XMLUIComponentList)
            return false;
        Object config = panel.getConfigObject();
        return config instanceof XMLUIContainer && !isGroupName(((XMLUIContainer) config).getName())
                && Boolean.valueOf(((XMLUIContainer) config).getRequired()).booleanValue();
    }

    /**
     * Takes the container's element, or for a group the Vector of the parent's elements, and
     * hands each child panel the elements that carry its name; a child with none is reset.
     */
    public void setValue(Object value) {
        // null resets every child.
        if (value == null) {
            resetValue();
            return;
        }
        Vector elements = new Vector();
        // A Vector is what a parent passes to a group: the parent's own elements.
        if (value instanceof Vector) {
            elements.addAll((Vector) value);
        } else if (value instanceof Element) {
            // Only element children are kept; text, whitespace and comments are skipped.
            NodeList nodes = ((Element) value).getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
                    elements.add(nodes.item(i));
            }
        } else {
            // Any other value type is ignored and leaves the children unchanged.
            return;
        }

        for (int i = 0; i < childPanels.size(); i++) {
            XMLUIPanel panel = (XMLUIPanel) childPanels.get(i);
            String name = panel.getName();
            // A group gets all elements, since its children sit directly in this parent.
            if (panel instanceof TabXMLUIPanel && ((TabXMLUIPanel) panel).isGroup()) {
                panel.setValue(elements);
                continue;
            }
            Vector matches = new Vector();
            for (int j = 0; j < elements.size(); j++) {
                String elementName = XMLUtil.getName((Element) elements.get(j));
                boolean match;
                // Choices and lists match any of their alternative names; every other panel
                // matches its exact name.
                if (panel instanceof ChoiceXMLUIPanel)
                    match = ((ChoiceXMLUIPanel) panel).contains(elementName);
                else if (panel instanceof XMLUIPanelList)
                    match = ((XMLUIPanelList) panel).contains(elementName);
                else
                    match = elementName.equals(name);
                if (match)
                    matches.add(elements.get(j));
            }

            // A list of values gets the texts of all matches, and choices and lists get all
            // matching elements. Others get only the first match: two <x> elements for a single x
            // panel keep just the first.
            if (matches.isEmpty()) {
                panel.resetValue();
            } else if (panel instanceof XMLUIComponentList) {
                String[] texts = new String[matches.size()];
                for (int j = 0; j < texts.length; j++)
                    texts[j] = XMLUtil.getValue((Element) matches.get(j));
                panel.setValue(texts);
            } else if (panel instanceof ChoiceXMLUIPanel || panel instanceof XMLUIPanelList) {
                panel.setValue(matches);
            } else {
                panel.setValue(matches.get(0));
            }
        }
    }

    public void resetValue() {
        for (int i = 0; i < childPanels.size(); i++)
            ((XMLUIPanel) childPanels.get(i)).resetValue();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < childPanels.size(); i++)
            ((XMLUIPanel) childPanels.get(i)).setEnabled(enabled);
    }
}
