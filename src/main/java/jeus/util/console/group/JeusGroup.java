package jeus.util.console.group;

import jeus.util.console.Group;

/**
 * The node, container, engine and application commands of jeusadmin.
 */
public class JeusGroup extends Group {

	public JeusGroup(String name, String comment) {
		super(name, comment);
	}
}
