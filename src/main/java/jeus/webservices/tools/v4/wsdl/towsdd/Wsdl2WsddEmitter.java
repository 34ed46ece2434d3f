package jeus.webservices.tools.v4.wsdl.towsdd;

public class Wsdl2WsddEmitter {
}
