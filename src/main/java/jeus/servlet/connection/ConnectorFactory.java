package jeus.servlet.connection;

public class ConnectorFactory  {
}
