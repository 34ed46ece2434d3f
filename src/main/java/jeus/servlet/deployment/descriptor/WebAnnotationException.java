package jeus.servlet.deployment.descriptor;

/**
 * Thrown when the servlet annotations of a web module clash with each other or with its
 * descriptors, for example two annotated servlets of the same name.
 */
public class WebAnnotationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WebAnnotationException(String message) {
		super(message);
	}
}
