package jeus.servlet.jsp;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.descriptor.JspConfigDescriptor;
import javax.servlet.descriptor.JspPropertyGroupDescriptor;

/**
 * The jsp-property-groups of a context's jsp-config.
 */
public class JspPropertyMapper {
	private final Collection<JspPropertyGroupDescriptor> propertyGroups;

	/**
	 * @param jspConfigDescriptor the jsp-config of the context, or null
	 */
	public JspPropertyMapper(JspConfigDescriptor jspConfigDescriptor) {
		this.propertyGroups = (jspConfigDescriptor == null) ? new ArrayList<JspPropertyGroupDescriptor>()
				: jspConfigDescriptor.getJspPropertyGroups();
	}

	public Collection<JspPropertyGroupDescriptor> getPropertyGroups() {
		return propertyGroups;
	}
}
