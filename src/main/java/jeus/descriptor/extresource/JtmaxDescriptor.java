/*
 * Wraps a JtmaxType as an external resource descriptor; the type is fixed at construction, and
 * validate accepts any state because its body is empty.
 */
package jeus.descriptor.extresource;

import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.JtmaxType;

public class JtmaxDescriptor implements ExtResourceDescriptor {
	private JtmaxType jtmaxType;

	public JtmaxDescriptor(JtmaxType jtmaxType) {
		super();
		this.jtmaxType = jtmaxType;
	}

	public JtmaxType getJtmaxType() {
		return jtmaxType;
	}

	@Override
	public void validate() throws JeusException {
	}
	
}
