package jeus.jms.server.cluster;

// SKELETON
public class RouteResult implements java.io.Serializable {
}
