/*
 * Wraps a TmaxMonitorType as an external resource descriptor; the type is fixed at construction,
 * and validate never throws because its body is empty.
 */
package jeus.descriptor.extresource;

import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.TmaxMonitorType;

public class TmaxMonitorDescriptor implements ExtResourceDescriptor {
	private TmaxMonitorType monitorType;

	public TmaxMonitorDescriptor(TmaxMonitorType monitorType) {
		super();
		this.monitorType = monitorType;
	}

	public TmaxMonitorType getMonitorType() {
		return monitorType;
	}

	@Override
	public void validate() throws JeusException {
	}
	
}
