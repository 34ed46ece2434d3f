package jeus.webservices.ext.wsdlj2ee.touddi;

public interface GeneratorFactory {
}
