/*
 * Drives the WebLogic-to-JEUS conversion in two ways: turning a domain's config.xml into JEUS
 * engine directories and main descriptors, and turning a module's WebLogic deployment descriptor
 * into a JEUS one. Domain conversion works through static fields shared with ConversionUtil.
 * DOMAIN_DIR must be set before ConversionUtil.getWLConfigInfo reads config.xml into wlDomainInfo.
 * is_domain_info makes that read happen once per JVM, so later calls reuse the first domain's
 * data. Module conversion picks the EJB or web converter by a numeric module type: 1 for EJB jars
 * and 2 for web archives.
 */
package jeus.tool.converter.weblogic.process;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.converter.common.ModuleConversion;
import jeus.tool.converter.weblogic.descriptor.WLDomainConfigDescriptor;
import jeus.tool.converter.weblogic.desctojaxb.EJBDDJaxbConverter;
import jeus.tool.converter.weblogic.desctojaxb.JMSMainJaxbConverter;
import jeus.tool.converter.weblogic.desctojaxb.JeusMainJaxbConverter;
import jeus.tool.converter.weblogic.desctojaxb.WEBDDJaxbConverter;
import jeus.tool.converter.weblogic.desctojaxb.WEBMainJaxbConverter;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusException;
import jeus.util.file.FileUtils;
import jeus.xml.binding.jeusDD.EjbEngine;
import jeus.xml.binding.jeusDD.JmsServer;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.WebContainer;

/**
 * This class processes conversion of weblogic to jeus.
 */

public class ProcessConversion extends ModuleConversion {

    /** Jeus home location */
    public static String JEUS_HOME = JeusBootstrapProperties.JEUS_HOME;
    /** WLDomainConfigDescriptor instance for converted file */
    public static WLDomainConfigDescriptor wlDomainInfo = null;
    /** flag to know domain info has been read */
    public static boolean is_domain_info = false;
    /** file separator */
    private static String FS = System.getProperty("file.separator");

    /** jeus node name */
    public static String NODE_NAME = WIOParameters.HOST_NAME;
    /** Domain's directory  */
    public static String DOMAIN_DIR = "";

    /**
     * method do JMS, JDBC and Server configuration converting
    */
    public void convertDomainToJeus(String domainDIR) throws Exception{

        /* check domain dir, jeus_home and NODE first */

        if(domainDIR == null)
            throw new JeusException("Domain Directory must be set");
        if(JEUS_HOME == null)
            throw new JeusException("JEUS HOME must be set");

        // Must be assigned before getWLConfigInfo, which builds the config.xml path from
        // DOMAIN_DIR.
        DOMAIN_DIR = domainDIR;

        // Throws a JeusException when no connection to the node can be opened, so nothing is
        // written unless the node is up.
        ConversionUtil.checkAliveNode(NODE_NAME);
        // Fills wlDomainInfo, which the domain name lookup and the engine descriptors below depend
        // on; a missing config.xml stops the conversion here.
        ConversionUtil.getWLConfigInfo();

        JeusMainJaxbConverter jeusMainCon = new JeusMainJaxbConverter();
        jeusMainCon.constructJaxbObject();

        String domainName = wlDomainInfo.getDomainName();
        createEngineDirectory(domainName);

        System.out.println("(step8)Engine Directory creation succesful");
        System.out.println("FINISH!!");
    }

    /**
     * method to create engine's config folder
    */
    private void createEngineDirectory(String domainName)throws Exception{

        // Each engine directory is JEUS_HOME/config/NODE_NAME/ followed by NODE_NAME + type +
        // domainName, e.g. node host1 and domain mydomain give host1_ejb_mydomain. createEnginDir
        // uses mkdir, so the node directory must already exist, while an existing engine directory
        // is accepted.
        String EJB_ENGINE_DIR = ConversionUtil.createEnginDir(domainName, "_ejb_");
        String WEB_ENGINE_DIR = ConversionUtil.createEnginDir(domainName, "_servlet_");
        String JMS_ENGINE_DIR = ConversionUtil.createEnginDir(domainName, "_jms_");

        /** EJBMain Marshalling */
        String EJB_MAIN_PATH = EJB_ENGINE_DIR + FS + "EJBMain.xml";
        // EJBMain.xml is always written, from an EjbEngine created without any domain data.
        ObjectFactory ejbMainFactory = new ObjectFactory();
        EjbEngine ejbEngine = ejbMainFactory.createEjbEngine();
        File ejbMainFile = new File(EJB_MAIN_PATH);
        marshalDescriptor(ejbEngine, "jeus.xml.binding.jeusDD", ejbMainFile);

        /** JMSMain Marshalling */
        String JMS_MAIN_PATH = JMS_ENGINE_DIR + FS + "JMSMain.xml";
        JmsServer server = JMSMainJaxbConverter.constructJaxbObject(wlDomainInfo);
        // JMSMain.xml and WEBMain.xml are written only when their converter returns an object for
        // this domain.
        if(server != null){
            File jsmMainFile = new File(JMS_MAIN_PATH);
            marshalDescriptor(server, "jeus.xml.binding.jeusDD", jsmMainFile);
        }

        /** WEBMain Marshalling */
        String WEB_MAIN_PATH = WEB_ENGINE_DIR + FS + "WEBMain.xml";
        WebContainer webContainer = WEBMainJaxbConverter.constructJaxbObject(domainName, wlDomainInfo);
        if(webContainer != null){
            File webMainFile = new File(WEB_MAIN_PATH);
            marshalDescriptor(webContainer, "jeus.xml.binding.jeusDD", webMainFile);
        }

    }

