package jeus.application.das.status;

/**
 * Where an application stands on the domain admin server: installed (its file is in the
 * domain's application repository), distributed to its targets, running on them, or on the way
 * between two of these.
 */
public enum DASApplicationStatus {
	UNINSTALLED, INSTALLING, INSTALLED, DISTRIBUTING, DISTRIBUTED, DEPLOYED, STARTING, RUNNING, STOPPING, UNDISTRIBUTING, UNINSTALLING
}
