package jeus.webservices.ext.wsdlj2ee.util;

/**
 * Where a module's WSDL lies under its wsdl directory (WEB-INF/wsdl or META-INF/wsdl); the
 * published copy keeps the same place under the publish directory.
 */
public class WsdlResolver {

    /**
     * The directory of the WSDL file below the wsdl directory: "" for "WEB-INF/wsdl/Foo.wsdl",
     * "sub" for "WEB-INF/wsdl/sub/Foo.wsdl".
     */
    public static String getMainWsdlRelativeDirectory(String wsdlFile) {
        String path = wsdlFile.replace('\\', '/');
        int start = path.indexOf("wsdl/") + "wsdl/".length();
        int end = path.lastIndexOf('/');
        if (start < "wsdl/".length() || end < start) {
            return "";
        }
        return path.substring(start, end);
    }

    /**
     * The path of the WSDL file below the wsdl directory: "Foo.wsdl" for "WEB-INF/wsdl/Foo.wsdl",
     * "sub/Foo.wsdl" for "WEB-INF/wsdl/sub/Foo.wsdl".
     */
    public static String getPathBelowWsdlDirectory(String wsdlFile) {
        return wsdlFile.substring(wsdlFile.indexOf("wsdl/") + "wsdl/".length());
    }
}
