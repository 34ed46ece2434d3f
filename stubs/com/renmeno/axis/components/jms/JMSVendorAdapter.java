/*
 * Stand-in for com.renmeno.axis.components.jms.JMSVendorAdapter, the maker's copy of
 * org.apache.axis.components.jms.JMSVendorAdapter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The original's call with its URL helper type reaches the maker's typed method.
 */
package com.renmeno.axis.components.jms;

import com.renmeno.axis.transport.jms.JMSURLHelper;

import java.util.HashMap;

public abstract class JMSVendorAdapter extends org.apache.axis.components.jms.JMSVendorAdapter {

    public void addVendorConnectionFactoryProperties(org.apache.axis.transport.jms.JMSURLHelper jmsurl, HashMap cfConfig) {
        addVendorConnectionFactoryProperties((JMSURLHelper) jmsurl, cfConfig);
    }

    public abstract void addVendorConnectionFactoryProperties(JMSURLHelper jmsurl, HashMap cfConfig);
}
