package jeus.servlet.engine;

public interface WJPHeader  {
}
