/*
 * Parses jms service URLs with the Axis JMS URL helper after rewriting them into a form that names
 * the JNDI provider and the JEUS defaults. preprocessVendorUrl reads the query into a property bag
 * through parseQuery. It then builds a new jms URL whose path is the destination and whose query
 * holds the provider URL, the original query and any missing defaults.
 */
package jeus.webservices.ext.transport.jms;

import com.renmeno.axis.transport.jms.Handler;
import com.renmeno.axis.transport.jms.JMSURLHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;

public class JEUSJMSURLHelper extends JMSURLHelper {
	public JEUSJMSURLHelper(URL url) throws MalformedURLException {
		super(url);
	}
	
    protected URL preprocessVendorUrl(URL url) throws Exception {
    	HashMap propertyBag = parseQuery(url);
    	String destination = (String)propertyBag.get("destination");
    	String brokerUrl = (String)propertyBag.get("brokerUrl");
    	
    	// With no brokerUrl property, the URL's host serves as the JNDI provider URL.
    	if(brokerUrl == null){
    		brokerUrl = url.getHost();
    	}
    	
  		// For a query of destination=Q1 on host h1, the path becomes
  		// /Q1?java.naming.provider.url=h1&destination=Q1, followed by vendor=JEUS, the default
  		// context factory and the default connection factory JNDI name, each appended only because
  		// the query lacked it.
  		String file = "/" + destination 
  						 + "?" + "java.naming.provider.url" + "=" + brokerUrl 
  						 + (url.getQuery() == null ? "" : "&" + url.getQuery());

		String vendor = (String)propertyBag.get("vendor");
  		if(vendor == null) {
  			vendor = "JEUS";
  			file = file + "&" + "vendor" + "=" + vendor;
  		}
  		
		String contextFactory = (String)propertyBag.get("java.naming.factory.initial");
  		if(contextFactory == null) {
  			contextFactory = JEUSVendorAdapter.DEFAULT_CONTEXT_FACTORY;
  			file = file + "&" + "java.naming.factory.initial" + "=" + contextFactory;
  		}
  		
		String cfJndi = (String) propertyBag.get("ConnectionFactoryJNDIName");
		if (cfJndi == null) {
			cfJndi = JEUSVendorAdapter.DEFAULT_CONNECTION_FACTORY_JNDI_NAME;
  			file = file + "&" + "ConnectionFactoryJNDIName" + "=" + cfJndi;
		}
  		
  		// The rebuilt URL has no host or port, so the destination and all properties are carried
  		// only in its path and query.
  		url = new URL("jms", null, -1, file, new Handler());
  		System.out.println("### JEUSJMSURLHelper");
  		System.out.println(url);
  		System.out.println("###");
  		return url;
  	}
  
	/**
	 * A URL without a query yields an empty bag. Pairs split on &
	 * or ;, and pairs without '=' or with an empty key are skipped. A msgProp. prefix is stripped
	 * and the key registered as an application property. For a repeated key, the last value wins.
	 */
	private HashMap parseQuery(URL url){
		HashMap propertyBag = new HashMap();
		String tempQuery = url.getQuery();
		StringTokenizer st = new StringTokenizer(tempQuery == null ? "" : tempQuery, "&;");
		
		while (st.hasMoreTokens()) {
			String keyValue = st.nextToken();
			int eqIndex = keyValue.indexOf("=");
			if (eqIndex > 0) {
				String key = keyValue.substring(0, eqIndex);
				String value = keyValue.substring(eqIndex + 1);
				if (key.startsWith("msgProp.")) {
					key = key.substring("msgProp.".length());
					addApplicationProperty(key);
				}
				propertyBag.put(key, value);
			}
		}
		return propertyBag;
	}
}
