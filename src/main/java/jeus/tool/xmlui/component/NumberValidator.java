package jeus.tool.xmlui.component;

import jeus.tool.xmlui.schema.XMLUIElement;

/**
 * Validates a number of the element's item type (int, long, float or double) against optional
 * inclusive bounds and a pattern. Checks run in order: required, number, minimum, maximum,
 * pattern.
 */
public class NumberValidator extends BaseValidator {
    private String _valueType;
    private Double _minimum;
    private Double _maximum;
    private String _pattern;

    public NumberValidator() {
    }

    /**
     * @throws IllegalArgumentException for a type that is not a number type, so that the
     *             component takes a string validator instead
     */
    public void setValueType(String valueType) {
        if (!XMLUIElement.ITEMTYPE_INT.equals(valueType) && !XMLUIElement.ITEMTYPE_LONG.equals(valueType)
                && !XMLUIElement.ITEMTYPE_FLOAT.equals(valueType) && !XMLUIElement.ITEMTYPE_DOUBLE.equals(valueType))
            throw new IllegalArgumentException("not a number type: " + valueType);
        _valueType = valueType;
    }

    public void setMinimum(Double minimum) {
        _minimum = minimum;
    }

    public void setMaximum(Double maximum) {
        _maximum = maximum;
    }

    public void setPattern(String pattern) {
        _pattern = pattern;
    }

    public void validate(String itemname, String input) throws ValidationException {
        if (checkRequired(itemname, input))
            return;

        String text = input.trim();
        double value;
        try {
            if (XMLUIElement.ITEMTYPE_INT.equals(_valueType))
                value = Integer.parseInt(text);
            else if (XMLUIElement.ITEMTYPE_LONG.equals(_valueType))
                value = Long.parseLong(text);
            else
                value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ValidationException(formatString("You must enter a value of type {0} for @XPATH@.", _valueType));
        }

        if (_minimum != null && value < _minimum.doubleValue())
            throw new ValidationException(formatString("You must enter a value of at least {0} for @XPATH@.",
                    text(_minimum)));
        if (_maximum != null && value > _maximum.doubleValue())
            throw new ValidationException(formatString("You must enter a value of at most {0} for @XPATH@.",
                    text(_maximum)));
        if (_pattern != null && !text.matches(_pattern))
            throw new ValidationException(formatString("You must enter string matched by {0} for @XPATH@.", _pattern));
    }

    /**
     * A whole bound is shown without a fraction, e.g. 10 rather than 10.0.
     */
    private String text(Double bound) {
        double d = bound.doubleValue();
        if (d == Math.rint(d) && !Double.isInfinite(d))
            return Long.toString((long) d);
        return bound.toString();
    }
}
