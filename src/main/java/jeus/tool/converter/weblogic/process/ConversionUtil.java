package jeus.tool.converter.weblogic.process;

import java.io.File;

import jeus.server.NodeControllerStub;
import jeus.tool.converter.weblogic.descriptor.WLDomainConfigDescriptor;
import jeus.tool.converter.weblogic.xmltowldesc.WLDomainConfigConverter;
import jeus.util.JeusException;

/**
 * This class includes some utility method for ProcessConversion
 */


public class ConversionUtil {

    private static String FS = System.getProperty("file.separator");
    /**
     * method to check jeusmanager is alive or not
     * @param nodeName is nodeName for check
     * @throws Exception
     */
    public static void checkAliveNode(String nodeName) throws Exception {

        // Connecting and then disconnecting only checks that the node is reachable. Any failure is
        // wrapped, so callers always get a JeusException naming the node.
        try {
            NodeControllerStub test = new NodeControllerStub();
            test.connectTo(nodeName);
            test.disconnect();
        } catch (Exception e) {
            throw new JeusException("NODE : " + nodeName + " is not alive, jeusmanager should be on", e);
        }
    }

    /**
     * method to get configuration information from config.xml
     * @throws Exception
     */
    public static void getWLConfigInfo() throws Exception {

        String msg ="";

        // config.xml is parsed at most once per run. Later calls return here and reuse
        // ProcessConversion.wlDomainInfo.
        if(ProcessConversion.is_domain_info)
            return;

        String domainPath = ProcessConversion.DOMAIN_DIR + FS + "config.xml";
        File domainFile = new File(domainPath);

        if(!domainFile.exists()){
            throw new JeusException("config.xml not exists");
        }

        ProcessConversion.wlDomainInfo = (WLDomainConfigDescriptor)WLDomainConfigConverter.readConfigValue(domainPath);
        // The flag is set only after readConfigValue returns without throwing, so a failed read
        // leaves it false and a later call reads the file again.
        ProcessConversion.is_domain_info = true;
    }

    /**
     * method to create engine's dir in jeus_home/config
     * @param domainName is weblogic domain name
     * @param enginType is engine's type (EJB, JMS, Servlet)
     * @return directory path for engine
     * @throws Exception
     */
    public static String createEnginDir(String domainName, String enginType)throws Exception{

        // For example, node "host1", type "_ejb_" and domain "mydomain" give "host1_ejb_mydomain"
        // under JEUS_HOME/config/host1.
        String engineName = ProcessConversion.NODE_NAME + enginType + domainName;
        String ENGINE_DIR = ProcessConversion.JEUS_HOME + FS +  "config"
                        + FS + ProcessConversion.NODE_NAME + FS + engineName;
        File engineDirFile = new File(ENGINE_DIR);

        // mkdir creates only the last directory level, so the node directory under config must
        // already exist.
        try {
            if (!engineDirFile.mkdir() && !engineDirFile.isDirectory()) {
                throw new JeusException("creation of directory for Engine failed : " + ENGINE_DIR);
            }
        } catch (SecurityException e) {
                throw new JeusException("creation of directory for Engine failed : " + ENGINE_DIR, e);
        }
        return ENGINE_DIR;
    }
}
