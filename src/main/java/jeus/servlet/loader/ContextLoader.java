package jeus.servlet.loader;

public class ContextLoader  {
}
