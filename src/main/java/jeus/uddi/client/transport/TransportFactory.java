/*
 * Creates the Transport used by UDDI clients, choosing the class named by the
 * jeus.uddi.client.transport property in a given or system Properties set and defaulting to
 * TransportImpl. Each factory instance builds the transport on the first getTransport call and
 * returns that same object afterwards.
 */
package jeus.uddi.client.transport;

import java.util.Properties;

import jeus.uddi.util.Loader;
import jeus.uddi.util.log.LoggerFactory;
import jeus.uddi.util.log.UDDILogger;

public class TransportFactory {

	private static UDDILogger log = LoggerFactory.getLogger(TransportFactory.class);

	public static final String PROPERTY_NAME = "jeus.uddi.client.transport";

	public static final String DEFAULT_TRANSPORT = "jeus.uddi.client.transport.TransportImpl";

	private Transport transport = null;
	
	private Properties config = null;
	
	/** Constructor */
	private TransportFactory(Properties config) {
		this.config = config;
	}

	/** Get a new instance of TransportFactory using the system properties as configuration */
	public static TransportFactory newInstance() {
		return new TransportFactory(System.getProperties());
	}
	
	public static TransportFactory newInstance(Properties config) {
		return new TransportFactory(config);
	}

	/** Get a transport */
	public Transport getTransport() throws TransportException {
		if (transport == null) {
			// For example, with the property unset this loads
			// jeus.uddi.client.transport.TransportImpl.
			String transportClassName = config.getProperty(PROPERTY_NAME, DEFAULT_TRANSPORT);
			try {
				Class c = Loader.getClassForName(transportClassName);
				transport = (Transport)c.newInstance();
				log.debug("TransportFactory: Using transport:" + transportClassName);
			} catch (Exception e) {
				// Load, instantiation and cast failures all surface as a TransportException
				// carrying the original message.
				throw new TransportException(e);
			}
		}
		return transport;
	}
}
