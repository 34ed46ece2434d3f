/*
 * Treats an element whose presence alone carries meaning as a checkbox: any Node that is loaded
 * checks it, and getValue emits an empty element only while the box is checked, with no default or
 * validator checks.
 */
package jeus.tool.xmlui.component;

import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Node;

/**
 * XMLUIEmpty class which has empty field.
 *
 */
public class XMLUIEmpty extends XMLUIBoolean {
	public void setValue(Object value) {
		if (value instanceof Node) {
			this.value = "true";
		} else
			this.value = value.toString();

		checkbox.setSelected(Boolean.valueOf(this.value).booleanValue());
	}

	public Object getValue() {
		clearMessage();
		
		if (checkbox.isSelected()) {
			return XMLUtil.createElement(getSession().getDocument(), getName());
		}
		
		return null;
	}

}
