/*
 * Bridges DOM documents and SAAJ SOAP messages, and turns a space-separated action string into
 * WS-Security action flags. toSOAPMessage builds a new message from a canonicalized copy of the
 * document. updateSOAPMessage instead puts the document into an existing message. decodeAction is
 * independent of the other two: it fills the caller's Vector with one Integer per recognised token
 * and returns their bitwise OR.
 */
package com.renmeno.ws.axis.security.util;

import com.renmeno.axis.AxisFault;
import com.renmeno.org.apache.xml.security.c14n.Canonicalizer;
import com.renmeno.ws.security.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

public class AxisUtil {
    /**
     * Serializes the whole document with comment-preserving canonicalization, then parses those
     * bytes as a fresh message with no MIME headers, so the result holds no reference to the input
     * DOM.
     */
    public static SOAPMessage toSOAPMessage(Document doc) throws Exception {
        Canonicalizer c14n = Canonicalizer.getInstance(
                Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
        byte[] canonicalMessage = c14n.canonicalizeSubtree(doc);
        ByteArrayInputStream in = new ByteArrayInputStream(canonicalMessage);
        MessageFactory factory = MessageFactory.newInstance();
        return factory.createMessage(null, in);
    }

    /**
     * Replaces the SOAP part content of the given message in place and returns that same instance,
     * not a copy.
     */
    public static SOAPMessage updateSOAPMessage(Document doc, SOAPMessage message) throws Exception{

        DOMSource domSource = new DOMSource(doc);
        message.getSOAPPart().setContent(domSource);
        return message;
    }

    public static int decodeAction(String action,Vector actions) throws AxisFault {
        int doAction=0;

        if(action!=null) {
            String[] single=StringUtil.split(action,' ');

            for(int i=0;i<single.length;i++) {
                if(single[i].equals("NoSecurity")) {
                    doAction=0;
                    break;
                } else if(single[i].equals("UsernameToken")) {
                    doAction|=1;
                    actions.add(new Integer(1));
                } else if(single[i].equals("Signature")) {
                    doAction|=2;
                    actions.add(new Integer(2));
                } else if(single[i].equals("Encrypt")) {
                    doAction|=4;
                    actions.add(new Integer(4));
                } else if(single[i].equals("SAMLTokenUnsigned")) {
                    doAction|=8;
                    actions.add(new Integer(8));
                }else if(single[i].equals("SAMLTokenSigned")) {
                    doAction|=0x10;
                    actions.add(new Integer(16));
                } else if(single[i].equals("Timestamp")) {
                    doAction|=0x20;
                    actions.add(new Integer(32));
                }  else if(single[i].equals("NoSerialization")) {
                    doAction|=0x100;
                    actions.add(new Integer(256));
                }else if(single[i].equals("UsernameTokenSignature")) {
                    doAction|=0x40;
                    actions.add(new Integer(64));
                }
                else {
                    throw new AxisFault("WSDoAllSender: Unknown action defined : " + single[i]);
                }
            }
        }

        return doAction;
    }
}
