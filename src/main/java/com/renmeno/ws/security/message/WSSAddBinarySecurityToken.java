package com.renmeno.ws.security.message;

import com.renmeno.ws.security.WSSecurityException;
import com.renmeno.ws.security.message.token.X509Security;
import com.renmeno.ws.security.util.WSSecurityUtil;

import java.security.cert.X509Certificate;

import jeus.util.message.JeusMessage_Webservices_SEC;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * This class provides method to build a SOAP envelope with a BinarySecurityToken  
 * </p>
 */
public class WSSAddBinarySecurityToken extends WSBaseMessage
{
    
	private String id = null;
    private X509Security bstToken = null;
    
    public  WSSAddBinarySecurityToken() 
    {
        super();
    }

    public WSSAddBinarySecurityToken(String actor) 
    {
        super(actor);
    }
    
    public WSSAddBinarySecurityToken(String actor, boolean mustUnderstand)
    {
        super(actor, mustUnderstand);
    }

	/**
	 * Sets the wsu:Id specified by the user.
	 * @param id The wsu:Id
	 */
	public void setId(String id) 
	{
		this.id = id;
		// After build, the id is also written onto the token, so setId works whether called before
		// or after build.
		if(this.bstToken != null)
		    this.bstToken.setID(id);
	}

	/**
	 * Returns the wsu:Id value of the BinarySecurityToken
	 * @return the wsu:Id, or null if none is known
	 */
	public String getId() 
	{
	    // A caller-set id takes priority. Otherwise the id is read from the built token and cached
	    // in this field. Before build this returns null.
	    if(this.id != null)
	        return this.id;
	    
		if(this.bstToken != null)
		    this.id = this.bstToken.getID();
		
		return this.id;
	}

	/**
	 * Returns null until build has created the token.
	 */
	public String getValueType() 
	{
	    if(this.bstToken != null)
	        return this.bstToken.getValueType();
	    
		return null;
	}

	/**
	 * Returns the BinarySecurityToken element
	 * 
	 * @return the element, or null if not built yet
	 */
	public Element getElement() 
	{
	    if(this.bstToken != null)
	        return this.bstToken.getElement();	    
		return null;
	}

    public Document build(Document doc, X509Certificate cert) throws WSSecurityException
    {
        logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, new StringBuffer().append("WSS(").append(doc.hashCode()).append("): ")
        .append("Adding 'BinarySecurityToken' element").toString());
        
        Element secHeader = insertSecurityHeader(doc);
        // Each build creates a fresh token and replaces the one held here, so getId, getValueType
        // and getElement refer to the latest call.
        this.bstToken = new X509Security(doc);
        this.bstToken.setX509Certificate(cert);
        		
		// Only a caller-set id is applied; otherwise the token keeps its own id, which getId can
		// read back.
		if(this.id != null)
            this.bstToken.setID(this.id);
		
        WSSecurityUtil.prependChildElement(doc, secHeader, this.bstToken.getElement(), false);
	    
        logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, new StringBuffer().append("WSS(").append(doc.hashCode()).append("): ")
        .append("'BinarySecurityToken' element added successfully").toString());
	    
        return doc;
    }
}
