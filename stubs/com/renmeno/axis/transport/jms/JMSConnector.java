/*
 * Stand-in for com.renmeno.axis.transport.jms.JMSConnector, the maker's copy of
 * org.apache.axis.transport.jms.JMSConnector from Apache Axis 1.4 (org.apache.axis:axis:1.4): holds a connector that the original's
 * connector manager gave out (the original's connectors are made by its own factory).
 */
package com.renmeno.axis.transport.jms;

public class JMSConnector {

    private final org.apache.axis.transport.jms.JMSConnector connector;

    JMSConnector(org.apache.axis.transport.jms.JMSConnector connector) {
        this.connector = connector;
    }

    org.apache.axis.transport.jms.JMSConnector getConnector() {
        return connector;
    }
}
