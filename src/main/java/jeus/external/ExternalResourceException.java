package jeus.external;


/**
 * Failure of an external resource (WebT or Tmax connections, a bootstrapped resource), or of a
 * console command on one. A numeric code stands for a console usage error.
 */
public class ExternalResourceException extends RuntimeException {
	private static final long serialVersionUID = 7624962331286547150L;

	private final int code;

	public ExternalResourceException(int code) {
		super("external resource error " + code);
		this.code = code;
	}

	public ExternalResourceException(String message) {
		super(message);
		this.code = 0;
	}

	public ExternalResourceException(String message, Throwable cause) {
		super(message, cause);
		this.code = 0;
	}

	public int getCode() {
		return code;
	}
}
