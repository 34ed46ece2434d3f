package jeus.tool.common.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stops a parse at the first validity or well-formedness error; warnings are printed and the
 * parse goes on.
 */
public class JeusXMLErrorHandler implements ErrorHandler {

    public void warning(SAXParseException e) throws SAXException {
        System.out.println("[Warning] line " + e.getLineNumber() + " : " + e.getMessage());
    }

    public void error(SAXParseException e) throws SAXException {
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXException {
        throw e;
    }
}
