package jeus.util.console.group;

import jeus.util.console.Group;

/**
 * The EJB engine commands of jeusadmin.
 */
public class EJBEngineGroup extends Group {

	public EJBEngineGroup() {
		super("EJB engine commands", "ejbengine");
	}
}
