package jeus.tool.xmlui.component;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is a simple text field which contains basic data.
 * It is mapped into <code>String</code> data
 * and the closest <code>Element</code> ancestor
 * and <code>Node</code> itself is type of
 * <code>Element</code>
 */
public class XMLUITextField extends XMLUIComponent implements FocusListener {
    private JTextField textField;
    /**
     * Protected so XMLUIReferredTextField can use it as its symbol value and its queued change
     * value.
     */
    protected String value;

    /**
     * Constructs empty field
     */
    public XMLUITextField() {
        this.textField = new JTextField();
        textField.addFocusListener(this);
        setLayout(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        textField.setColumns(10);
    }

    /**
     * Gets item component
     * @return text field in JComponent
     */
    public JComponent getItemComp() {
        return textField;
    }

    /**
     * Sets whether this component is enabled or not
     *
     * @param val <code>true</code> if it is enabled,or <code>false</code>
     */
    public void setEnabled(boolean val) {
        // Uses setEditable rather than setEnabled, so a disabled field still shows selectable
        // text.
        textField.setEditable(val);
    }

    public void resetValue() {
        String item = getDefaultValue() != null ? getDefaultValue() : "";
        textField.setText(item);
    }

    /**
     * Does nothing
     *
     * @param e <code>FocusEvent</code>
     */
    public void focusGained(FocusEvent e) {
    }

    /**
     * Monitors if current value is chaned
     *
     * @param e <code>FocusEvent</code>
     */
    public void focusLost(FocusEvent e) {
        String str = textField.getText();
        // getText never returns null here, so the test reduces to: the text differs from value,
        // with empty text against a null value counting as equal.
        if ((str == null || !str.equals(value)) && (str == null || str.length() != 0 || value != null)
                && (value == null || value.length() != 0 || str != null) && value != str) {
            setChanged(true);
        }
    }

    /**
     * Sets value to be displayed in this component
     * @param obj object to be set
     */
    public void setValue(Object obj) {
        // A null obj becomes an empty string, so the field always receives non-null text.
        if (obj instanceof Node) {
            this.value = XMLUtil.getValue((Node) obj);
        } else if (obj != null) {
            this.value = obj.toString();
        } else {
            this.value = "";
        }
        textField.setText(value);
    }

    /**
     * Gets value from current component
     * When there's no value, null is returned.
     *
     * @return <code>null</code> if there's no value,or <Code>Element</code>
     */
    public Object getValue() {
        clearMessage();
        String str = textField.getText();
        if (getValidator() != null) {
            try {
                getValidator().validate(getName(), str);
            } catch (ValidationException ve) {
                addMessage(ve.getMessage());
                return null;
            }
        }
        // Also marks the field changed when the text differs at read time, which covers edits made
        // without losing focus. A null value is never flagged here.
        if (str != null && value != null && !str.equals(value)) {
            changed = true;
        }

        // With writeDefault, blank text falls back to the default. Otherwise, text equal to the
        // default is not persisted.
        if (getDefaultValue() != null) {
            if (getSession().isWriteDefault()) {
                if (str == null || str.trim().length() == 0)
                    str = getDefaultValue();
            } else {
                if (getDefaultValue().equals(str))
                    return null; // When writeDefault is false and same value with default value, this element won't be persisted.
            }
        }

        // Whitespace-only text yields null, so no element is created.
        if (str != null && str.trim().length() > 0) {
            return XMLUtil.createElement(getSession().getDocument(), getName(), str);
        }
        return null;
    }

    /**
     * Makes the current text the baseline for later change checks.
     */
    public void replaceValueWithCurrentValue() {
        value = textField.getText();
    }
}
