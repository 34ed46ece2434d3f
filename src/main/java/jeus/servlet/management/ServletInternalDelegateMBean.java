package jeus.servlet.management;

/**
 * Adds no members; it follows the standard MBean rule that the interface is named after the class
 * plus "MBean".
 */
public interface ServletInternalDelegateMBean extends ServletInternalMBean {
}
