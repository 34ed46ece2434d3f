package jeus.xml.util;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventLocator;

import jeus.xml.binding.JeusValidationEventHandler;

/**
 * Lets unmarshalling go on past warnings and recoverable errors, such as an element the binding
 * does not know, and stops it at a fatal error. The first error is kept with its position.
 */
public class XmlValidationEventHandler implements JeusValidationEventHandler {
    private String errorMessage;

    public boolean handleEvent(ValidationEvent event) {
        if (event.getSeverity() == ValidationEvent.WARNING) {
            return true;
        }
        if (errorMessage == null) {
            ValidationEventLocator locator = event.getLocator();
            errorMessage = (locator == null || locator.getLineNumber() < 0 ? "" : "line " + locator.getLineNumber()
                    + ", column " + locator.getColumnNumber() + ": ") + event.getMessage();
        }
        return event.getSeverity() != ValidationEvent.FATAL_ERROR;
    }

    public boolean isValidationError() {
        return errorMessage != null;
    }

    public String getValidationErrorMessage() {
        return errorMessage;
    }
}
