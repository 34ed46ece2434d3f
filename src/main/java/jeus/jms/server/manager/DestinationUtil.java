package jeus.jms.server.manager;

// SKELETON
public class DestinationUtil  {
}
