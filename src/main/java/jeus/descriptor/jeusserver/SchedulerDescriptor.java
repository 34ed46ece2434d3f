package jeus.descriptor.jeusserver;

import java.io.Serializable;

import jeus.xml.binding.jeusDD.SchedulerType;

/**
 * The scheduler settings of a server; the scheduler service runs only where they exist.
 */
public class SchedulerDescriptor implements Serializable {
	private static final long serialVersionUID = 2951260498230553619L;

	private final SchedulerType schedulerType;

	public SchedulerDescriptor(SchedulerType schedulerType) {
		this.schedulerType = schedulerType;
	}

	public boolean isEnabled() {
		return schedulerType != null;
	}
}
