package jeus.jndi.jns.local;

import jeus.jndi.jns.common.NamingTree;

/**
 * The bindings local to this JVM: those made with jeus.jndi.jns.localbindings and the names
 * of the java: namespace. Contexts look here before they ask the naming server.
 */
public final class Service {

	private static final NamingTree localBindings = new NamingTree();

	private Service() {
	}

	public static NamingTree getLocalBindings() {
		return localBindings;
	}

	public static void clearLocalBindings() {
		localBindings.clear();
	}
}
