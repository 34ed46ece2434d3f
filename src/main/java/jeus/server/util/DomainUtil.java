/*
 * A path counts as a domain directory whenever it exists, even when it is a regular file.
 */
package jeus.server.util;

import java.io.File;

public class DomainUtil {
	
	public static boolean isDomainDir(File dir) {
    	return dir.exists();
    }

}
