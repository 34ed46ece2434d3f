package jeus.descriptor.extresource;

import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.JmsSourceType;

/**
 * A JMS provider of another vendor whose connection factories and destinations are bound under
 * an export name.
 */
public class JMSSourceDescriptor implements ExtResourceDescriptor {
	private static final long serialVersionUID = -6271535913045790244L;

	private JmsSourceType jmsSourceType;

	private String exportName;

	public JmsSourceType getJmsSourceType() {
		return jmsSourceType;
	}

	public void setJmsSourceType(JmsSourceType jmsSourceType) {
		this.jmsSourceType = jmsSourceType;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	/**
	 * A source is bound under its export name, so it must have one.
	 */
	@Override
	public void validate() throws JeusException {
		if (exportName == null) {
			throw new JeusException("The JMS source of vendor " + jmsSourceType.getVendor() + " has no export name");
		}
	}
}
