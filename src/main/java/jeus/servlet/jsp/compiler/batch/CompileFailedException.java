package jeus.servlet.jsp.compiler.batch;

/**
 * Thrown by the batch JSP compilers when a page fails to compile and they are not to exit the
 * process on a failure.
 */
public class CompileFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public CompileFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
