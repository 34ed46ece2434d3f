/*
 * Stand-in for jeus.apache.xerces.parsers.DOMParser, the maker's relocated copy of
 * org.apache.xerces.parsers.DOMParser: hands on to the original from Xerces 2.12.2
 * (xerces:xercesImpl:2.12.2).
 * The maker's copy also takes three settings named "JEUS_PARSING_PROPERTY/...":
 * dtd/publicID and dtd/systemID give a local DTD for the document type with that public ID,
 * and ignore-element-order lets validation accept child elements in any order.
 */
package jeus.apache.xerces.parsers;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

public class DOMParser extends org.apache.xerces.parsers.DOMParser {

    private static final String PREFIX = "JEUS_PARSING_PROPERTY/";

    private String dtdPublicID;
    private String dtdSystemID;
    private boolean ignoreElementOrder;

    public DOMParser() {
        super();
        super.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                if (dtdPublicID != null && dtdSystemID != null && dtdPublicID.equals(publicId)) {
                    return new InputSource(dtdSystemID);
                }
                return null;
            }
        });
    }

    public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
        if ((PREFIX + "dtd/publicID").equals(name)) {
            dtdPublicID = (String) value;
        } else if ((PREFIX + "dtd/systemID").equals(name)) {
            dtdSystemID = (String) value;
        } else {
            super.setProperty(name, value);
        }
    }

    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
        if ((PREFIX + "ignore-element-order").equals(name)) {
            ignoreElementOrder = value;
        } else {
            super.setFeature(name, value);
        }
    }

    /**
     * With ignore-element-order on, a content model mismatch is not passed on; the other
     * validity errors are.
     */
    public void setErrorHandler(final ErrorHandler handler) {
        super.setErrorHandler(handler == null ? null : new ErrorHandler() {
            public void warning(SAXParseException e) throws SAXException {
                handler.warning(e);
            }

            public void error(SAXParseException e) throws SAXException {
                if (ignoreElementOrder && String.valueOf(e.getMessage()).indexOf("must match") >= 0) {
                    return;
                }
                handler.error(e);
            }

            public void fatalError(SAXParseException e) throws SAXException {
                handler.fatalError(e);
            }
        });
    }
}
