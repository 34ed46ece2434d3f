/*
 * Supplies JEUS settings to the Axis JNDI vendor adapter and falls back to a directly built JEUS
 * connection factory when JNDI has no entry. addVendorConnectionFactoryProperties fills the
 * factory configuration from the URL, with defaults, and records the provider URL in a field.
 * getQueueConnectionFactory tries the JNDI lookup first and, on NameNotFoundException, builds the
 * factory from that recorded URL. The properties call must therefore come first on the same
 * instance.
 */
package jeus.webservices.ext.transport.jms;

import com.renmeno.axis.components.jms.JNDIVendorAdapter;
import com.renmeno.axis.transport.jms.JMSURLHelper;

import java.util.HashMap;

import javax.jms.ConnectionFactory;
import javax.jms.QueueConnectionFactory;
import javax.naming.NameNotFoundException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;

public class JEUSVendorAdapter extends JNDIVendorAdapter {
	public static final String  DEFAULT_CONNECTION_FACTORY_JNDI_NAME = "QueueConnectionFactory";
	public static final String  DEFAULT_CONTEXT_FACTORY = "jeus.jndi.JNSContextFactory";
	
	private static final String MODULE_IDENTIFIER = "jeus.webservices.transport.jms";
	private static final int DEFAULT_JMS_PORT = 9741;
	
	private String providerURL = null;
	
	public void addVendorConnectionFactoryProperties(JMSURLHelper jmsurl, HashMap cfConfig) {
		String cfJNDIName = jmsurl.getPropertyValue("ConnectionFactoryJNDIName");
		if (cfJNDIName == null) {
			cfJNDIName = DEFAULT_CONNECTION_FACTORY_JNDI_NAME;
		}
		cfConfig.put("transport.jms.ConnectionFactoryJNDIName", cfJNDIName);
		
		String ctxFactory = jmsurl.getPropertyValue("java.naming.factory.initial");
		if(ctxFactory == null) {
			ctxFactory = DEFAULT_CONTEXT_FACTORY;
		}
		cfConfig.put("java.naming.factory.initial", ctxFactory);

		// Each call overwrites the field, with null when the URL has no provider URL, and the
		// fallback uses whatever the latest call left.
		providerURL = jmsurl.getPropertyValue("java.naming.provider.url");
		if (providerURL != null) {
			cfConfig.put("java.naming.provider.url", providerURL);
		}
	}

	public QueueConnectionFactory getQueueConnectionFactory(HashMap cfConfig) throws Exception {
		QueueConnectionFactory qcf = null;
		try {
			qcf = super.getQueueConnectionFactory(cfConfig);
		} catch(NameNotFoundException e) {
			// Only a missing JNDI name triggers this fallback; other lookup failures propagate to
			// the caller.
			qcf  = (QueueConnectionFactory)getJEUSConnectionFactory();
		}

		return qcf;
	}
	
	private ConnectionFactory getJEUSConnectionFactory() throws Exception {
		// The address combines the recorded provider URL with the default port 9741.
		JMSServiceChannelAddress address = new JMSServiceChannelAddress(providerURL, DEFAULT_JMS_PORT);
		return new JeusConnectionFactory(address);
	}
	
}
