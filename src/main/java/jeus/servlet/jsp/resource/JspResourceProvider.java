/*
 * Supplies JSP resources as streams by path, and registers listeners that are told when a JSP file
 * changes.
 */
package jeus.servlet.jsp.resource;

import java.io.IOException;
import java.io.InputStream;

public interface JspResourceProvider {
    /**
     * Find a resource.
     */
    public InputStream getResource(String path) throws IOException;

    public void addJspResourceListener(JspResourceListener listener);

    public void removeJspResourceListener(JspResourceListener listener);
}
