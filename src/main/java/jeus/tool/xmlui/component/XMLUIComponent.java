package jeus.tool.xmlui.component;

import javax.swing.JComponent;

import jeus.tool.xmlui.XMLUIPanel;
import jeus.tool.xmlui.schema.XMLUIElement;

/**
 * XMLUIComponent is abstract class of element base component class.
 * 
 */
public abstract class XMLUIComponent extends XMLUIPanel {
	/**
	 * setType must run before setConstraints, because the number validator reads this type.
	 */
	protected String itemType = "string";

	protected String defaultValue = "";

	protected IValidator validator;

	protected boolean required;

	/**
	 * Set user interface constraints that contains width, height, multiplicity, max length, etc..
	 * XMLUIElement contains user interface constraints information from schema file.
	 * @param elem XMLUIElement instance.
	 */
	public void setConstraints(XMLUIElement elem) {
		// A numeric validator is tried first. Any RuntimeException during its setup, such as
		// NumberFormatException from a non-numeric min or max, falls back to a string validator.
		try {
			NumberValidator nvalidator = new NumberValidator();
			nvalidator.setValueType(itemType);
			String min = elem.getMinInclusive();
			String max = elem.getMaxInclusive();
			if ((min != null) && (min.trim().length() > 0)) {
				nvalidator.setMinimum(Double.valueOf(min));
			}
			if ((max != null) && (max.trim().length() > 0)) {
				nvalidator.setMaximum(Double.valueOf(max));
			}
			// A minOccurs above zero makes the value required.
			nvalidator.setRequired(elem.getMinOccurs() > 0);
			if (elem.getPattern() != null && elem.getPattern().trim().length() >0) {
				nvalidator.setPattern(elem.getPattern());
			}
			validator = nvalidator;
		} catch (RuntimeException e) {
			StringValidator svalidator = new StringValidator();
			int min = elem.getMinLength();
			int max = elem.getMaxLength();
			// A length of zero or less leaves that check off.
			svalidator.setMinimumLength(min);
			svalidator.setMaximumLength(max);
			svalidator.setFixedLength(elem.getLength());
			if (elem.getPattern() != null && elem.getPattern().trim().length() >0) {
				svalidator.setPattern(elem.getPattern());
			}
			
			svalidator.setRequired(elem.getMinOccurs() > 0);
			validator = svalidator;
		}
	}

	/**
	 * @param validator
	 */
	public void setValidator(IValidator validator) {
		this.validator = validator;
	}

	/**
	 * @return boolean
	 */
	public boolean isRequired() {
		return required;
	}

	/**
	 * @return String
	 */
	public String getItemType() {
		return itemType;
	}

	/**
	 * @return IValidator
	 */
	public IValidator getValidator() {
		return validator;
	}

	/**
	 * Set enabled.
	 * @param enabled
	 */
	public abstract void setEnabled(boolean enabled);

	/**
	 * @return JComponent
	 */
	public abstract JComponent getItemComp();


	/**
	 * @see jeus.tool.xmlui.XMLUIPanel#resetValue()
	 */
	public abstract void resetValue();

	/**
	 * This method is to be overrided from derived class and called by setup of information.
	 *
	 */
	public void init() {
	}

	/* 
	 * A single component has no child panels.
	 */
	protected XMLUIPanel[] getChildConfigPanels() {
		return new XMLUIPanel[0];
	}

	/**
	 * @param itemType
	 */
	public void setType(String itemType) {
		this.itemType = itemType;
	}

	/**
	 * @param defaultValue
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return String
	 */
	public String getType() {
		return itemType;
	}

	/**
	 * @return String
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

}
