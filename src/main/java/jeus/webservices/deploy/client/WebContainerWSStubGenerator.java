/*
 * Supplies the web-application form of the stub generator: it keeps a context name and an optional
 * class loader, and its init() sets the rootDir and classDir that the base generate() uses to find
 * WSDL files and to place compiled classes.
 */
package jeus.webservices.deploy.client;

import java.io.File;
import java.util.List;

import jeus.servlet.loader.ContextLoader;

 /**
  * This class generates stub classes for Web Application.
  */

public class WebContainerWSStubGenerator extends WSStubGenerator {
	private ContextLoader contextLoader;
	
    private String contextName;
    
    public WebContainerWSStubGenerator(String ctxName, List pairs) {
        super(pairs);
        this.contextName = ctxName;
    }
    
    public WebContainerWSStubGenerator(String ctxName, List pairs, ContextLoader contextLoader) {
        super(pairs);
        this.contextName = ctxName;
        this.contextLoader = contextLoader;
    }    

    /**
     * Returns null when the two-argument constructor was used.
     */
    protected ContextLoader getContextLoader() {
    	return contextLoader;
    }
    
    protected void init() throws Exception {
		// For example, "/apps/a.war" gives rootDir "/apps" and an empty classDir, while "/apps/a"
		// gives classDir "/apps/a/WEB-INF/classes".
		if(sourcePath.endsWith(".war")) {
			rootDir = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator));
			classDir = "";
		} else {
			rootDir = sourcePath;
	    	classDir = rootDir + File.separator + "WEB-INF" + File.separator + "classes";
		}
    }
}
