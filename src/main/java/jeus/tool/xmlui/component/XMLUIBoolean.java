/*
 * Shows an element's true/false text as a checkbox. setValue loads the baseline into value and the
 * box, focusLost marks the component changed when the box no longer matches that baseline, and
 * getValue turns the box state into a new element.
 */
package jeus.tool.xmlui.component;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Node;

/**
 * XMLUIBoolean class.
 *
 */
public class XMLUIBoolean extends XMLUIComponent implements FocusListener {
	protected JCheckBox checkbox = new JCheckBox();

	protected String value;

	public XMLUIBoolean() {
		checkbox.addFocusListener(this);
		setLayout(new BorderLayout());
		add(checkbox, BorderLayout.WEST);

	}
	
	public JComponent getItemComp()
	{
		return checkbox;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setEnabled(boolean val) {
		checkbox.setEnabled(val);
	}

	public void resetValue() {
		// A null default counts as "false"; Boolean.valueOf gives true only for "true", ignoring
		// case.
		String item = getDefaultValue() == null ? "false" : getDefaultValue();
		checkbox.setSelected(Boolean.valueOf(item).booleanValue());

	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		String currentValue = Boolean.toString(checkbox.isSelected());
		if (((currentValue != null) && currentValue.equals(value))
				|| (currentValue == value)) {
			setChanged(false);
		} else {
			setChanged(true);
		}
	}

	public void setValue(Object value) {

		if (value instanceof Node) {
			this.value = XMLUtil.getValue((Node) value);
		} else
			this.value = value.toString();

		checkbox.setSelected(Boolean.valueOf(this.value).booleanValue());
	}

	public Object getValue() {
		clearMessage();

		String currentValue = Boolean.toString(checkbox.isSelected());
		
		// When defaults are not written and the state equals the default text, returning null
		// leaves the element out.
		if ((getSession().isWriteDefault() == false)
				&& currentValue.equals(getDefaultValue())) {
			return null;
		} else {
			return XMLUtil.createElement(getSession().getDocument(), getName(), 
					currentValue);
		}
	}
	
	public void replaceValueWithCurrentValue()
	{
		// Makes the current box state the new baseline, so focusLost reports no change until the
		// box is toggled again.
		if (checkbox.isSelected())
			value = "true";
		else
			value = "false";
	}

}
