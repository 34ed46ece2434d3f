package jeus.servlet.engine.io;

public abstract class TmaxHeader  {
}
