package jeus.webservices.registry.uddi;

public class UDDI2JAXR {
}
