package jeus.servlet.connection;

public abstract class Connector  {
}
