package jeus.util.console.group;

import jeus.util.console.Group;

/**
 * The servlet engine commands of jeusadmin.
 */
public class ServletEngineGroup extends Group {

	public ServletEngineGroup() {
		super("Servlet engine commands", "servletengine");
	}
}