     /**
     * Converts the weblogic dd files found in the module's META-INF or WEB-INF directory to jeus dd
     */
    public void convertJeusDD(int moduleType, File workingSpace, String jarFileName) throws JAXBException, IOException{
        File META_INF = null;
        String WEBLOGIC_DD = null;
        String ModuleExtension = null;
       
        // Type 1 looks in META-INF for weblogic-ejb-jar.xml; type 2 looks in WEB-INF for
        // weblogic.xml.
        if(moduleType == 1) {
			META_INF = new File(workingSpace.getAbsolutePath() + FS + "META-INF");
			WEBLOGIC_DD = "weblogic-ejb-jar.xml";
            ModuleExtension = ".jar";
        } else if(moduleType == 2) {
			META_INF = new File(workingSpace.getAbsolutePath() + FS + "WEB-INF");
			WEBLOGIC_DD = "weblogic.xml";
            ModuleExtension = ".war";
        }
		
		File[] fileList = META_INF.listFiles();
		// listFiles returns null when the directory is missing or unreadable, and the module is
		// then skipped with a message.
		if(fileList == null) {
			System.out.println(META_INF + " does not have any files");
			return;
		}
		
		for(int i = 0; i < fileList.length; i++) {
			File file = fileList[i];
			// This is an exact name match, so only the file named exactly as the WebLogic
			// descriptor is converted.
			if(!(file.getName().equals(WEBLOGIC_DD))) {
				continue;
			}
			
			String moduleName = null;
            // Cuts at the last occurrence of the extension: shop.jar gives shop, a.jar.jar gives
            // a.jar, and a name without the extension is used unchanged.
            int index = jarFileName.lastIndexOf(ModuleExtension);
            //without extension
            if(index != -1) {
                moduleName = jarFileName.substring(0, index);
			} else {
				moduleName = jarFileName;
			}

            // The converted descriptor goes into the same directory as the WebLogic one, so the
            // module tree is converted in place.
            String ddTargetDir = FileUtils.separateDirAndFile(file.getAbsolutePath())[0];
			doConvertJeusDD(moduleType, file.getAbsolutePath(), ddTargetDir, moduleName, false);
		}
	}

    public String doConvertJeusDD(int moduleType, String sourcePath, String targetDir, String moduleName, boolean ddOnly) throws JAXBException, IOException{
		// A null target directory falls back to the current working directory.
		if(targetDir == null) {
			targetDir = new File(".").getAbsolutePath();
		}
		
		// Returns whatever the chosen converter returns; module types other than 1 and 2 convert
		// nothing and return null.
		if(moduleType == 1) {
			EJBDDJaxbConverter con = new EJBDDJaxbConverter();
			return con.constructJaxbObject(sourcePath, targetDir, moduleName, ddOnly);
		} else if(moduleType == 2) {
			WEBDDJaxbConverter con = new WEBDDJaxbConverter();
			return con.constructJaxbObject(sourcePath, targetDir, moduleName, ddOnly);
		}
		return null;
    }
    
    public void convertModuleDir(int type, String sourcePath, String moduleName, String targetPath) throws IOException, JAXBException {
    	
    	// Conversion runs in the source tree before the copy, so the copied directory already
    	// carries the JEUS descriptors; moduleName serves as the archive name from which the
    	// extension is stripped.
    	convertJeusDD(type, new File(sourcePath), moduleName);
		copyDirectory(sourcePath, targetPath);
    	
    }
}
