/*
 * Drives the conversion of an older node configuration into the current descriptor format.
 * convertAll first derives the node name from the local host name and records the EJB, WEB and JMS
 * engine directories. It then converts JEUSMain.xml together with every engine main file into one
 * combined descriptor. Next it converts the file realm into separate accounts and policies files,
 * and finally converts each engine's main file on its own. Converter classes are loaded by
 * reflection from a name table indexed by document type. Each conversion parses the old file into
 * an XMLTree, builds a JAXB object from it and marshals that object to the target path.
 */
package jeus.tool.converter.version.process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ModuleConversion;
import jeus.tool.converter.version.XMLVersionConverter;
import jeus.tool.converter.version.desctojaxb.FileRealmJaxbConverter;
import jeus.util.JeusException;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Converter;
import jeus.util.properties.JeusNetPropertyValues;

public class ProcessConversion extends ModuleConversion {
	private static String FS = System.getProperty("file.separator");
	private static String CONVERTER_PACKAGE_PREFIX = "jeus.tool.converter.version.desctojaxb.";
	
	/**
	 * Indexed directly by the XMLVersionConverter document-type constants, as in
	 * converter_name[docType], so the order of entries must follow the values of those constants.
	 */
	private static String [] converter_name = {
			"JeusMainJaxbConverter",
			"EJBMainJaxbConverter",
			"WEBMainJaxbConverter",
			"JMSMainJaxbConverter",
			"FileRealmConverter",
			"EJBDDJaxbConverter",
			"WEBDDJaxbConverter",
			"ClientDDJaxbConverter"
			};
	
	/**
	 * Short local host name, assigned by convertAll and read by ConversionUtil when it builds
	 * every old and new path. It stays null until convertAll runs.
	 */
	public static String NODE_NAME = null;
	
	/**
	 * Holds the combined JAXB object built by convertJeusMain.
	 */
	private static Object jeusMainJaxb = null;

	/**
	 * Engine directories recorded by convertAll. Each stays null when the old node config folder
	 * cannot be listed. Both processJeusMain and convertEngineDir read these fields.
	 */
	private File[] ejbEngineDirs;
    private File[] webEngineDirs;
    private File[] jmsEngineDirs;
    
    private static final Logger logger = JeusLogger.getLogger("jeus.converter");
    

	/**
	 * The order is required. Engine directories must be known before processJeusMain and
	 * convertEngineDir read them. Because those steps and convertFTF log failures instead of
	 * throwing, a failed JEUSMain conversion does not stop the realm or engine conversions.
	 */
	public void convertAll() throws JeusException {
        try {
            String localhost = JeusNetPropertyValues.LOCAL_FULL_HOSTNAME;
            // Keeps only the first label of the host name: "node1.example.com" becomes "node1". A
            // name with no dot, or one that starts with a dot, is kept whole.
            int index = localhost.indexOf('.');
            if(index > 0) {
                localhost = localhost.substring(0, index);
            }
            NODE_NAME = localhost;
        } catch (Exception e) {
            throw new JeusException("Getting local host name is failed", e);
        }
		
        ejbEngineDirs = ConversionUtil.getOldEngineDirs(XMLVersionConverter.EJB_MAIN);
        webEngineDirs = ConversionUtil.getOldEngineDirs(XMLVersionConverter.WEB_MAIN);
        jmsEngineDirs = ConversionUtil.getOldEngineDirs(XMLVersionConverter.JMS_MAIN);
        
        processJeusMain();
		convertFTF(0, XMLVersionConverter.REALM_MAIN, null, null);
		convertEngineDir(XMLVersionConverter.EJB_MAIN);
		convertEngineDir(XMLVersionConverter.WEB_MAIN);
		convertEngineDir(XMLVersionConverter.JMS_MAIN);
	}
	
