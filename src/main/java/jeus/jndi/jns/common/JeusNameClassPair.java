package jeus.jndi.jns.common;

import javax.naming.NameClassPair;
import javax.naming.Reference;

/**
 * One entry of a list: name and class name of the bound object, and the reference of a
 * context entry (or of a bound Reference).
 */
public class JeusNameClassPair extends NameClassPair {

	private static final long serialVersionUID = 1931206451284726452L;

	private final Reference reference;

	public JeusNameClassPair(String name, String className, Reference reference) {
		super(name, className);
		this.reference = reference;
	}

	public Reference getReference() {
		return reference;
	}
}
