package jeus.servlet.engine.io;

public class ReusableResponseObjects  {
}
