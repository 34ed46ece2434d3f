package jeus.servlet.engine;

public class Aliasing  {
}
