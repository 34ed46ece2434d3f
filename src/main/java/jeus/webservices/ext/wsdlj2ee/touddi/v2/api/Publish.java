package jeus.webservices.ext.wsdlj2ee.touddi.v2.api;

public class Publish {
}
