/*
 * Builds a Swing form from a ConfigContainer schema and converts between that form and XMLTree
 * values. init creates one child panel per item and per sub-container and records each in
 * childPanels and managerList under its schema name. getValue walks childPanels in that order to
 * build the result and refill messages, and setValue resets every child and then hands each one
 * the elements that carry its name. myTree holds the last tree that was set or built.
 * checkInputValidity and getMessage read the messages that the most recent getValue produced.
 */
package jeus.tool.configui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jeus.tool.common.xml.XMLTree;
import jeus.tool.configui.schema.ConfigContainer;
import jeus.tool.configui.schema.ConfigItem;
import jeus.tool.xmlui.component.ScrollableTextArea;

/**
 * The form of a container: a row per item, and a panel per sub-container, in tabs for the "Tab"
 * layout or one below the other for the others. The value is an XMLTree named after the
 * container; a container named "$general$" only groups its children, and its value is the Vector
 * of their trees.
 */
public class ConfigContainerPanel extends ConfigPanel {
    /**
     * The schema this panel was built from; its name becomes the tag of the tree that getValue
     * returns and decides whether the panel is a group.
     */
    private ConfigContainer configContainer;
    /**
     * Child panels by schema name, filled by addChild together with childPanels.
     */
    private ConfigManagerList managerList = new ConfigManagerList();
    /**
     * Items first, then sub-containers, in schema order; getValue emits elements in this order, so
     * the output follows the schema and not the order the user filled the form in.
     */
    private Vector childPanels = new Vector();
    /**
     * Rebuilt by every getValue call, so it only reflects the inputs as they were at that call.
     */
    private Vector messages = new Vector();
    /**
     * The tree last passed to setValue or built by createConfig; a group's Vector value does not
     * replace it.
     */
    private XMLTree myTree;

    public ConfigContainerPanel(ConfigContainer configContainer) {
        this.configContainer = configContainer;
        setName(configContainer.getName());
        prepareResources(configContainer);
        // Needs configContainer to be set first, since it reads the items and sub-containers from
        // it.
        init();
    }

    public ConfigManagerList getConfigManagerList() {
        return managerList;
    }

    public ConfigContainer getConfigContainer() {
        return configContainer;
    }

