package jeus.tool.converter.weblogic.descriptor;

import java.io.File;
import java.util.Enumeration;

import jeus.tool.common.xml.XMLTree;

/**
 * An Application of config.xml: an enterprise archive, or a single EJB or web module given as an
 * archive or a directory. The module is found from the Path attribute and, for a single module,
 * the URI of its EJBComponent or WebAppComponent; a relative path is taken from the current
 * directory.
 */
public class WLApplication {
    public static final int NOTSUPPORTED = -1;
    public static final int EAR_TYPE = 0;
    public static final int EJB_TYPE = 1;
    public static final int WEB_TYPE = 2;
    public static final int EJB_TYPE_DIR = 3;
    public static final int WEB_TYPE_DIR = 4;

    public static final String EJB_COMPONENT = "EJBComponent";
    public static final String WEB_COMPONENT = "WebAppComponent";

    private String name;
    private String path;
    private int type = NOTSUPPORTED;

    public WLApplication(XMLTree appTree) {
        name = appTree.getAttribute("Name");
        path = appTree.getAttribute("Path");

        if (path != null && (path.toLowerCase().endsWith(".ear")
                || new File(path, "META-INF" + File.separator + "application.xml").isFile())) {
            type = EAR_TYPE;
            return;
        }

        for (Enumeration e = appTree.elements(); e.hasMoreElements();) {
            XMLTree component = (XMLTree) e.nextElement();
            boolean ejb = EJB_COMPONENT.equals(component.getName());
            if (!ejb && !WEB_COMPONENT.equals(component.getName()))
                continue;
            String uri = component.getAttribute("URI");
            if (uri != null)
                path = path == null || new File(uri).isAbsolute() ? uri : path + File.separator + uri;
            if (path == null)
                return;
            String lower = path.toLowerCase();
            if (ejb)
                type = lower.endsWith(".jar") ? EJB_TYPE : new File(path).isDirectory() ? EJB_TYPE_DIR : NOTSUPPORTED;
            else
                type = lower.endsWith(".war") ? WEB_TYPE : new File(path).isDirectory() ? WEB_TYPE_DIR : NOTSUPPORTED;
            return;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The path of the archive or directory of the application or module.
     */
    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
