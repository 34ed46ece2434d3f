package jeus.util.console.group;

import jeus.util.console.Group;

/**
 * The JDBC connection pool commands of jeusadmin.
 */
public class JDBCGroup extends Group {

	public JDBCGroup() {
		super("JDBC connection pool commands", "jdbc");
	}
}
