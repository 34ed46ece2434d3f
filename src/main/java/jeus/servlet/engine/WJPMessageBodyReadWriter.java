package jeus.servlet.engine;

public class WJPMessageBodyReadWriter  {
}
