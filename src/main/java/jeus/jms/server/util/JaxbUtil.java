package jeus.jms.server.util;

// SKELETON
public class JaxbUtil  {
}
