/*
 * Stand-in for com.renmeno.axis.transport.jms.JMSConnectorManager, the maker's copy of
 * org.apache.axis.transport.jms.JMSConnectorManager: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.transport.jms;

import com.renmeno.axis.components.jms.JMSVendorAdapter;

import java.util.HashMap;

import org.apache.axis.AxisFault;

public class JMSConnectorManager {

    private static final JMSConnectorManager instance = new JMSConnectorManager();

    private JMSConnectorManager() {
    }

    public static JMSConnectorManager getInstance() {
        return instance;
    }

    public JMSConnector getConnector(HashMap connectorConfig, HashMap connectionFactoryConfig, String username,
            String password, JMSVendorAdapter vendorAdapter) throws AxisFault {
        return new JMSConnector(org.apache.axis.transport.jms.JMSConnectorManager.getInstance().getConnector(
            connectorConfig, connectionFactoryConfig, username, password, vendorAdapter));
    }
}
