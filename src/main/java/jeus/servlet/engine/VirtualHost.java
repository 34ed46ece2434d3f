package jeus.servlet.engine;

public class VirtualHost  {
}
