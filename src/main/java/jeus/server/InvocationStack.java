package jeus.server;

import java.util.ArrayDeque;
import java.util.Deque;

import jeus.util.trace.ManagedResource;

/**
 * The invocation levels of one thread, each with the resources opened in it. Used by one thread
 * only.
 */
public class InvocationStack {
	private final Deque<ResourceSet> levels = new ArrayDeque<ResourceSet>();

	public void push(boolean stateless) {
		levels.push(new ResourceSet(stateless));
	}

	/**
	 * @return the level left, or null when there is none
	 */
	public ResourceSet pop() {
		return levels.poll();
	}

	/**
	 * Adds the resource to the current level; with none, a base level that is not stateless is
	 * made first.
	 */
	public void addResource(ManagedResource resource) {
		if (levels.isEmpty()) {
			push(false);
		}
		levels.peek().add(resource);
	}

	/**
	 * Removes the resource from whichever level holds it, since a resource may be closed in another
	 * level than it was opened in.
	 */
	public void removeResource(ManagedResource resource) {
		for (ResourceSet set : levels) {
			set.remove(resource);
		}
	}
}
