/*
 * Starts and stops a SimpleJMSListener for a jms service URL on behalf of an endpoint. start
 * parses the URL through JEUSJMSURLHelper, picks a vendor adapter (JEUS when the URL names none),
 * gets connector and connection factory properties from it and starts a listener on the URL's
 * destination. shutdown stops that listener, so start must run first.
 */
package jeus.webservices.ext.transport.jms;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.components.jms.JMSVendorAdapter;
import com.renmeno.axis.components.jms.JMSVendorAdapterFactory;
import com.renmeno.axis.transport.jms.Handler;
import com.renmeno.axis.transport.jms.SimpleJMSListener;

import java.net.URL;
import java.util.HashMap;

import jeus.webservices.server.EndpointTie;

public class JEUSJMSListener {
	private static final String VENDOR = "JEUS";

	private SimpleJMSListener listener = null;
	private EndpointTie tie;
	/**
	 * The only constructor shown sets this to true, which selects the SimpleJMSListener
	 * constructor that also takes the tie.
	 */
	boolean isServerSide = false;
	
	public JEUSJMSListener(EndpointTie tie) {
		this.tie = tie;
		isServerSide = true;
	}
	
	public void start(String serviceUrl) throws Exception {
		JMSVendorAdapter vendorAdapter = null;
		HashMap connectorProperties = null;
		HashMap connectionFactoryProperties = null;
		
		URL url = new URL(null, serviceUrl, new Handler());
		JEUSJMSURLHelper jmsurl = new JEUSJMSURLHelper(url);
		
		String vendor = jmsurl.getVendor();
		if ( vendor == null )
			vendor = VENDOR;
		vendorAdapter = JMSVendorAdapterFactory.getJMSVendorAdapter(vendor);
		if (vendorAdapter == null) {
			throw new AxisFault("cannotLoadAdapterClass:" + vendor);
		}

		String destination = jmsurl.getDestination();

		connectorProperties = vendorAdapter.getJMSConnectorProperties(jmsurl);
		connectionFactoryProperties = vendorAdapter.getJMSConnectionFactoryProperties(jmsurl);

		if ( isServerSide) {
			listener = new SimpleJMSListener(connectorProperties, connectionFactoryProperties, destination, null, null, false, tie );
		} else {
			listener = new SimpleJMSListener(connectorProperties, connectionFactoryProperties, destination, null, null, false);			
		}
		// The listener is kept in the field so that shutdown can stop it; a second start replaces
		// the field.
		listener.start();
		
	}

	public void shutdown() throws Exception {
		this.listener.shutdown();			
	}

}
