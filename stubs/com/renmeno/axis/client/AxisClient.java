/*
 * Stand-in for com.renmeno.axis.client.AxisClient, the maker's copy of
 * org.apache.axis.client.AxisClient: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.client;

public class AxisClient extends org.apache.axis.client.AxisClient {

    public AxisClient(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public void refreshGlobalOptions() throws com.renmeno.axis.ConfigurationException {
        try {
            super.refreshGlobalOptions();
        } catch (org.apache.axis.ConfigurationException e) {
            throw e instanceof com.renmeno.axis.ConfigurationException
                    ? (com.renmeno.axis.ConfigurationException) e : new com.renmeno.axis.ConfigurationException(e);
        }
    }
}
