/*
 * Holds one taglib URI and the location of its tag library descriptor, fixed at construction, and
 * hands both out through the servlet TaglibDescriptor interface.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

import javax.servlet.descriptor.TaglibDescriptor;

/**
 * A taglib element of web.xml (inside jsp-config, or on its own before 2.4).
 */
public class TaglibDescriptorImpl implements TaglibDescriptor, Serializable {
	private static final long serialVersionUID = 1L;

	private final String uri;
	private final String location;

	public TaglibDescriptorImpl(String uri, String location) {
		this.uri = uri;
		this.location = location;
	}

	@Override
	public String getTaglibURI() {
		return uri;
	}

	@Override
	public String getTaglibLocation() {
		return location;
	}

	@Override
	public String toString() {
		// For uri "/mytags" and location "/WEB-INF/my.tld" this gives "Taglib[/mytags ->
		// /WEB-INF/my.tld]"; a null field prints as "null".
		return "Taglib[" + uri + " -> " + location + "]";
	}
}
