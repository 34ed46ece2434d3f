package jeus.tool.xmlui.component;

import java.util.Properties;

/**
 * IValidator class.
 *
 */
public abstract class IValidator {
	private Properties params;
	
	/**
	 * Validate the input value. If the input value is not valid,
	 * It throws exception of ValidationException type.
	 * @param obj
	 *            the object
	 * @param input
	 *            the input
	 * @throws ValidationException an exception thrown.
	 */
	public abstract void validate(String obj, String input)
			throws ValidationException;

	/**
	 * Params may be null; the factory passes null when the validator string has no bracketed list.
	 */
	public void setParameters(Properties params) {
		this.params = params;
	}
}
