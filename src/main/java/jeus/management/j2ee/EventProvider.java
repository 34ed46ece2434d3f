package jeus.management.j2ee;

/**
 * A managed object that emits notifications of the listed types (JSR-77 EventProvider).
 */
public interface EventProvider {
	public String[] getEventTypes();
}
