/*
 * Keeps the entries as DOM elements in the entries Vector, aligned row by row with the read-only
 * table model, whose cells getRow computes. Add and Modify open a dialog on a fresh panel for the
 * same container, a ChoiceXMLUIPanel for a choice. On OK, the dialog's element is stored back into
 * both the entries and the model; Remove deletes the same index from both. getValue and setValue
 * convert between the entries and a Vector of elements, and the minimum count is checked on the
 * way out.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIChoice;
import jeus.tool.xmlui.schema.XMLUIContainer;
import jeus.tool.xmlui.schema.XMLUIElement;
import jeus.tool.xmlui.util.MessageUtil;
import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The entries of a container that may occur more than once, as a table with Add, Modify and
 * Remove. Each entry is edited in a dialog. The entries of a choice container are exclusive: each
 * is one of the choice's alternatives.
 */
public class XMLUIPanelList extends XMLUIPanel {
    /**
     * Session attribute that is TRUE while an entry dialog for a new entry is open.
     */
    private static final String ADD = "xmlui.add";

    private XMLUIContainer configContainer;
    /**
     * entries[i] is shown by table row i; every change updates both at the same index.
     */
    private Vector entries = new Vector();
    private DefaultTableModel model;
    private JTable table;
    /**
     * Column expressions; null means a single column filled by describe.
     */
    private String[] columnExprs;

    public XMLUIPanelList(XMLUISession session, Object descriptor) {
        super(session, descriptor);
        configContainer = (XMLUIContainer) descriptor;
        init();
    }