	/**
	 * Collects the old main-descriptor paths for each engine type and converts them together with
	 * JEUSMain.xml. The result is printed, and failures are logged rather than rethrown.
	 */
	public void processJeusMain() {
		String[] ejbMainOldPaths = ConversionUtil.getOldEngineXMLPaths(XMLVersionConverter.EJB_MAIN, ejbEngineDirs);
        String[] webMainOldPaths = ConversionUtil.getOldEngineXMLPaths(XMLVersionConverter.WEB_MAIN, webEngineDirs);
        String[] jmsMainOldPaths = ConversionUtil.getOldEngineXMLPaths(XMLVersionConverter.JMS_MAIN, jmsEngineDirs);

        String jeusMain_OldPath = ConversionUtil.getOldPath(XMLVersionConverter.JEUS_CONFIG, null, null);
        String jeusMain_NewPath = ConversionUtil.getNewPath(XMLVersionConverter.JEUS_CONFIG, null, null);
        System.out.println(new StringBuffer().append("[NOTE] conversion started for : ").append(jeusMain_OldPath)
                                             .append(" to ").append(jeusMain_NewPath).toString());
		try {
            convertJeusMain(jeusMain_OldPath, jeusMain_NewPath, ejbMainOldPaths, webMainOldPaths, jmsMainOldPaths);
            System.out.println("Conversion Success\n");
		} catch (Exception e) {
			System.out.println("Conversion Fail");
            logger.log(Level.SEVERE, "detail : ", e);
		}
	}
	
	/**
	 * Merges JEUSMain and every engine main file into a single target descriptor. Slot 0 of the
	 * tree array holds JEUSMain, followed by the EJB, WEB and JMS trees in that order. For
	 * example, two EJB engines, one WEB engine and no JMS engine give an array of length 4: slot 0
	 * is JEUSMain, slots 1–2 are EJB and slot 3 is WEB.
	 */
	public void convertJeusMain(String jeusMainSourcePath, String jeusMainTargetPath, String[] ejbSourcePaths, String[] webSourcePaths, String[] jmsSourcePaths)  throws JeusException {
		Class converterClass = null;
		XMLConverter jeusMainConverter = null;
		XMLConverter ejbMainConverter = null;
		XMLConverter webMainConverter = null;
		XMLConverter jmsMainConverter = null;
		
		try{
			// Each of the four converters is created from the name table. Any failure to load or
			// instantiate one aborts the whole conversion before any file is read.
			converterClass = Class.forName(CONVERTER_PACKAGE_PREFIX + converter_name[XMLVersionConverter.JEUS_CONFIG]);
			jeusMainConverter = (XMLConverter)converterClass.newInstance();
			converterClass = Class.forName(CONVERTER_PACKAGE_PREFIX + converter_name[XMLVersionConverter.EJB_MAIN]);
			ejbMainConverter = (XMLConverter)converterClass.newInstance();
			converterClass = Class.forName(CONVERTER_PACKAGE_PREFIX + converter_name[XMLVersionConverter.WEB_MAIN]);
			webMainConverter = (XMLConverter)converterClass.newInstance();
			converterClass = Class.forName(CONVERTER_PACKAGE_PREFIX + converter_name[XMLVersionConverter.JMS_MAIN]);
			jmsMainConverter = (XMLConverter)converterClass.newInstance();
		} catch (Exception e) {
			throw new JeusException("Getting converter class is failed", e);
		}
		XMLTree[] xmlTrees = new XMLTree[1 + ejbSourcePaths.length + webSourcePaths.length + jmsSourcePaths.length];
		int count = 0;
	    try {
	        boolean validate = WIOParameters.XML_VALIDATION;
	        XMLUtil xmlUtil = new XMLUtil();
	        File jeusMainxmlFile = new File(jeusMainSourcePath);
	        InputStream in = new FileInputStream(jeusMainxmlFile);
	        try {
	            xmlTrees[count++] = xmlUtil.process(in, validate, jeusMainConverter.getPublicID(),
					        				jeusMainConverter.getSystemID(), jeusMainConverter.getType());
	        } finally {
	            in.close();
	        }

	        // Each call continues from the count returned by the previous call, which packs the
	        // engine trees contiguously after slot 0.
	        count = ConversionUtil.getEngineXMLTrees(ejbSourcePaths, ejbMainConverter, ejbEngineDirs, xmlTrees, count);
	        count = ConversionUtil.getEngineXMLTrees(webSourcePaths, webMainConverter, webEngineDirs, xmlTrees, count);
	        count = ConversionUtil.getEngineXMLTrees(jmsSourcePaths, jmsMainConverter, jmsEngineDirs, xmlTrees, count);

	    } catch (Exception e) {
	    	throw new JeusException("Getting xmlTree is failed", e);
	    }
	    // JEUSMain is required, while the engine trees may be absent, so only slot 0 is checked.
	    if(xmlTrees[0] == null)
		    throw new JeusException("Source Path doesn't contain old version xml");
	    try {
	    	File targetFile = new File(jeusMainTargetPath);
	    	// The converter receives the whole array, including the engine trees, and produces one
	    	// object for the target file.
	    	jeusMainJaxb = jeusMainConverter.constructJAXBObject(xmlTrees);
            marshalDescriptor(jeusMainJaxb, ConversionUtil.PACKAGE_PREFIX, targetFile);
            return ;
	    } catch (Exception e) {
	    	throw new JeusException("Mashaling Jaxb Object is failed", e);
	    }

	}
	
