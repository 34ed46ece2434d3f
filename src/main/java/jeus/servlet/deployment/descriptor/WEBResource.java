/*
 * Keeps the name of one protected resource collection and the URL patterns it covers; the patterns
 * are copied in when it is built.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A web-resource-collection of a security constraint: the URL patterns it protects.
 */
public class WEBResource implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final List<String> urlPatterns = new ArrayList<String>();

	public WEBResource(String name, List<String> urlPatterns) {
		this.name = name;
		// The patterns are copied into this object's own list, so later changes to the caller's
		// list do not reach it; a null list throws here.
		this.urlPatterns.addAll(urlPatterns);
	}

	public List<String> getURLPatterns() {
		// The internal list is returned as is, so whatever a caller adds to it becomes part of
		// this resource.
		return urlPatterns;
	}

	@Override
	public String toString() {
		return "WebResource[" + name + ", " + urlPatterns + "]";
	}
}
