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
	 * Nothing is checked, so validation always succeeds.
	 */
	@Override
	public void validate() throws JeusException {
	}
}
