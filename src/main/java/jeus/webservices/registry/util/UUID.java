package jeus.webservices.registry.util;

public class UUID {
}
