package jeus.jms.server.mbean.stats;

// SKELETON
public class JMSEndpointStatsImpl  {
}
