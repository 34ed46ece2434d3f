package jeus.jms.server.config;

// SKELETON
public class ConnectionFactoryUtil  {
}