    private void init() {
        // Column 0 holds the labels and column 1 the inputs; row counts the rows placed so far and
        // decides below whether a General tab is shown.
        JPanel general = new JPanel(new GridBagLayout());
        ConfigItem[] items = configContainer.getConfigItem();
        int row = 0;
        for (int i = 0; i < items.length; i++) {
            ConfigItemPanel itemPanel = new ConfigItemPanel(createComponent(items[i]));
            itemPanel.setName(items[i].getName());
            itemPanel.setType(items[i].getItemType());
            // A null schema default becomes "", so resetValue always has a string to show.
            itemPanel.setDefaultValue(items[i].getDefaultValue() == null ? "" : items[i].getDefaultValue());
            itemPanel.setConfigObject(items[i]);
            // Runs after the default is set, so the field starts with its default shown.
            itemPanel.resetValue();
            addChild(items[i].getName(), itemPanel);

            JLabel label = new JLabel(displayName(items[i]));
            // Required items get a colored label; the check itself happens in getValue.
            if (Boolean.valueOf(items[i].getRequired()).booleanValue())
                label.setForeground(java.awt.Color.decode("#597FBF"));
            label.setToolTipText(items[i].getDescription());
            general.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            general.add(itemPanel, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        }

        // Sub-container panels that get their own tab or titled block; advanced ones are placed
        // inline in the general grid instead.
        Vector sections = new Vector();
        ConfigContainer[] subs = configContainer.getConfigContainer();
        for (int i = 0; i < subs.length; i++) {
            ConfigContainer sub = subs[i];
            ConfigPanel panel;
            // Multi is checked first, so a sub-container that is both multi and advanced becomes a
            // list panel.
            if (Boolean.valueOf(sub.getMulti()).booleanValue())
                panel = new ListConfigContainerPanel(sub);
            else if (Boolean.valueOf(sub.getAdvanced()).booleanValue())
                panel = new AdvancedConfigPanel(sub, new ConfigContainerPanel(sub));
            else
                panel = new ConfigContainerPanel(sub);
            panel.setName(sub.getName());
            panel.setTitle(sub.getDisplayName());
            addChild(sub.getName(), panel);
            if (panel instanceof AdvancedConfigPanel) {
                general.add(new JLabel(sub.getDisplayName()), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                general.add(panel, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            } else {
                sections.add(panel);
            }
        }
        // Glue with weighty 1.0 in the last row takes the spare height and keeps the rows at the
        // top.
        general.add(Box.createVerticalGlue(), new GridBagConstraints(0, row, 2, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        setLayout(new BorderLayout());
        if (sections.isEmpty()) {
            add(general, BorderLayout.CENTER);
        } else if (ConfigContainer.LAYOUT_TAB.equals(configContainer.getLayOut())) {
            JTabbedPane tabs = new JTabbedPane();
            // The General tab appears only when at least one item or advanced sub-container was
            // placed in the grid.
            if (row > 0)
                tabs.addTab("General", general);
            for (int i = 0; i < sections.size(); i++) {
                ConfigPanel panel = (ConfigPanel) sections.get(i);
                tabs.addTab(panel.getTitle(), panel.getSmallIcon(), panel);
            }
            add(tabs, BorderLayout.CENTER);
        } else {
            JPanel body = new JPanel(new GridBagLayout());
            body.add(general, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
            for (int i = 0; i < sections.size(); i++) {
                ConfigPanel panel = (ConfigPanel) sections.get(i);
                panel.setBorder(BorderFactory.createTitledBorder(panel.getTitle()));
                // Only the last section gets weighty 1.0 and so takes the spare height; with 3
                // sections, i = 2 gives i + 1 == 3.
                body.add(panel, new GridBagConstraints(0, i + 1, 1, 1, 1.0, i + 1 == sections.size() ? 1.0 : 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
            }
            add(body, BorderLayout.CENTER);
        }
    }

    /**
     * setValue matches tree elements to children by this name, so it must equal the schema name.
     */
    private void addChild(String name, ConfigPanel panel) {
        childPanels.add(panel);
        managerList.setPanel(name, panel);
    }

    /**
     * The input of an item by its type: Password, Choice, Boolean and Empty (check boxes), Text
     * (a text area), any other type a text field.
     */
    private JComponent createComponent(ConfigItem item) {
        String type = item.getItemType();
        if ("Password".equals(type))
            return new JPasswordField();
        if ("Choice".equals(type))
            return new JComboBox(item.getCandidateValue());
        if ("Boolean".equals(type) || "Empty".equals(type))
            return new JCheckBox();
        if ("Text".equals(type))
            return new ScrollableTextArea(3, 20);
        return new JTextField();
    }

    private boolean isGroup() {
        return ConfigContainer.GENERAL_NAME.equals(configContainer.getName());
    }

    public XMLTree getMyTree() {
        return myTree;
    }

    public void setConfigurationValue(XMLTree tree) {
        myTree = tree;
        setValue(tree);
    }

    public void createConfig() {
        // A group's value is a Vector, so myTree is then left as it was.
        Object value = getValue();
        if (value instanceof XMLTree)
            myTree = (XMLTree) value;
        setConfigObject(myTree);
    }

    public String checkInputValidity() {
        // Called only to refill messages; the first message, or null when all inputs pass, is the
        // result.
        getValue();
        return messages.isEmpty() ? null : (String) messages.get(0);
    }

    public Vector getMessage() {
        return messages;
    }

    /**
     * An XMLTree, or for "$general$" the Vector of the children's trees. A required item left
     * empty adds a message.
     */
    public Object getValue() {
        // Cleared first, so messages from earlier calls do not remain.
        messages.clear();
        Vector trees = new Vector();
        for (int i = 0; i < childPanels.size(); i++) {
            ConfigPanel panel = (ConfigPanel) childPanels.get(i);
            Object value = panel.getValue();
            // A child's own messages come before this panel's check of that child; a list panel
            // returns null and adds none.
            if (panel.getMessage() != null)
                messages.addAll(panel.getMessage());
            if (panel instanceof ConfigItemPanel) {
                ConfigItem item = (ConfigItem) panel.getConfigObject();
                String text = value == null ? null : value.toString();
                if ("Empty".equals(item.getItemType())) {
                    // An Empty item becomes an element with no text, and only when its value is
                    // "true".
                    if ("true".equals(text))
                        trees.add(new XMLTree(item.getName()));
                } else if ("Boolean".equals(item.getItemType())) {
                    // A Boolean is written only when it differs from its default: with default
                    // "false" and value "true" the element with text "true" is added, and with a
                    // value equal to the default nothing is added.
                    if (!text.equals(item.getDefaultValue()))
                        trees.add(leaf(item.getName(), text));
                } else if (text != null && text.trim().length() > 0) {
                    trees.add(leaf(item.getName(), text));
                } else if (Boolean.valueOf(item.getRequired()).booleanValue()) {
                    messages.add(displayName(item) + " is required.");
                }
            } else if (value instanceof XMLTree) {
                trees.add(value);
            } else if (value instanceof Vector) {
                trees.addAll((Vector) value);
            }
        }
        if (isGroup())
            return trees;
        XMLTree tree = new XMLTree(configContainer.getName());
        for (int i = 0; i < trees.size(); i++)
            tree.addElement((XMLTree) trees.get(i));
        return tree;
    }

    /**
     * The item's display name, or its name when it has none.
     */
    private static String displayName(ConfigItem item) {
        return item.getDisplayName() != null ? item.getDisplayName() : item.getName();
    }

    private XMLTree leaf(String name, String value) {
        XMLTree tree = new XMLTree(name);
        tree.setValue(value);
        return tree;
    }

    /**
     * Takes the container's tree, or for "$general$" the parent's tree, and hands each child the
     * elements of its name; a child with none is reset.
     */
    public void setValue(Object val) {
        // Resetting first means any child without a matching element shows its default instead of
        // an earlier value.
        resetValue();
        if (!(val instanceof XMLTree))
            return;
        XMLTree tree = (XMLTree) val;
        myTree = tree;
        for (int i = 0; i < childPanels.size(); i++) {
            ConfigPanel panel = (ConfigPanel) childPanels.get(i);
            if (panel instanceof ConfigContainerPanel && ((ConfigContainerPanel) panel).isGroup()) {
                // A group's items are direct children of this tree, so it gets the whole tree and
                // not an element of its own name.
                panel.setValue(tree);
                continue;
            }
            Vector elements = tree.getElements(panel.getName());
            if (elements.isEmpty())
                continue;
            if (panel instanceof ConfigItemPanel) {
                ConfigItem item = (ConfigItem) panel.getConfigObject();
                XMLTree element = (XMLTree) elements.get(0);
                // For Empty, the element being present means the box is checked; an item only
                // reads the first matching element.
                panel.setValue("Empty".equals(item.getItemType()) ? "true" : element.getValue());
            } else if (panel instanceof ListConfigContainerPanel) {
                // A list gets every matching element as its entries.
                panel.setValue(elements);
            } else {
                // Other sub-containers take the first matching element.
                panel.setValue(elements.get(0));
            }
        }
    }

    public void resetValue() {
        for (int i = 0; i < childPanels.size(); i++)
            ((ConfigPanel) childPanels.get(i)).resetValue();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passed down so that every input in the subtree follows the panel's enabled state.
        for (int i = 0; i < childPanels.size(); i++)
            ((ConfigPanel) childPanels.get(i)).setEnabled(enabled);
    }
}
