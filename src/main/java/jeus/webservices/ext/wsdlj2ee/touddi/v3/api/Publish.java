package jeus.webservices.ext.wsdlj2ee.touddi.v3.api;

public class Publish {
}
