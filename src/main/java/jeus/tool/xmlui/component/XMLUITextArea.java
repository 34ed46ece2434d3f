package jeus.tool.xmlui.component;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Node;

/**
 * This is a text area which contains basic data.
 * It is mapped into <code>String</code> data
 * and the closest <code>Element</code> ancestor
 * and <code>Node</code> itself is type of
 * <code>Element</code>
 */
public class XMLUITextArea extends XMLUIComponent implements FocusListener {

    private ScrollableTextArea textArea;
    private String value;
    /**
     * Set only by focusLost in this class; nothing here clears it.
     */
    private boolean changed;

    /**
     * Constructs empty text area
     */
    public XMLUITextArea() {
        // Three rows and one column; the BorderLayout centre stretches it to the panel.
        this.textArea = new ScrollableTextArea(3, 1);
        textArea.addFocusListener(this);
        textArea.setSize(1, 35);
        setLayout(new BorderLayout());
        add(textArea, BorderLayout.CENTER);
    }

    /**
     * Gets item component
     *
     * @return scrollable text area
     */
    public JComponent getItemComp() {
        return textArea;
    }

    /**
     * Returns status whether the value in component is changed or not
     *
     * @return <code>true</code> if it is changed,or <code>false</code>
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Sets whether this component is enabled or not
     *
     * @param val <code>true</code> if it is enabled,or <code>false</code>
     */
    public void setEnabled(boolean val) {
        textArea.setEnabled(val);
    }

    public void resetValue() {
        String item = getDefaultValue() != null ? getDefaultValue() : "";
        textArea.setText(item);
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
        String str = textArea.getText();
        // The text from the area is never null, so this reduces to: the text differs from value,
        // except that empty text against a null value counts as equal. For example, value "a" with
        // text "" is a change, but value null with text "" is not.
        if ((str == null || !str.equals(value)) && (str == null || str.length() != 0 || value != null)
                && (value == null || value.length() != 0 || str != null) && value != str) {
            setChanged(true);
            changed = true;
        }
    }

    /**
     * Sets value to be displayed in this component
     * @param obj object to be set
     */
    public void setValue(Object obj) {
        // Non-Node arguments go through toString, so callers pass a non-null obj.
        if (obj instanceof Node) {
            this.value = XMLUtil.getValue((Node) obj);
        } else {
            this.value = obj.toString();
        }
        // A null value shows as empty text, and focusLost treats that pair as unchanged.
        textArea.setText(this.value == null ? "" : this.value);
    }

    /**
     * Gets value from current component
     * When there's no value, null is returned.
     *
     * @return <code>null</code> if there's no value,or <Code>Element</code>
     */
    public Object getValue() {
        // A validation failure records its message and returns null, the same result as an empty
        // area.
        clearMessage();
        String str = textArea.getText();
        if (getValidator() != null) {
            try {
                getValidator().validate(getName(), str);
            } catch (ValidationException ve) {
                addMessage(ve.getMessage());
                return null;
            }
        }

        // With writeDefault, blank text is replaced by the default so the default gets written.
        // Without it, text equal to the default returns null and no element is written.
        if (getDefaultValue() != null) {
            if (getSession().isWriteDefault()) {
                if (str == null || str.trim().length() == 0) {
                    str = getDefaultValue();
                }
            } else {
                if (getDefaultValue().equals(str)) {
                    return null;
                }
            }
        }

        // Whitespace-only text produces no element.
        if (str != null && str.trim().length() > 0) {
            return XMLUtil.createElement(getSession().getDocument(), getName(), str);
        }
        return null;
    }

    /**
     * Makes the current text the baseline for later focusLost comparisons.
     */
    public void replaceValueWithCurrentValue() {
        this.value = textArea.getText();
    }
}
