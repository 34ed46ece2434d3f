/*
 * Builds a SignatureConfirmation element that carries a given signature value and inserts it into
 * the security header element of a DOM document, which the inherited insertSecurityHeader
 * supplies. An id stored through setId before build is applied to the new element. The token
 * reference is cleared after each build, so only the id persists between calls.
 */
package com.renmeno.ws.security.message;

import com.renmeno.ws.security.message.token.SignatureConfirmation;
import com.renmeno.ws.security.util.WSSecurityUtil;

import jeus.util.message.JeusMessage_Webservices_SEC;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * This class builds the "SignatureConfirmation" element  
 * </p>
 */
public class WSAddSignatureConfirmation extends WSBaseMessage 
{
    private SignatureConfirmation sc = null;
    private String id = null;
	
    public WSAddSignatureConfirmation()
    {
        super();
    }
    
    public WSAddSignatureConfirmation(String actor)
    {
        super(actor);
    }
    
    public WSAddSignatureConfirmation(String actor, boolean mustUnderstand)
    {
        super(actor, mustUnderstand);
    }
    
    /**
     * <p>
     * Adds the <code>SignatureConfirmation</code> element.
     * </p>
     * 
     * @param doc the document to add the element to
     * @param sigVal the signature value to confirm
     * @return Document
     */
    public Document build(Document doc, byte[] sigVal) 
    {
        logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, new StringBuffer().append("WSS(").append(doc.hashCode()).append("): ")
        .append("Adding 'SignatureConfirmation' element").toString());
        
        Element secHeader = insertSecurityHeader(doc);
        this.sc = new SignatureConfirmation(doc, sigVal); 
        
        // With no id stored, setID is not called on the new element.
        if(this.id != null)
            this.sc.setID(this.id);
        
        WSSecurityUtil.prependChildElement(doc, secHeader, this.sc.getElement(), true);
        
        // Dropping the reference means a later setId changes only the stored id and cannot reach
        // an element already placed in the document.
        this.sc = null;
        
        logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, new StringBuffer().append("WSS(").append(doc.hashCode()).append("): ")
        .append("'SignatureConfirmation' element added successfully").toString());
	    
        return doc;
    }
    
    public void setId(String id) 
	{
		this.id = id;
	}
    
    public String getId() 
    {
    	return this.id;
    }
}
