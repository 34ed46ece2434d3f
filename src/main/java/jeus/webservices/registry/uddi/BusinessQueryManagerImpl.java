package jeus.webservices.registry.uddi;

public class BusinessQueryManagerImpl {
}
