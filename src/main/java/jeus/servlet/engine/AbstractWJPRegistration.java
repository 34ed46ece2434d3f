package jeus.servlet.engine;

public abstract class AbstractWJPRegistration  {
}
