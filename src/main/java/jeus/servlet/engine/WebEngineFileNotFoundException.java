package jeus.servlet.engine;

import java.io.FileNotFoundException;

/**
 * Carries a flag choosing a 500 response over the not-found case. The one-argument constructor
 * sets it to false.
 */
public class WebEngineFileNotFoundException extends FileNotFoundException {
	private final boolean is500Error;

    /**
     * @param url - The requested path
     */
    public WebEngineFileNotFoundException(String url) {
		this(url, false);
	}

    /**
     * @param url - The requested path
     * @param is500Error - True if we should give the server error code (500)
     */
    public WebEngineFileNotFoundException(String url, boolean is500Error) {
		super(url);
		this.is500Error = is500Error;
		
	}

	public boolean is500Error() {
		return is500Error;
	}
}
