package jeus.util.server.constants;

/**
 * The applications the server deploys itself; the id is also the name of the module file in the
 * system applications directory (with the module's extension).
 */
public enum SystemAppID {
	MEJB("mejb"), WEBADMIN("webadmin"), JSONCOMMAND("jsoncommand");

	public final String id;

	SystemAppID(String id) {
		this.id = id;
	}
}
