package jeus.servlet.engine;

public class ServletMapper<T>  {
}
