package jeus.xml.binding;

import javax.xml.bind.ValidationEventHandler;

/**
 * Extends {@link ValidationEventHandler} for XML parsing errors.
 * <p>
 * <b>For user</b>
 * Users of jeus.xml.binding package are advised not to use this interface. You
 * should have to use jaxb standard hander.
 */
public interface JeusValidationEventHandler extends ValidationEventHandler {

    /**
     * Lets callers ask after parsing whether a validation error occurred, then read its message.
     */
    public boolean isValidationError();

    public String getValidationErrorMessage();

}
