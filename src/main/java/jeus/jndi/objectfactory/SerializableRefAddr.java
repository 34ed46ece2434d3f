package jeus.jndi.objectfactory;

import java.io.Serializable;

import javax.naming.RefAddr;

/**
 * An address of a Reference whose content is any serializable object.
 */
public class SerializableRefAddr extends RefAddr {

	private static final long serialVersionUID = 3312869460385418843L;

	private final Serializable content;

	public SerializableRefAddr(String addrType, Serializable content) {
		super(addrType);
		this.content = content;
	}

	@Override
	public Object getContent() {
		return content;
	}
}
