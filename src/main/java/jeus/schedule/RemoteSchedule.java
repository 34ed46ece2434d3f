package jeus.schedule;

import java.util.Hashtable;

/**
 * A Schedule registered by class name; it is given the registration parameters before it is
 * scheduled.
 */
public interface RemoteSchedule extends Schedule {

	void initialize(Hashtable parameters);
}
