package jeus.webservices.registry.uddi.infomodel;

public class SpecificationLinkImpl {
}
