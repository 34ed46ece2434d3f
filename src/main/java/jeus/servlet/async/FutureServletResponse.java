package jeus.servlet.async;

public interface FutureServletResponse  {
}
