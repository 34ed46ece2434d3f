package jeus.tool.xmlui.component;

import java.text.MessageFormat;

/**
 * BaseValidator is abstract class for validator.
 *
 */
public abstract class BaseValidator extends IValidator {
	/**
	 * Blank input fails only when this flag is set; otherwise it passes without further checks.
	 */
	private boolean _required;

	private String _requiredMessage;

	public BaseValidator() {
	}

	protected BaseValidator(boolean required) {
		_required = required;
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean isRequired() {
		return _required;
	}

	/**
	 * set required flag
	 *
	 * @param required
	 *            is required flag
	 */
	public void setRequired(boolean required) {
		_required = required;
	}

	/**
	 * @param pattern
	 *            the pattern of message.
	 * @param object
	 *            the parameters of message.
	 * @return the string of message.
	 */
	protected String formatString(String pattern, Object[] object) {
		// The pattern follows MessageFormat rules: {0} and {1} take the arguments, and a single
		// quote starts quoted text.
		return MessageFormat.format(pattern, object);
	}

	/**
	 * @param pattern
	 *            the pattern of message.
	 * @param arg
	 *            the parameter of message.
	 * @return the string of message.
	 */
	protected String formatString(String pattern, Object arg) {
		return formatString(pattern, new Object[] { arg });
	}

	/**
	 * @param pattern
	 *            the pattern of message.
	 * @param arg1
	 *            the first parameter of message.
	 * @param arg2
	 *            the second parameter of message.
	 * @return the string of message.
	 */
	protected String formatString(String pattern, Object arg1, Object arg2) {
		return formatString(pattern, new Object[] { arg1, arg2 });
	}

	/**
	 * check required configuration for input value
	 *
	 * @param itemname
	 *            the item name.
	 * @param input
	 *            the input
	 * @return boolean whether  value is empty.
	 * @throws ValidationException an exception is thrown .
	 */
	protected boolean checkRequired(String itemname, String input)
			throws ValidationException {
		// Blank input returns true even when not required, so callers can stop there and skip the
		// length and pattern checks.
		boolean isEmpty = isBlank(input);
		if (_required && isEmpty) {
			throw new ValidationException(buildRequiredMessage(itemname));
		}
		return isEmpty;
	}

	/**
	 * check whether the input is null, empty or only whitespace
	 * 
	 * @param input the input
	 * @return whether the input is blank.
	 */
	protected boolean isBlank(String input) {
		// Null is tested first so that trim is never called on null; "   " also counts as blank.
		if (input == null || input.length() == 0)
			return true;
		return input.trim().length() == 0;
	}

	/**
	 * @return the required message 
	 */
	public String getRequiredMessage() {
		return _requiredMessage;
	}

	/**
	 * @param string the required message
	 */
	public void setRequiredMessage(final String string) {
		_requiredMessage = string;
	}

	/**
	 * @param arg
	 * @return the required message.
	 */
	protected String buildRequiredMessage(String arg) {
		// The returned text keeps the @XPATH@ token as it is.
		return "You must enter a value for @XPATH@.";
	}

}
