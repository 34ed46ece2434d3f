package jeus.servlet.deployment;

/**
 * Marks the classes that read the web descriptors into the container's descriptor objects.
 */
public interface ConfigConstants {
}
