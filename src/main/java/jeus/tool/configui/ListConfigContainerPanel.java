/*
 * Keeps the entries of a repeated container in a Vector and shows them as a read-only table whose
 * row i displays entry i. Add and Modify edit a new ConfigContainerPanel in a ConfigDialog and
 * store the returned tree, while Remove drops the selected row. The parent ConfigContainerPanel
 * exchanges the entries with this panel as a Vector through getValue and setValue.
 */
package jeus.tool.configui;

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

import jeus.tool.common.ConfigDialog;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.configui.schema.ConfigContainer;

/**
 * The entries of a repeated container as a table with Add, Modify and Remove; each entry is
 * edited in a dialog. The columns come from the container's column parser class, or from
 * DefaultColumnParser.
 */
public class ListConfigContainerPanel extends ConfigPanel {
    private ConfigContainer configContainer;
    private IColumnParser parser;
    /**
     * Parallel to the table rows: each change applies to both at the same index.
     */
    private Vector entries = new Vector();
    private DefaultTableModel model;
    private JTable table;

    public ListConfigContainerPanel(ConfigContainer configContainer) {
        this.configContainer = configContainer;
        prepareResources(configContainer);
        parser = createParser(configContainer.getMultiColumnParser());
        // The columns are fixed at construction by the parser, and cells cannot be edited, so
        // every change goes through the dialog.
        model = new DefaultTableModel(parser.getColumns(configContainer), 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);
        // Single selection, so Modify and Remove always act on one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JButton addBT = new JButton("Add");
        JButton modifyBT = new JButton("Modify");
        JButton removeBT = new JButton("Remove");
        addBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A row of -1 means a new entry that is appended at the end.
                editEntry(-1);
            }
        });
        modifyBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.getSelectedRow() >= 0)
                    editEntry(table.getSelectedRow());
            }
        });
        removeBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                if (row >= 0) {
                    // Removing from both at the same index keeps the entries and rows in step.
                    entries.remove(row);
                    model.removeRow(row);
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

    private static IColumnParser createParser(String className) {
        // A null or blank name, a class that fails to load or instantiate, or one that is not an
        // IColumnParser (whose cast fails inside the try) all lead to DefaultColumnParser.
        if (className != null && className.trim().length() > 0) {
            try {
                return (IColumnParser) Class.forName(className.trim()).newInstance();
            } catch (Exception e) {
                // an unusable class falls back to the default parser
            }
        }
        return new DefaultColumnParser();
    }

    public int getItemCount() {
        return entries.size();
    }

    private void editEntry(int row) {
        // A fresh panel for each edit, so nothing carries over from an earlier edit.
        ConfigContainerPanel panel = new ConfigContainerPanel(configContainer);
        if (row >= 0)
            panel.setConfigurationValue((XMLTree) entries.get(row));
        ConfigDialog dialog = new ConfigDialog(panel);
        dialog.showDialog();
        // On cancel, or when the dialog returns no tree, the entries and table stay unchanged.
        if (!dialog.getOk())
            return;
        XMLTree tree = (XMLTree) dialog.getConfig();
        if (tree == null)
            return;
        if (row >= 0) {
            entries.set(row, tree);
            // Removing and inserting at the same index replaces the row in place, so the selection
            // order stays the same.
            model.removeRow(row);
            model.insertRow(row, parser.getRow(configContainer, tree));
        } else {
            entries.add(tree);
            model.addRow(parser.getRow(configContainer, tree));
        }
    }

    public Vector getMessage() {
        // Entries are not checked here; the parent treats null as no messages.
        return null;
    }

    /**
     * The Vector of the entries' trees.
     */
    public Object getValue() {
        // A copy, so a caller that changes the Vector does not change the entries.
        return new Vector(entries);
    }

    /**
     * Takes a Vector of XMLTree entries.
     */
    public void setValue(Object val) {
        // Reset first, so the given Vector replaces the entries instead of adding to them.
        resetValue();
        if (!(val instanceof Vector))
            return;
        Vector trees = (Vector) val;
        for (int i = 0; i < trees.size(); i++) {
            // Every element must be an XMLTree, otherwise the cast fails.
            XMLTree tree = (XMLTree) trees.get(i);
            entries.add(tree);
            model.addRow(parser.getRow(configContainer, tree));
        }
    }

    public void resetValue() {
        entries.clear();
        // Clears every row, matching the now empty entries.
        model.setRowCount(0);
    }
}
