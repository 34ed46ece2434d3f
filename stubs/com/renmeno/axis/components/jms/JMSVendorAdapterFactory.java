/*
 * Stand-in for com.renmeno.axis.components.jms.JMSVendorAdapterFactory, the maker's copy of
 * org.apache.axis.components.jms.JMSVendorAdapterFactory from Apache Axis 1.4: gives the adapter
 * named <vendor>VendorAdapter from this package or from the server's own JMS transport package,
 * one per vendor; null if there is none.
 */
package com.renmeno.axis.components.jms;

import java.util.HashMap;

public class JMSVendorAdapterFactory {

    private static final String[] PACKAGES = {"com.renmeno.axis.components.jms.", "jeus.webservices.ext.transport.jms."};

    private static final HashMap adapters = new HashMap();

    private JMSVendorAdapterFactory() {
    }

    public static synchronized JMSVendorAdapter getJMSVendorAdapter(String vendorId) {
        JMSVendorAdapter adapter = (JMSVendorAdapter) adapters.get(vendorId);
        if (adapter != null) {
            return adapter;
        }
        for (int i = 0; i < PACKAGES.length && adapter == null; i++) {
            try {
                adapter = (JMSVendorAdapter) Class.forName(PACKAGES[i] + vendorId + "VendorAdapter")
                    .getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                adapter = null;
            }
        }
        if (adapter != null) {
            adapters.put(vendorId, adapter);
        }
        return adapter;
    }
}
