package jeus.util.console.group;

import jeus.util.console.Group;

/**
 * The security commands of jeusadmin.
 */
public class SecurityGroup extends Group {

	public SecurityGroup() {
		super("Security commands", "security");
	}
}
