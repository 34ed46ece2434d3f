package jeus.util.trace;

/**
 * A managed resource that says itself what to do when it leaks (a ResourceLeakManager action
 * code).
 */
public interface JeusManagedResource extends ManagedResource {
	int getActionOnLeak();
}
