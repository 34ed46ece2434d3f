/*
 * Checks a string against a required flag, an exact length, maximum and minimum lengths and a
 * regular expression, and stops at the first broken rule with a ValidationException. validate runs
 * the required test from the base class first, then the other checks in a fixed order. Each
 * message comes from a settable pattern or a built-in default, and the build methods fill its {0}
 * with the limit or the regex through MessageFormat. Each length limit is off while it is zero or
 * negative, and the pattern is off while null.
 */
package jeus.tool.xmlui.component;

/**
 * StringValidator is a validator that validates input String value.
 * In order to use BaseValidator to validat input value, two things must be set.
 * One is to set required option. If required is true, then empty input string is invalid.  
 *
 */
public class StringValidator extends BaseValidator {
	private int _minimumLength;

	private int _maximumLength;
	
	private int _fixedLength;
	
	private String _minimumLengthMessage;

	private String _maximumLengthMessage;
	
	private String _fixedLengthMessage;
	
	private String _patternMatchingMessage;
	
	private String _pattern;

	public StringValidator() {
	}

	private StringValidator(boolean required) {
		super(required);
	}


	public void validate(String itemname, String input) throws ValidationException {

		// Blank input (null, empty or whitespace only) either throws here when required or ends
		// validation as valid, so none of the later checks ever see null.
		if (checkRequired(itemname, input))
			return;
		
		// Lengths count the raw input, surrounding whitespace included; with fixed length 4, "ab
		// " passes and "ab" fails.
		if (_fixedLength > 0) {
			if (input.length() != _fixedLength)
				throw new ValidationException(buildFixedLengthMessage(itemname));
		}

		if (_maximumLength > 0) {
			if (input.length() > _maximumLength)
				throw new ValidationException(buildMaximumLengthMessage(itemname));
		}
		
		if (_minimumLength > 0) {
			if (input.length() < _minimumLength)
				throw new ValidationException(buildMinimumLengthMessage(itemname));
		}
		
		// String.matches needs the whole input to match, so pattern "[0-9]+" rejects "12a".
		if (_pattern != null) {
			if (!input.matches(_pattern)) {
				throw new ValidationException(buildPatternMatchingMessage(itemname));
			}			
		}
				
	}


	public int getMinimumLength() {
		return _minimumLength;
	}


	public void setMinimumLength(int minimumLength) {
		_minimumLength = minimumLength;
	}

	/**
	 * @return String the minimumLength message.
	 */
	public String getMinimumLengthMessage() {
		return _minimumLengthMessage;
	}

	/**
	 * set the minimum length message
	 *
	 * @param string
	 *            message string
	 */
	public void setMinimumLengthMessage(final String string) {
		_minimumLengthMessage = string;
	}

	protected String buildMinimumLengthMessage(String arg0) {
		// With minimum 3 and no custom message, input "ab" yields "You must enter at least 3
		// characters for @XPATH@."
		String pattern = _minimumLengthMessage != null ? _minimumLengthMessage : "You must enter at least {0} characters for @XPATH@.";
		return formatString(pattern, Integer.toString(_minimumLength));
	}

	public int getFixedLength() {
		return _fixedLength;
	}

	public void setFixedLength(int _fixedLength) {
		this._fixedLength = _fixedLength;
	}

	public void setFixedLengthMessage(String _fixedLengthMessage) {
		this._fixedLengthMessage = _fixedLengthMessage;
	}

	protected String buildFixedLengthMessage(String arg) {
		String pattern = _fixedLengthMessage != null ? _fixedLengthMessage : "You must enter only {0} characters for @XPATH@.";
		return formatString(pattern, Integer.toString(_fixedLength));	
	}

	public int getMaximumLength() {
		return _maximumLength;
	}

	public void setMaximumLength(int _maximumLength) {
		this._maximumLength = _maximumLength;
	}

	public void setMaximumLengthMessage(String _maximumLengthMessage) {
		this._maximumLengthMessage = _maximumLengthMessage;
	}

	protected String buildMaximumLengthMessage(String arg) {
		String pattern = _maximumLengthMessage != null ? _maximumLengthMessage : "You must enter maximum {0} characters for @XPATH@.";
		return formatString(pattern, Integer.toString(_maximumLength));	
	}

	public String getPattern() {
		return _pattern;
	}

	public void setPattern(String _pattern) {
		this._pattern = _pattern;
	}


	public void setPatternMatchingMessage(String patternMatchingMessage) {
		_patternMatchingMessage = patternMatchingMessage;
	}

	protected String buildPatternMatchingMessage(String arg) {
		// The regex itself is the {0} argument, so it appears in the message exactly as
		// configured.
		String pattern = _patternMatchingMessage != null ? _patternMatchingMessage : "You must enter string matched by {0} for @XPATH@.";
		return formatString(pattern, _pattern);	
	}
}
