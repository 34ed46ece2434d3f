/*
 * Builds a Timestamp element with a time-to-live and inserts it into the document's security
 * header, using the inherited wssConfig to choose millisecond precision. Unlike the signature
 * confirmation builder, it keeps the last built timestamp, so setId after build also rewrites that
 * element's id.
 */
package com.renmeno.ws.security.message;

import com.renmeno.ws.security.message.token.Timestamp;
import com.renmeno.ws.security.util.WSSecurityUtil;

import jeus.util.message.JeusMessage_Webservices_SEC;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * This class builds the "Timestamp" element  
 * </p>
 */
public class WSAddTimestamp extends WSBaseMessage 
{
    private Timestamp ts = null;
    private String id = null;
	
    public WSAddTimestamp()
    {
        super();
    }
    
    public WSAddTimestamp(String actor)
    {
        super(actor);
    }
    
    public WSAddTimestamp(String actor, boolean mustUnderstand)
    {
        super(actor, mustUnderstand);
    }
    
    public Document build(Document doc, int timeToLive) 
    {
        // Delegates with abbr set to 0.
        return build(doc, timeToLive, 0);
    }
    
    public Document build(Document doc, int timeToLive, int abbr) 
    {
        logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, new StringBuffer().append("WSS(").append(doc.hashCode()).append("): ")
        .append("Adding 'Timestamp' element").toString());
        
        Element secHeader = insertSecurityHeader(doc);
        // The precision flag is read from wssConfig on every build, so a configuration change made
        // before a call applies to that call's timestamp.
        this.ts = new Timestamp(this.wssConfig.isPrecisionInMilliSeconds(), doc, timeToLive, abbr); 
        
        
        if(this.id != null)
            this.ts.setID(this.id);
        
        WSSecurityUtil.prependChildElement(doc, secHeader, this.ts.getElement(), true);
	    
        logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, new StringBuffer().append("WSS(").append(doc.hashCode()).append("): ")
        .append("'Timestamp' element added successfully").toString());

        return doc;
    }
    
    public void setId(String id) 
	{
		this.id = id;
		if(this.ts != null)
		    this.ts.setID(id);
	}
    
    public String getId() 
    {
    	return this.id;
    }
}
