package jeus.jms.common.comm;

// SKELETON
public abstract class SSLParameterFactory  {
}