	/**
	 * Prints the old and new paths for one document, then delegates the conversion to doConvertDD.
	 * Exceptions are logged and not rethrown, so callers that loop over several engines keep
	 * going.
	 */
	public void convertFTF(int versionType, int docType, String engineName, String fileName) {
        String old_path = ConversionUtil.getOldPath  (docType, engineName, fileName);
        String new_path = ConversionUtil.getNewPath (docType, engineName, fileName);
        System.out.println(new StringBuffer().append("[NOTE] conversion started for : ").append(old_path)
                                             .append(" to ").append(new_path).toString());
        try {
            doConvertDD (docType, old_path, new_path);
            System.out.println("Conversion Success \n");
        } catch(Exception e) {
            System.out.println("Conversion Fail");
            logger.log(Level.SEVERE, "detail : ", e);
        }
	}

	/**
	 * Converts the main file of every recorded directory of the given engine type, using each
	 * directory's name as the engine name. A null directory list means there is nothing to
	 * convert.
	 */
	private void convertEngineDir(int engineType) {
		File[] engineDirs = null;
		if(engineType == XMLVersionConverter.EJB_MAIN)
			engineDirs = ejbEngineDirs;
		else if(engineType == XMLVersionConverter.WEB_MAIN)
			engineDirs = webEngineDirs;
		if(engineType == XMLVersionConverter.JMS_MAIN)
			engineDirs = jmsEngineDirs;
		if(engineDirs == null)
			return;
		for(int k = 0; k < engineDirs.length; k++) {
			convertFTF(0, engineType, engineDirs[k].getName(), null);
		}
	}

	/**
	 * Converts one descriptor from sourcePath to targetPath. When targetPath is null, it is taken
	 * from the second element returned by FileUtils.separateDirAndFile. Realm files branch off
	 * before the converter lookup, because they produce two output files. Every other type is
	 * parsed, built and marshalled, with each stage wrapped in its own message code.
	 */
	public void doConvertDD(int docType, String sourcePath, String targetPath) throws Exception {
        if (targetPath == null) {
            String[] temp = FileUtils.separateDirAndFile(sourcePath);
            targetPath = FileUtils.getAbsolutePath(temp[1]);
        }

        if(docType == XMLVersionConverter.REALM_MAIN) {
            convertSecurity(sourcePath , targetPath);
            return;
        }

		Class converterClass = null;
		XMLConverter sourceConverter = null;
		try {
		    // A docType that lies outside the name table fails here as well, and the failure is
		    // reported through the _6105 code.
		    converterClass = Class.forName(CONVERTER_PACKAGE_PREFIX + converter_name[docType]);
		    sourceConverter = (XMLConverter)converterClass.newInstance();
		} catch (Exception e) {
	    	throw new JeusException(JeusMessage_Converter._6105, converter_name[docType], e);
		}
	    XMLTree xmlTree = null;
	    try {
			File xmlFile = new File(sourcePath);
			InputStream in = new FileInputStream(xmlFile);
			XMLUtil xmlUtil = new XMLUtil();
			boolean validate = WIOParameters.XML_VALIDATION;
			try {
			    xmlTree = xmlUtil.process(in, validate, sourceConverter.getPublicID(),
			    sourceConverter.getSystemID(), sourceConverter.getType());
			} finally {
			    in.close();
			}
	    } catch (Exception e) {
	    	throw new JeusException(JeusMessage_Converter._6106, sourcePath, e);
	    }
	    if(xmlTree == null) {
	    	throw new Exception("Source Path doesn't contain old version xml");
	    }
	    try {
	    	File targetFile = new File(targetPath);
	    	Object jaxbObject = sourceConverter.constructJAXBObject(xmlTree);
	    	marshalDescriptor(jaxbObject, ConversionUtil.PACKAGE_PREFIX, targetFile);
	    	return ;
	    } catch (Exception e) {
	    	throw new JeusException(JeusMessage_Converter._6107, targetPath, e);
	    }
	}

