package jeus.servlet.loader;

/**
 * The cache of a context's static resources. The contexts of this engine keep none (their
 * resources are read from the document base each time), so a context hands out no instance.
 */
public class ResourceCache {

	private ResourceCache() {
	}
}
