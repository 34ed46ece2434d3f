/*
 * Contract for JNDI-referenceable objects that build a WebtConnectionGroup on demand.
 */
package jeus.external.tmax;

import javax.naming.Referenceable;

import tmax.webt.WebtConnectionGroup;

public interface WebtConnectionGroupFactory extends Referenceable {
	public WebtConnectionGroup setupConnectionGroup() throws Exception;
}
