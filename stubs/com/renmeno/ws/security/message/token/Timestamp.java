/*
 * Stand-in for com.renmeno.ws.security.message.token.Timestamp, the maker's copy of
 * org.apache.ws.security.message.token.Timestamp: hands on to the original from WSS4J 1.5.12
 * (org.apache.ws.security:wss4j:1.5.12).
 * The maker added a clock aberration, in seconds, that moves the Created time of a new timestamp.
 */
package com.renmeno.ws.security.message.token;

import com.renmeno.ws.security.WSSecurityException;

import java.util.Calendar;

import javax.xml.datatype.DatatypeFactory;

import org.apache.ws.security.WSConstants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Timestamp extends org.apache.ws.security.message.token.Timestamp {

    private static final ThreadLocal aberration = new ThreadLocal();

    /** Reads a wsu:Timestamp element. */
    public Timestamp(Element elem) throws WSSecurityException {
        super(false, elem.getOwnerDocument(), 0);
        element = elem;
        created = null;
        expires = null;
        customElements.clear();
        try {
            DatatypeFactory df = DatatypeFactory.newInstance();
            for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                String text = n.getTextContent().trim();
                if (WSConstants.WSU_NS.equals(n.getNamespaceURI()) && WSConstants.CREATED_LN.equals(n.getLocalName())) {
                    created = df.newXMLGregorianCalendar(text).toGregorianCalendar();
                } else if (WSConstants.WSU_NS.equals(n.getNamespaceURI()) && WSConstants.EXPIRES_LN.equals(n.getLocalName())) {
                    expires = df.newXMLGregorianCalendar(text).toGregorianCalendar();
                } else {
                    customElements.add(n);
                }
            }
        } catch (Exception e) {
            throw new WSSecurityException(WSSecurityException.INVALID_SECURITY, "invalidTimestamp", new Object[] {e.getMessage()});
        }
        if (created == null) {
            throw new WSSecurityException(WSSecurityException.INVALID_SECURITY, "invalidTimestamp", new Object[] {"missing Created"});
        }
    }

    /** A new timestamp whose Created time is now plus abbr seconds; it expires ttl seconds later. */
    public Timestamp(boolean milliseconds, Document doc, int ttl, int abbr) {
        super(milliseconds, doc, keep(ttl, abbr));
    }

    private static int keep(int ttl, int abbr) {
        aberration.set(Integer.valueOf(abbr));
        return ttl;
    }

    protected Calendar getCurrentTime() {
        Calendar now = super.getCurrentTime();
        Integer abbr = (Integer) aberration.get();
        aberration.remove();
        if (abbr != null) {
            now.add(Calendar.SECOND, abbr.intValue());
        }
        return now;
    }
}
