package jeus.descriptor.extresource;

import java.io.Serializable;

import jeus.util.JeusException;

/**
 * A resource outside the server (a transaction server or a JMS provider) that the server binds.
 */
public interface ExtResourceDescriptor extends Serializable {
	/**
	 * Checks the settings before the resource is bound.
	 */
	void validate() throws JeusException;
}
