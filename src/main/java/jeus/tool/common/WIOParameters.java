package jeus.tool.common;

import java.net.URL;
import java.util.HashMap;

import jeus.tool.common.xml.JNLPResourceDescriptorConverter;
import jeus.util.JeusBootstrapPropertyValues;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusPropertyValues;

/**
 * Settings shared by the configuration tools: the homes, the node name, the parser options and
 * the document types that the tools read, each with its DTD public ID, system ID and the local
 * copy of the DTD that validation uses.
 */
public class WIOParameters {
    public static String JEUS_HOME = JeusPropertyValues.JEUS_HOME;
    public static String CONFIG_DIR = JeusPropertyValues.JEUS_CONFIG_HOME;
    public static String HOST_NAME = JeusNetPropertyValues.LOCAL_HOSTNAME;

    public static boolean XML_VALIDATION = JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.tool.xml.validation", false);
    public static boolean LOCAL_DTD_VALIDATION = JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.tool.xml.localdtd", true);
    public static boolean IGNORE_ORDER_VALIDATE = JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.tool.xml.ignoreorder", false);

    public static String LANGUAGE = JeusBootstrapPropertyValues.getSystemProperty("jeus.tool.language");
    public static int FONT_SIZE = JeusBootstrapPropertyValues.getIntSystemProperty("jeus.tool.fontsize", 12);

    /**
     * Where the local copies of the DTDs lie on the class path.
     */
    private static final String DTD_RESOURCE_DIR = "/jeus/tool/resource/dtd/";

    private static final HashMap publicIDs = new HashMap();
    private static final HashMap systemIDs = new HashMap();

    static {
        // 4.x node configuration: JEUSMain, EJBMain, JMSMain, WEBMain and the file realm, which
        // is read as type 7 or 100
        putType(1, "-//Example Vendor, Inc.//DTD Main Config 4.0//EN", "jeus-main-config_4_0.dtd");
        putType(2, "-//Example Vendor, Inc.//DTD EJB Main Config 4.0//EN", "ejb-main-config_4_0.dtd");
        putType(3, "-//Example Vendor, Inc.//DTD JMS Main Config 4.0//EN", "jms-main-config_4_0.dtd");
        putType(4, "-//Example Vendor, Inc.//DTD WEB Main Config 4.0//EN", "web-main-config_4_0.dtd");
        putType(7, "-//Example Vendor, Inc.//DTD File Realm Config 4.0//EN", "file-realm-config_4_0.dtd");
        putType(100, "-//Example Vendor, Inc.//DTD File Realm Config 4.0//EN", "file-realm-config_4_0.dtd");
        putType(601, JNLPResourceDescriptorConverter.PUBLIC_ID, JNLPResourceDescriptorConverter.SYSTEM_ID);
        // 4.x module descriptors: jeus-ejb-dd, jeus-client-dd and jeus-web-dd
        putType(1000, "-//Example Vendor, Inc.//DTD EJB Deployment Descriptor 4.0//EN", "jeus-ejb-dd_4_0.dtd");
        putType(1001, "-//Example Vendor, Inc.//DTD Client Deployment Descriptor 4.0//EN", "jeus-client-dd_4_0.dtd");
        putType(1002, "-//Example Vendor, Inc.//DTD WEB Deployment Descriptor 4.0//EN", "jeus-web-dd_4_0.dtd");
    }

    private static void putType(int type, String publicID, String systemID) {
        publicIDs.put(Integer.valueOf(type), publicID);
        systemIDs.put(Integer.valueOf(type), systemID);
    }

    /**
     * The public ID of the type's DTD, or null for a type the tools do not know.
     */
    public static String getPublicID(int type) {
        return (String) publicIDs.get(Integer.valueOf(type));
    }

    /**
     * The system ID that a document of the type declares, or null for an unknown type.
     */
    public static String getSystemID(int type) {
        return (String) systemIDs.get(Integer.valueOf(type));
    }

    /**
     * The location of the local copy of the type's DTD, or null when there is none.
     */
    public static String getLocalSystemID(int type) {
        String systemID = getSystemID(type);
        if (systemID == null)
            return null;
        URL url = WIOParameters.class.getResource(DTD_RESOURCE_DIR + systemID);
        return url == null ? null : url.toExternalForm();
    }
}
