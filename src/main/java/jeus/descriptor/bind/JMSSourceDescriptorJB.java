/*
 * Wraps a JMS source configuration in a JMSSourceDescriptor that keeps the whole configuration
 * along with its export name.
 */
package jeus.descriptor.bind;

import jeus.descriptor.extresource.JMSSourceDescriptor;
import jeus.xml.binding.jeusDD.JmsSourceType;

/**
 * Descriptor factory for JMSSourceDescriptor.
 */
public class JMSSourceDescriptorJB {
	public static JMSSourceDescriptor getJMSDescriptor(JmsSourceType jmsSourceType) {
		JMSSourceDescriptor desc = new JMSSourceDescriptor();
		desc.setJmsSourceType(jmsSourceType);
		desc.setExportName(jmsSourceType.getExportName());
		return desc;
	}
}
