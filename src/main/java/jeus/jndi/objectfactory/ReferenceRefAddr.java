package jeus.jndi.objectfactory;

import javax.naming.RefAddr;
import javax.naming.Reference;

/**
 * An address of a Reference whose content is another Reference.
 */
public class ReferenceRefAddr extends RefAddr {

	private static final long serialVersionUID = -6038437612815722069L;

	private final Reference content;

	public ReferenceRefAddr(String addrType, Reference content) {
		super(addrType);
		this.content = content;
	}

	@Override
	public Object getContent() {
		return content;
	}
}
