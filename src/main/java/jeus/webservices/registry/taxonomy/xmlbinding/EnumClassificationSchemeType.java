package jeus.webservices.registry.taxonomy.xmlbinding;

public class EnumClassificationSchemeType {
}
