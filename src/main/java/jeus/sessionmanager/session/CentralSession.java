package jeus.sessionmanager.session;

/**
 * A session kept on a central session server.
 */
public interface CentralSession extends Session {

	/**
	 * @return whether the session was made here and not yet stored on the server
	 */
	boolean isUniqueCreation();

	void setUniqueCreation(boolean uniqueCreation);

	/**
	 * @return whether writing the session compares its bytes with the stored ones to tell a
	 *         change
	 */
	boolean isCheckModified();

	void setCheckModified(boolean checkModified);
}
