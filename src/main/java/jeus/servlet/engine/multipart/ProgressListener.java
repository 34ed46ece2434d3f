package jeus.servlet.engine.multipart;

/**
 * Told how far the parsing of a multipart request body has come. An application sets one as the
 * request attribute "jeus.servlet.engine.multipart.ProgressListener" before it reads the parts.
 */
public interface ProgressListener {
	/**
	 * @param bytesRead the bytes of the body read so far
	 * @param contentLength the length of the body, or -1 when unknown
	 * @param partNumber the number of the part being read, from 1
	 */
	void update(long bytesRead, long contentLength, int partNumber);
}
