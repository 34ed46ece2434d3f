package jeus.servlet.engine;

public interface WJPV2Constants  {
}
