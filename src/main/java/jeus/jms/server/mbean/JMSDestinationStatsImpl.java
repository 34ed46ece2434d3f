package jeus.jms.server.mbean;

import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;

/**
 * The message statistics of one destination.
 */
public class JMSDestinationStatsImpl extends JMSEndpointStatsImpl {
    private static final long serialVersionUID = 1L;
}
