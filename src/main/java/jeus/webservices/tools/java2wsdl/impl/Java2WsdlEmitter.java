package jeus.webservices.tools.java2wsdl.impl;

public class Java2WsdlEmitter {
}
