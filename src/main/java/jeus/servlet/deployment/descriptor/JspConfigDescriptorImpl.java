/*
 * Collects taglib and jsp-property-group entries in two lists through the add methods and gives
 * them back through the servlet JspConfigDescriptor interface. Entries keep the order they were
 * added in, and duplicates are kept as given.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.descriptor.JspConfigDescriptor;
import javax.servlet.descriptor.JspPropertyGroupDescriptor;
import javax.servlet.descriptor.TaglibDescriptor;

/**
 * The jsp-config of web.xml, with the taglibs and property groups the web fragments add.
 */
public class JspConfigDescriptorImpl implements JspConfigDescriptor, Serializable {
	private static final long serialVersionUID = 1L;

	private final List<TaglibDescriptor> taglibs = new ArrayList<TaglibDescriptor>();
	private final List<JspPropertyGroupDescriptor> propertyGroups = new ArrayList<JspPropertyGroupDescriptor>();

	public void addTaglibDescriptor(TaglibDescriptor taglib) {
		taglibs.add(taglib);
	}

	public void addJspPropertyGroupDescriptor(JspPropertyGroupDescriptor propertyGroup) {
		propertyGroups.add(propertyGroup);
	}

	@Override
	public Collection<TaglibDescriptor> getTaglibs() {
		// Returns a fresh copy, so changing the returned collection leaves the descriptor as it
		// was, and a copy taken earlier does not see later add calls.
		return new ArrayList<TaglibDescriptor>(taglibs);
	}

	@Override
	public Collection<JspPropertyGroupDescriptor> getJspPropertyGroups() {
		return new ArrayList<JspPropertyGroupDescriptor>(propertyGroups);
	}
}
