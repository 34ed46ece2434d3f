package jeus.management.j2ee.servlet;

/**
 * Where a servlet, filter or listener of a web module was declared.
 */
public enum RegistrationType {
	WEB_XML, WEB_FRAGMENT_XML, ANNOTATION, API, CONTAINER
}
