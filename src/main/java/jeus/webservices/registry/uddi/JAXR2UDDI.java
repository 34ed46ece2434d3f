package jeus.webservices.registry.uddi;

public class JAXR2UDDI {
}
