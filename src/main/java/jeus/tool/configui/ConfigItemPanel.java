/*
 * Adapts a single Swing input component to the ConfigPanel value contract, converting between the
 * widget and a string value by checking the component's runtime type. Text fields hold their text,
 * combo boxes the selected item, check boxes the strings "true" and "false", and scrollable text
 * areas their text; password fields are stored Base64-encoded and decoded on load. resetValue
 * pushes the stored default string back into the widget. setInit runs from the constructor, lays
 * the widget out and widens narrow text fields.
 */
package jeus.tool.configui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jeus.tool.xmlui.component.ScrollableTextArea;
import jeus.util.security.encrypt.Base64Coder;

public class ConfigItemPanel extends ConfigPanel {
    /**
     * The constructor overwrites this, so the initial text field is never shown.
     */
    JComponent itemComp = new JTextField();
    String itemType = "String";
    String defaultValue = "";
    /**
     * Minimum column count; setInit widens any text field narrower than this to 10 columns.
     */
    int MIN_COL = 10;

    public ConfigItemPanel(JComponent comp) {
        this.itemComp = comp;
        setInit();
    }

    public ConfigManagerList getConfigManagerList() {
        return null;
    }

    public void setInit() {
        setLayout(new BorderLayout());

        // JPasswordField extends JTextField, so password fields are widened here too.
        if (itemComp instanceof JTextField) {
            JTextField myField = (JTextField) itemComp;
            if (myField.getColumns() < MIN_COL) {
                myField.setColumns(MIN_COL);
            }
        }
        // Check boxes sit on the west edge so they keep their preferred width; every other widget
        // fills the centre.
        if (itemComp instanceof JCheckBox) {
            add(itemComp, BorderLayout.WEST);
        } else {
            add(itemComp, BorderLayout.CENTER);
        }
    }

    public void setType(String itemType) {
        this.itemType = itemType;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getType() {
        return itemType;
    }

    public String defaultValue() {
        return defaultValue;
    }

    public JComponent getItemComp() {
        return itemComp;
    }

    public Vector getMessage() {
        return null;
    }

    public Object getValue() {
        // This test must come before the JTextField test, because a JPasswordField is also a
        // JTextField and would otherwise return plain text.
        if (itemComp instanceof JPasswordField) {
            JPasswordField pf = (JPasswordField) itemComp;

            String password = String.valueOf(pf.getPassword());
            return (Object) Base64Coder.encode(password);
        }
        if (itemComp instanceof JTextField) {
            JTextField tf = (JTextField) itemComp;
            return tf.getText();
        }

        if (itemComp instanceof JComboBox) {
            JComboBox cb = (JComboBox) itemComp;
            return cb.getSelectedItem();
        }

        if (itemComp instanceof JCheckBox) {
            JCheckBox cb = (JCheckBox) itemComp;
            if (cb.isSelected()) {
                // Booleans travel as the lower-case strings that setValue and resetValue compare
                // against.
                return (Object) new String("true");
            } else {
                return (Object) new String("false");
            }
        }

        if (itemComp instanceof ScrollableTextArea) {
            ScrollableTextArea tf = (ScrollableTextArea) itemComp;
            return tf.getText();
        }

        return null;
    }

    public void setValue(Object val) {
        // Non-string values, including null, are ignored and leave the widget unchanged.
        if (val instanceof String) {
            String strVal = (String) val;

            if (itemComp instanceof JPasswordField) {
                JPasswordField pf = (JPasswordField) itemComp;
                pf.setText(Base64Coder.decode(strVal));
            } else if (itemComp instanceof JTextField) {
                JTextField tf = (JTextField) itemComp;
                tf.setText(strVal);
            } else if (itemComp instanceof JComboBox) {
                JComboBox cb = (JComboBox) itemComp;
                // An editable combo gains the value as a new item when no existing item equals it,
                // so the selection below can show it. A non-editable combo only tries the
                // selection, which Swing ignores when the value is absent.
                if (cb.isEditable()) {
                    boolean contains = false;
                    for (int i = 0; i < cb.getItemCount(); i++) {
                        Object item = cb.getItemAt(i);
                        if (item.equals(val))
                            contains = true;
                    }
                    if (contains == false)
                        cb.addItem(strVal);
                }
                cb.setSelectedItem(strVal);
            } else if (itemComp instanceof JCheckBox) {
                JCheckBox cb = (JCheckBox) itemComp;
                if (strVal != null && strVal.equals("true")) {
                    cb.setSelected(true);
                } else {
                    cb.setSelected(false);
                }
            } else if (itemComp instanceof ScrollableTextArea) {
                ScrollableTextArea tf = (ScrollableTextArea) itemComp;
                tf.setText(strVal);
            }
        }
    }

    /**
     * Only the four listed widget kinds are toggled; the enabled state of the panel itself is left
     * as it is.
     */
    public void setEnabled(boolean val) {
        if (itemComp instanceof JTextField) {
            JTextField tf = (JTextField) itemComp;
            tf.setEnabled(val);
        }

        if (itemComp instanceof ScrollableTextArea) {
            ScrollableTextArea ta = (ScrollableTextArea) itemComp;
            ta.setEnabled(val);
        }

        if (itemComp instanceof JComboBox) {
            JComboBox cb = (JComboBox) itemComp;
            cb.setEnabled(val);
        }

        if (itemComp instanceof JCheckBox) {
            JCheckBox cb = (JCheckBox) itemComp;
            cb.setEnabled(val);
        }
    }

    public void resetValue() {
        if (itemComp instanceof JTextField) {
            JTextField tf = (JTextField) itemComp;
            tf.setText(this.defaultValue);
        }

        if (itemComp instanceof ScrollableTextArea) {
            ScrollableTextArea ta = (ScrollableTextArea) itemComp;
            ta.setText(this.defaultValue);
        }

        if (itemComp instanceof JComboBox) {
            JComboBox cb = (JComboBox) itemComp;
            // A blank default leaves the combo's current selection as it is.
            if (defaultValue != null && !defaultValue.trim().equals("")) {
                cb.setSelectedItem(this.defaultValue);
            }

        }

        if (itemComp instanceof JCheckBox) {
            JCheckBox cb = (JCheckBox) itemComp;
            // Unlike setValue, the default is matched case-insensitively, so "TRUE" also ticks the
            // box.
            if (defaultValue != null && defaultValue.compareToIgnoreCase("true") == 0) {
                cb.setSelected(true);
            } else {
                cb.setSelected(false);
            }
        }

    }

}
