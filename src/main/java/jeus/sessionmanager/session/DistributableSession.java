package jeus.sessionmanager.session;

import java.io.OutputStream;

/**
 * A session that the servers of a cluster pass to each other. It can arrive as bytes
 * (ByteArraySession) and be decoded only when used (activateSession).
 */
public interface DistributableSession extends Session {

	/**
	 * Restores the contents (without the times) from bytes written by writeContent.
	 */
	int readContent(byte[] inputBytes, int offset, int length) throws Exception;

	void writeContent(OutputStream outputStream) throws Exception;

	ByteArraySession getByteSession();

	void setByteSession(ByteArraySession byteSession);

	/**
	 * Decodes the bytes of the session, if it has any.
	 * 
	 * @return whether there were bytes to decode
	 */
	boolean activateSession() throws Exception;

	/**
	 * @return whether the contents have been read since the flag was cleared
	 */
	boolean getAccess();

	void setGetAccess(boolean getAccess);

	/**
	 * @return whether the session has been idle longer than passivationTo ms at currentTime
	 */
	boolean checkPassivation(long currentTime, long passivationTo);
}
