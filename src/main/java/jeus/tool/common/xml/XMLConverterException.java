package jeus.tool.common.xml;

import jeus.util.JeusException;

/**
 * Thrown when a parsed configuration tree does not convert: a required element is missing or a
 * value has the wrong type. The text is the converter message with the element name put in.
 */
public class XMLConverterException extends JeusException {

    public XMLConverterException(String message) {
        super(message);
    }

    public XMLConverterException(int msgId, String arg) {
        super(msgId, arg);
    }

    public XMLConverterException(int msgId, String[] args) {
        super(msgId, args);
    }
}
