package jeus.servlet.engine.io;

public class ResponseHeaderInfo  {
}
