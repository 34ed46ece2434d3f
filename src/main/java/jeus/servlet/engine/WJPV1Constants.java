package jeus.servlet.engine;

public interface WJPV1Constants  {
}
