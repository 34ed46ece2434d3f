package jeus.xml.binding.util;

/**
 * Marker for the JAXB binding classes of the descriptors, so that the configuration code can
 * pass any root binding around under one type.
 */
public interface JeusBindingInterface {
}
