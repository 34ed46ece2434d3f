/*
 * Builds a modal form with one labelled row per column name, where each row holds a 20-column text
 * field or, at one chosen index, a combo box the caller supplies. Each constructor runs jbInit to
 * lay out the panels and buttons, then calls a setColumnNames variant to fill the grid and
 * optionally disable rows, then may write starting values into the text fields by position. Ok
 * runs checkInputValidity against the rows given to setMandatoryColumn, and only when every one is
 * filled does it call setOk and close the dialog. Cancel calls setCanceled and closes. Afterwards
 * callers read the values by row index with getInputData or getAllInputData.
 */
package jeus.tool.common;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TableRowInputDialog extends CancelButtonDialog {
    /**
     * Holds the label/field grid in the centre; jPanel1 below holds the Ok and Cancel buttons at
     * the bottom.
     */
    JPanel jPanel2 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JButton okBT = new JButton();
    JButton cancelBT = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Indexed by row; the entry at cbIndex stays null because that row holds comboBox instead.
     */
    JTextField[] textFields;
    JComboBox comboBox;
    JLabel[] labels;
    /**
     * Row that holds the combo box. The value -1 matches no row, since the loop indexes start at
     * 0, so every row gets a text field.
     */
    int cbIndex = -1;
    /**
     * Row indexes that must be non-empty when Ok is pressed. It stays null until
     * setMandatoryColumn is called, and while null the check is skipped.
     */
    int[] mandatoryRows;


    /**
     * A failure in jbInit is printed and construction goes on, so the rows are still added to
     * jPanel2; every constructor follows this pattern.
     */
    public TableRowInputDialog(String[] columnNames) {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames);
    }
    /**
     * Create a row input dialog
     * @param columnNames String array that contains columnName
     * @param disableRows disabled row index
     */
    public TableRowInputDialog(String[] columnNames, int[] disableRows) {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames, disableRows);
    }
    /**
     * Only row index gets a starting value; index must be below columnNames.length or the array
     * access throws.
     */
    public TableRowInputDialog(String[] columnNames, int index, String value) {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames);
        textFields[index].setText(value);
    }
    /**
     * Values are copied by position, so values.length must not exceed columnNames.length.
     */
    public TableRowInputDialog(String[] columnNames, String[] values) {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames);
        for (int i = 0; i < values.length; i++) {
            textFields[i].setText(values[i]);
        }
    }

    /**
     * cbIndex is stored in the field before jbInit because getInputData, getAllInputData and
     * setDefaultValue read the field, while setColumnNames receives its own copy as a parameter.
     */
    public TableRowInputDialog(String[] columnNames, int cbIndex, JComboBox cb) {
        this.cbIndex = cbIndex;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames, cbIndex,cb);
    }
    public TableRowInputDialog(String[] columnNames, String[] values, int cbIndex, JComboBox cb) {
        this.cbIndex = cbIndex;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames, cbIndex,cb);
        for (int i = 0; i < values.length; i++) {
            textFields[i].setText(values[i]);
        }
    }
    /**
     * Create a row input dialog
     * @param cb a jcombobox shown in place of a text field
     * @param cbIndex the row index of the combobox
     * @param columnNames column name for each row
     * @param disableRows disabled row index
     */
    public TableRowInputDialog(String[] columnNames,int cbIndex, JComboBox cb, int[] disableRows) {
        this.cbIndex = cbIndex;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames, cbIndex, cb, disableRows);
    }
    public TableRowInputDialog(String[] columnNames, String[] values, int cbIndex, JComboBox cb, int[] disableRows) {
        this.cbIndex = cbIndex;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        setColumnNames(columnNames, cbIndex, cb,disableRows);
        for (int i = 0; i < values.length; i++) {
            textFields[i].setText(values[i]);
        }
    }

    /**
     * Builds the same grid as the three-argument variant, then handles disabling. For each row,
     * every entry of disableRows equal to that row disables its label and its field or combo box.
     * A duplicate index just disables the row twice, and an index outside the rows matches
     * nothing.
     */
    private void setColumnNames(String[] columnNames, int cbIndex, JComboBox cb, int[] disableRows) {
        JLabel label;
        JTextField textField;

        textFields = new JTextField[columnNames.length];
        labels = new JLabel[columnNames.length];
        // cbIndex must be less than rows
        for (int i = 0; i < columnNames.length; i++) {
            label = new JLabel();
            label.setText(columnNames[i]);
            // Column 0 holds the right-aligned label. Column 1, spanning two grid columns, holds
            // the left-aligned field. Both use 5-pixel insets on every side.
            jPanel2.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            labels[i] = label;

            // The combo box is added as passed, so the caller's own instance is the one shown and
            // later read back.
            if (i == cbIndex) {
                jPanel2.add(cb,new GridBagConstraints(1, i, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                comboBox = cb;
            }
            else {
                textField = new JTextField();
                textField.setColumns(20);
                jPanel2.add(textField, new GridBagConstraints(1, i, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                textFields[i] = textField;
            }
            // for disabling fields
            for (int k = 0; k < disableRows.length ; k++) {
                if (disableRows[k] == i) {
                    labels[i].setEnabled(false);
                    if (i==cbIndex) {
                        comboBox.setEnabled(false);
                    }
                    else {
                        textFields[i].setEnabled(false);
                    }
                }
            }
        }
    }

    private void setColumnNames(String[] columnNames, int cbIndex, JComboBox cb) {
        JLabel label;
        JTextField textField;

        textFields = new JTextField[columnNames.length];
        labels = new JLabel[columnNames.length];

        // cbIndex must be less than rows
        for (int i = 0; i < columnNames.length; i++) {
            label = new JLabel();
            label.setText(columnNames[i]);
            jPanel2.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            labels[i] = label;

            if (i == cbIndex) {
                jPanel2.add(cb,new GridBagConstraints(1, i, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                comboBox = cb;
            }
            else {
                textField = new JTextField();
                textField.setColumns(20);
                jPanel2.add(textField, new GridBagConstraints(1, i, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                textFields[i] = textField;
            }
        }
    }
    /**
     * Builds a grid of text fields only, with disabling, for dialogs that have no combo box.
     */
    private void setColumnNames(String[] columnNames,int[] disableRows) {
        JLabel label;
        JTextField textField;

        textFields = new JTextField[columnNames.length];
        labels = new JLabel[columnNames.length];

        for (int i = 0; i < columnNames.length; i++) {
            label = new JLabel();
            label.setText(columnNames[i]);
            jPanel2.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            labels[i] = label;
            textField = new JTextField();
            textField.setColumns(20);
            jPanel2.add(textField, new GridBagConstraints(1, i, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            textFields[i] = textField;
            // for disabling fields
            for (int k = 0; k < disableRows.length; k++) {
                if (disableRows[k] == i) {
                    labels[i].setEnabled(false);
                    textFields[i].setEnabled(false);
                }
            }
        }
    }
    /**
     * Builds a plain grid in which every row gets a label and an enabled text field.
     */
    private void setColumnNames(String[] columnNames) {
        JLabel label;
        JTextField textField;

        textFields = new JTextField[columnNames.length];
        labels = new JLabel[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            label = new JLabel();
            label.setText(columnNames[i]);
            jPanel2.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            labels[i] = label;
            textField = new JTextField();
            textField.setColumns(20);
            jPanel2.add(textField, new GridBagConstraints(1, i, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            textFields[i] = textField;
        }
    }
    /**
     * The array is stored as given, so later changes to it by the caller change what is validated.
     */
    public void setMandatoryColumn (int[] columns) {
        mandatoryRows = columns;
    }
    /**
     * Checks mandatory rows in array order and returns on the first empty one. Asterisks in the
     * label become spaces and the ends are trimmed. For example, with the title Table Row Data
     * Input Dialog and the label Name *, the result is [Table Row Data Input Dialog] Name field
     * must be set. It returns null when every mandatory row is filled or none were set.
     */
    public String checkInputValidity() {
        String msg = null;
        int index;
        String labelName;
        if (mandatoryRows != null) {
            for (int i = 0; i < mandatoryRows.length; i++) {
                index = mandatoryRows[i];
                if (textFields[index].getText() == null || textFields[index].getText().equals("")) {
                    labelName = labels[index].getText().replace('*',' ').trim();
                    msg = "[" + getTitle() + "] " + labelName + " field must be set";
                    return msg;
                }
            }
        }
        return msg;
    }
    /**
     * Sets up the buttons, the etched grid panel and the modal flag. The grid is still empty here
     * and is filled later by setColumnNames. Because the dialog is modal, making it visible blocks
     * the caller until dispose is called.
     */
    private void jbInit() throws Exception {
        okBT.setText("  Ok  ");
        okBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBT_actionPerformed(e);
            }
        });
        cancelBT.setText("Cancel");
        cancelBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBT_actionPerformed(e);
            }
        });

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(gridBagLayout1);
        setModal(true);
        setTitle("Table Row Data Input Dialog");
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okBT, null);
        jPanel1.add(cancelBT, null);
    }

    /**
     * When validation returns a message, the error is shown and the dialog stays open. Otherwise
     * setOk is recorded before dispose, so the outcome is already set when the blocked caller
     * resumes.
     */
    void okBT_actionPerformed(ActionEvent e) {
        String msg = checkInputValidity();

        if (msg != null) {
            JOptionPane.showMessageDialog(this, msg, getTitle() + " Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        setOk();
        dispose();
    }
    void cancelBT_actionPerformed(ActionEvent e) {
        setCanceled();
        dispose();
    }
    /**
     * For the combo row this returns the selected item cast to String, so the combo box is
     * expected to hold strings; any other row returns its field text.
     */
    public String getInputData(int column) {
        if (column == cbIndex) {
            return (String)comboBox.getSelectedItem();
        }else {
            return textFields[column].getText();
        }
    }
    /**
     * The result has one entry per row, since textFields was sized to columnNames.length.
     */
    public String[] getAllInputData() {
        String[] val = new String[textFields.length];
        for (int i = 0; i < textFields.length; i++) {
            if (i == cbIndex) {
                val[i] = (String)comboBox.getSelectedItem();
            }else {
                val[i] = textFields[i].getText();
            }
        }
        return val;
    }
    /**
     * For the combo row the value is chosen with setSelectedItem, which selects it only when it
     * matches an item of a non-editable box. Every other row gets the text directly.
     */
    public void setDefaultValue(String defaultValue, int column) {
        if (column == cbIndex) {
            comboBox.setSelectedItem(defaultValue);
        }else {
            textFields[column].setText(defaultValue);
        }
    }
}
