/*
 * Lets the user pick an element value from a combo box of candidates preceded by a blank entry.
 * value holds the loaded value, and itemStateChanged marks the component changed when the user
 * selects something else. getValue validates the selection and builds an element, or returns null
 * for a blank selection or a skipped default.
 */
package jeus.tool.xmlui.component;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Node;

/**
 * XMLUIChoice class is a component that can choose a collection of value.
 *
 */
public class XMLUIChoice extends XMLUIComponent implements ItemListener {

	protected JComboBox comboBox = new JComboBox();

	protected String value;

	public XMLUIChoice() {
		comboBox.addItemListener(this);
		setLayout(new BorderLayout());
		add(comboBox, BorderLayout.CENTER);
	}

	public JComponent getItemComp() {
		return comboBox;
	}

	public void setEnabled(boolean val) {
		comboBox.setEnabled(val);
	}

	public void resetValue() {
		String item = "";
		if (getDefaultValue() != null)
			item = getDefaultValue();
		setSelectedItem(item);

	}

	public void itemStateChanged(ItemEvent e) {

		String currentValue = (String) comboBox.getSelectedItem();

		// This only ever sets changed to true; going back to the loaded value does not clear it.
		if (((currentValue == null) || !currentValue.equals(value)) && (currentValue != value)) {
			setChanged(true);
		}
	}

	public void setCandidateValues(String[] values) {
		// The leading blank entry stands for no value, which getValue returns as null.
		addItem("");

		for (int i = 0; i < values.length; i++) {
			addItem((Object)values[i]);
		}
	}

	protected void addItem(Object item) {
		// The listener is detached while items are added or selected from code, so these changes
		// never mark the component changed.
		comboBox.removeItemListener(this);
		comboBox.addItem(item);
		comboBox.addItemListener(this);
	}

	public void setValue(Object value) {
		if (value instanceof Node) {
			this.value = XMLUtil.getValue((Node) value);
		} else if (value != null) {
			this.value = value.toString();
		} else
			this.value = "";

		setSelectedItem(this.value);

	}

	protected void setSelectedItem(Object obj) {
		comboBox.removeItemListener(this);
		comboBox.setSelectedItem(obj);
		comboBox.addItemListener(this);
	}

	public void setDefaultValue(String defaultValue) {
		super.setDefaultValue(defaultValue);
		// Selecting here needs the candidates to be present already; the factory adds them before
		// it sets the default.
		setSelectedItem(defaultValue);
	}

	public Object getValue() {
		clearMessage();

		String currentValue = (String) comboBox.getSelectedItem();
		// Validation runs before the blank check, so a required validator still reports an empty
		// selection.
		if (getValidator() != null) {
			try {
				getValidator().validate(getName(), currentValue);
			} catch (ValidationException e) {
				addMessage(e.getMessage());
				return null;
			}
		}

		if ((getDefaultValue() != null)
				&& (getSession().isWriteDefault() == false)
				&& (getDefaultValue().equals(currentValue))) {
			return null;
		}

		if ((currentValue == null) || (currentValue.trim().length() <= 0))
			return null;

		return XMLUtil.createElement(getSession().getDocument(), getName(), 
				currentValue);
	}

}