    private void init() {
        String[] columnNames = configContainer.getColumnNames();
        columnExprs = configContainer.getColumnExprs();
        // Without configured columns, one column is titled with the display name. The expressions
        // are dropped, so getRow falls back to describe.
        if (columnNames == null || columnNames.length == 0) {
            columnNames = new String[] { MessageUtil.getMessage(getEngine(), configContainer.getDisplayName()) };
            columnExprs = null;
        }
        // Cells are never edited in place; changes go only through the entry dialog.
        model = new DefaultTableModel(columnNames, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JButton addBT = new JButton(MessageUtil.getMessage(getEngine(), XMLUIConstants.MESSAGE_ADD, "Add"));
        JButton modifyBT = new JButton(MessageUtil.getMessage(getEngine(), XMLUIConstants.MESSAGE_MODIFY, "Modify"));
        JButton removeBT = new JButton(MessageUtil.getMessage(getEngine(), XMLUIConstants.MESSAGE_REMOVE, "Remove"));
        addBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editEntry(-1);
            }
        });
        modifyBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Modify without a selected row does nothing.
                if (table.getSelectedRow() >= 0)
                    editEntry(table.getSelectedRow());
            }
        });
        removeBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                if (row >= 0) {
                    // Both entries and model lose the same index, keeping them aligned.
                    entries.remove(row);
                    model.removeRow(row);
                    setChanged(true);
                }
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(addBT);
        buttons.add(modifyBT);
        buttons.add(removeBT);
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public boolean isExclusive() {
        return configContainer instanceof XMLUIChoice;
    }

    /**
     * Whether an element of the name is an entry of this list.
     */
    public boolean contains(String name) {
        // A plain list's entries are elements named like the container. A choice's entries are any
        // of its alternatives, matched against the names of its items and sub-containers.
        if (!isExclusive())
            return name.equals(configContainer.getName());
        XMLUIElement[] items = configContainer.getConfigItem();
        for (int i = 0; i < items.length; i++) {
            if (name.equals(items[i].getName()))
                return true;
        }
        XMLUIContainer[] subs = configContainer.getConfigContainer();
        for (int i = 0; i < subs.length; i++) {
            if (name.equals(subs[i].getName()))
                return true;
        }
        return false;
    }

    /**
     * Opens the entry dialog on the entry at the row, or on a new entry for -1.
     */
    private void editEntry(int row) {
        XMLUIPanel panel;
        // A fresh panel is built for every dialog, then loaded with the entry's element or reset
        // for a new one.
        if (isExclusive())
            panel = new ChoiceXMLUIPanel(getSession(), configContainer);
        else
            panel = XMLUIPanelFactory.createXMLUIPanel(configContainer, true, getSession());
        panel.prepareResources(configContainer);
        if (row >= 0)
            panel.setValue(entries.get(row));
        else
            panel.resetValue();

        // The ADD attribute is TRUE only while a new entry is being edited, letting the session's
        // panels tell adding from modifying; it is set back to FALSE whether or not OK was
        // pressed.
        getSession().addAttribute(ADD, Boolean.valueOf(row < 0));
        XMLUIDialog dialog = new XMLUIDialog(panel);
        dialog.showDialog();
        getSession().addAttribute(ADD, Boolean.FALSE);
        if (!dialog.getOk())
            return;

        Object value = dialog.getValue();
        // A Vector result keeps its first element, and an empty Vector becomes null.
        if (value instanceof Vector)
            value = ((Vector) value).isEmpty() ? null : ((Vector) value).get(0);
        // Anything that is not an element, such as null from failed validation, discards the edit.
        if (!(value instanceof Element))
            return;
        if (row >= 0) {
            entries.set(row, value);
            model.removeRow(row);
            // Removing and inserting the row at the same index replaces it in place, keeping the
            // order.
            model.insertRow(row, getRow((Element) value));
        } else {
            entries.add(value);
            model.addRow(getRow((Element) value));
        }
        setChanged(true);
    }

    /**
     * The cells of an entry: each column expression is "@name" for an attribute or the name of a
     * child element; without columns, the text of the entry or of its first child with text.
     */
    private String[] getRow(Element entry) {
        if (columnExprs == null)
            return new String[] { describe(entry) };
        String[] row = new String[columnExprs.length];
        for (int i = 0; i < columnExprs.length; i++) {
            String expr = columnExprs[i];
            if (expr.startsWith("@")) {
                // "@id" reads attribute id; DOM getAttribute gives "" when the attribute is
                // absent.
                row[i] = entry.getAttribute(expr.substring(1));
            } else {
                Element child = firstChild(entry, expr);
                // The first child element with that name fills the cell; without one, the cell is
                // empty.
                row[i] = child == null ? "" : XMLUtil.getValue(child);
            }
        }
        return row;
    }

    private String describe(Element entry) {
        String text = XMLUtil.getValue(entry);
        if (text != null && text.trim().length() > 0)
            return isExclusive() ? XMLUtil.getName(entry) + " : " + text.trim() : text.trim();
        NodeList nodes = entry.getChildNodes();
        // Otherwise, the first child element with non-blank text is shown as "entry name : text",
        // and failing that the entry name alone.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String value = XMLUtil.getValue(node);
            if (value != null && value.trim().length() > 0)
                return XMLUtil.getName(entry) + " : " + value.trim();
        }
        return XMLUtil.getName(entry);
    }

    private Element firstChild(Element parent, String name) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(XMLUtil.getName(node)))
                return (Element) node;
        }
        return null;
    }

    /**
     * The Vector of the entries' elements; null with a message when there are fewer than the
     * container's minimum.
     */
    public Object getValue() {
        clearMessage();
        // Example: with minOccurs 1 and no entries, this yields a message and null. The parent
        // TabXMLUIPanel then adds nothing for this child, and it adds no second message.
        if (entries.size() < configContainer.getMinOccurs()) {
            addMessage(MessageUtil.getMessage(getEngine(), "At least {0} @XPATH@ must be set.",
                    new String[] { String.valueOf(configContainer.getMinOccurs()) }));
            return null;
        }
        // A new Vector, so changes to it leave entries alone; the elements themselves are shared.
        return new Vector(entries);
    }

    /**
     * Takes an Element or a Vector of Elements as the entries.
     */
    public void setValue(Object value) {
        // Every call replaces all entries; an unsupported value leaves the list empty.
        resetValue();
        if (value instanceof Element) {
            Vector single = new Vector();
            single.add(value);
            value = single;
        }
        if (!(value instanceof Vector))
            return;
        Vector values = (Vector) value;
        for (int i = 0; i < values.size(); i++) {
            // Each item of the Vector must be an Element; the cast fails on anything else.
            Element entry = (Element) values.get(i);
            entries.add(entry);
            model.addRow(getRow(entry));
        }
    }

    public void resetValue() {
        entries.clear();
        model.setRowCount(0);
    }
}