    /**
     * Converts a file realm into two files: accounts go to targetPath, and policies go to
     * policies.xml in the same folder. The converter must return a Vector with accounts at index 0
     * and policies at index 1. A different shape fails the cast or the get call and is reported as
     * _6107.
     */
    public static void convertSecurity(String sourcePath, String targetPath) throws JeusException {
        FileRealmJaxbConverter converter = new FileRealmJaxbConverter();

        InputStream in = null;
        try {
            in = new FileInputStream(sourcePath);
        }catch(FileNotFoundException e){
            throw new JeusException(new StringBuffer().append("Fail to find ").append(sourcePath).toString(), e);
        }
        XMLTree xmlTree = null;
        XMLUtil xmlUtil = new XMLUtil();
        boolean validate = WIOParameters.XML_VALIDATION;
        Object valueConfig=null;
        try {
            xmlTree = xmlUtil.process(in, validate, 100);
        } catch (Exception e) {
            throw new JeusException(JeusMessage_Converter._6106, sourcePath);
        } finally {
            // A failure to close the stream is ignored, so it cannot hide the parse result or the
            // parse error.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        try {
            valueConfig = converter.constructJAXBObject(xmlTree);
        } catch (Exception e) {
            throw new JeusException(new StringBuffer().append("Fail to convert ").append(sourcePath).toString(),e);
        }
        if(valueConfig == null) {
            throw new JeusException(new StringBuffer().append("XML File read error for ").append(sourcePath).toString());
        }
        try {
            Vector valueObject = (Vector) valueConfig;
            Object accountObject = valueObject.get(0);
            Object policyObject = valueObject.get(1);

            File accountFile = new File(targetPath);
            String absolutePath = accountFile.getAbsolutePath();
            // The folder is taken from everything before the last separator of the absolute path.
            // For example, .../security/SYSTEM_DOMAIN/accounts.xml gives
            // .../security/SYSTEM_DOMAIN/policies.xml.
            String policyPath = new StringBuffer().
                                append(absolutePath.substring(0,absolutePath.lastIndexOf(FS))).
                                append(FS).append("policies.xml").toString();
            File policyFile = new File(policyPath);
            marshalDescriptor(accountObject, ConversionUtil.PACKAGE_PREFIX, accountFile);
            marshalDescriptor(policyObject, ConversionUtil.PACKAGE_PREFIX, policyFile);
            return ;
        } catch (Exception e) {
            throw new JeusException(JeusMessage_Converter._6107, targetPath, e);
        }
    }


	// jeus-ejb-dd.xml, jeus-web-dd.xml
    public void convertJeusDD(int moduleType, File workingSpace, String jarFileName) throws Exception {
        // Module type 1 selects META-INF and the jeus-ejb-dd prefix, type 2 selects WEB-INF and
        // the jeus-web-dd prefix, and any other value does nothing.
        String JEUS_DD = null;
        File META_INF = null;
        int ddType = -1;

        if (moduleType == 1) {
            META_INF = new File(new StringBuffer().append(workingSpace.getAbsolutePath()).append(FS).
                                               append("META-INF").toString());
            JEUS_DD = "jeus-ejb-dd";
            ddType = XMLVersionConverter.JEUS_EJB_DD;
        } else if (moduleType == 2) {
            META_INF = new File(new StringBuffer().append(workingSpace.getAbsolutePath()).append(FS).
                                               append("WEB-INF").toString());
            JEUS_DD = "jeus-web-dd";
            ddType = XMLVersionConverter.JEUS_WEB_DD;
        } else
            return;

        // listFiles returns null when the folder is missing. In that case the method prints a note
        // and returns, without throwing.
        File[] fileList = META_INF.listFiles();
        if (fileList == null) {
            System.out.println(new StringBuffer().append(META_INF).append(" does not have any files").toString());
            return;
        }

        for (int i = 0; i < fileList.length; i++) {
            File file = fileList[i];
            // Each matching file is converted in place, with the source and target the same path.
            // An exception stops the loop, so later files are left unconverted.
            if (file.getName().endsWith(".xml") && file.getName().startsWith(JEUS_DD)) {
                 doConvertDD (ddType, file.getAbsolutePath(), file.getAbsolutePath());
            }
        }
        return;
    }

}
