/*
 * Sends one SOAP message over JMS outside any Axis engine and returns what the sender leaves in
 * the message context. The private invoke parses the jms URL through JEUSJMSURLHelper, picks a
 * vendor adapter and gets a connector from the connector manager. It then fills a fresh
 * MessageContext with connector, adapter, destination and whether to wait for a reply, and runs
 * JMSSender on it. Its finally block closes the connectors that match the URL.
 */
package jeus.webservices.ext.transport.jms;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;
import com.renmeno.axis.components.jms.JMSVendorAdapter;
import com.renmeno.axis.components.jms.JMSVendorAdapterFactory;
import com.renmeno.axis.transport.jms.Handler;
import com.renmeno.axis.transport.jms.JMSConnector;
import com.renmeno.axis.transport.jms.JMSConnectorManager;
import com.renmeno.axis.transport.jms.JMSSender;
import com.renmeno.axis.transport.jms.JMSTransport;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.HashMap;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

public class JEUSJMSConnectionSender {
	private static final String VENDOR = "JEUS";
	
	public static SOAPMessage invoke(String serviceUrl, String stringMsg, boolean isOneWay) throws Exception {
		// The cast to Object sends this call to the private invoke; without it the method would
		// call itself.
		return invoke(serviceUrl, (Object)stringMsg, isOneWay);
	}
	
	public static SOAPMessage invoke(String serviceUrl, SOAPMessage soapMsg, boolean isOneWay) throws Exception {
		return invoke(serviceUrl, (Object)soapMsg, isOneWay);
	}
	
	private static SOAPMessage invoke(String serviceUrl, Object objMessage, boolean isOneWay) throws Exception {
		JMSConnector connector = null;
		JMSVendorAdapter vendorAdapter = null;
		HashMap connectorProperties = null;
		HashMap connectionFactoryProperties = null;
		JEUSJMSURLHelper jmsurl = new JEUSJMSURLHelper(new URL(null, serviceUrl, new Handler()));
		
		String vendor = jmsurl.getVendor();
		// A URL with no vendor property falls back to the JEUS adapter.
		if ( vendor == null )
			vendor = VENDOR;
		vendorAdapter = JMSVendorAdapterFactory.getJMSVendorAdapter(vendor);
		if (vendorAdapter == null) {
			throw new AxisFault("cannotLoadAdapterClass:" + vendor);
		}
		
		connectorProperties = vendorAdapter.getJMSConnectorProperties(jmsurl);
		connectionFactoryProperties = vendorAdapter.getJMSConnectionFactoryProperties(jmsurl);
		MessageContext messageContext = new MessageContext(null);
		connector = JMSConnectorManager.getInstance().getConnector(connectorProperties, connectionFactoryProperties, null, null, vendorAdapter);
		try {
		messageContext.setProperty("transport.jms.Connector", connector);
		messageContext.setProperty("transport.jms.VendorAdapter", vendorAdapter);
		vendorAdapter.setupApplicationProperties(messageContext, null, jmsurl);

		SOAPMessage soapMessage = null;
		if(objMessage instanceof SOAPMessage) {
			soapMessage = (SOAPMessage)objMessage;
		} else if(objMessage instanceof String) {
			MimeHeaders mimeHeaders = new MimeHeaders();
	        mimeHeaders.addHeader("Content-Type", "text/xml");	
			// A String body is turned into bytes with the platform default charset and parsed as a
			// text/xml SOAP message; any other object type leaves the message null.
			ByteArrayInputStream bais = new ByteArrayInputStream(((String)objMessage).getBytes());
			soapMessage = MessageFactory.newInstance().createMessage(mimeHeaders, bais);
		}
		messageContext.setMessage(soapMessage);
		messageContext.setProperty("transport.jms.Destination", jmsurl.getDestination());
        // A one-way send sets waitForResponse to false.
        messageContext.setProperty("transport.jms.waitForResponse", !isOneWay);
        
        JMSSender jmsSender = new JMSSender();
        jmsSender.invoke(messageContext);
        return messageContext.getMessage();
		} finally {
        JMSTransport.closeMatchingJMSConnectors(jmsurl.getURLString(), null, null);
		}
	}
}
