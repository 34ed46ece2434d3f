package jeus.jms.server;

// SKELETON
public class JMSRemoteClientEntry extends JMSClientEntry {
}
