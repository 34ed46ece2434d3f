package jeus.util.console.group;

import jeus.util.console.Group;

/**
 * The transaction manager commands of jeusadmin.
 */
public class TMGroup extends Group {

	public TMGroup() {
		super("Transaction manager commands", "tm");
	}
}
