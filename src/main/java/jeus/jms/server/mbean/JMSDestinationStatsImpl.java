package jeus.jms.server.mbean;

// SKELETON
public class JMSDestinationStatsImpl extends jeus.jms.server.mbean.stats.JMSEndpointStatsImpl {
}
