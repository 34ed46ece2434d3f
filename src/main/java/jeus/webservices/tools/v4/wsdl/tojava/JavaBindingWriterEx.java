package jeus.webservices.tools.v4.wsdl.tojava;

public class JavaBindingWriterEx {
}
