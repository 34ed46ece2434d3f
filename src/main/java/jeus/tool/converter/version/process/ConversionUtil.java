/*
 * Builds the file paths used to move an older node configuration into the current layout, and
 * loads the old engine descriptors as XML trees. Old paths sit under
 * XMLVersionConverter.JEUS4_HOME/config/<node> and new ones under WIOParameters.CONFIG_DIR/<node>.
 * Both read ProcessConversion.NODE_NAME, so that field must be set before any method here is
 * called. Engine directories found by getOldEngineDirs become descriptor paths through
 * getOldEngineXMLPaths. getEngineXMLTrees then parses those paths into a shared tree array and
 * tags each tree with its directory's name.
 */
package jeus.tool.converter.version.process;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.JeusFileNameFilter;
import jeus.tool.converter.version.XMLVersionConverter;

public class ConversionUtil {
	private static String FS = System.getProperty("file.separator");
	private static String CONFIG_DIR = WIOParameters.CONFIG_DIR;
	
	/**
	 * Package prefix that ProcessConversion passes to marshalDescriptor for every descriptor it
	 * writes.
	 */
	static String PACKAGE_PREFIX = "jeus.xml.binding.jeusDD";
	
	/**
	 * Returns the directories under the old node config folder that JeusFileNameFilter accepts for
	 * this engine type. The result is null when listFiles returns null, for example when that
	 * folder does not exist. The result is an empty array when no directory matches.
	 */
	public static File[] getOldEngineDirs(int engineType) {
		File[] engineDirs = null;
		File nodeConfigDir = new File(new StringBuffer().append(XMLVersionConverter.JEUS4_HOME)
                .append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS).toString());
		int index = 0;
		File[] engineDirList = nodeConfigDir.listFiles(new JeusFileNameFilter(engineType, ProcessConversion.NODE_NAME));
		// The scratch array is sized for every listed entry because it is not yet known how many
		// of them are directories.
		File[] temp = engineDirList == null ? null : new File[engineDirList.length];
		if(engineDirList != null) {
			for(int k = 0; k < engineDirList.length; k++) {
				File engineDir = engineDirList[k];
				if(engineDir.isDirectory()) {
					temp[index++] = engineDir;
				}
			}
			// Trims to the exact count, so that callers can rely on length. For example, three
			// listed entries with one plain file among them give a result of length 2.
			engineDirs = new File[index];
		    for(int i = 0; i < index; i++){
		    	engineDirs[i] = temp[i];
		    }
		}
		return engineDirs;
	}
	/**
	 * Maps each engine directory to its old main-descriptor path, keeping the same order, which
	 * getEngineXMLTrees relies on to pair paths with directories. A null input gives an empty
	 * array.
	 */
	public static String [] getOldEngineXMLPaths(int engineType, File[] engineDirs) {
		String[] engineDirPath = new String[engineDirs == null ? 0 : engineDirs.length];
		if(engineDirs != null) {
			for(int k = 0; k < engineDirs.length; k++) {
				engineDirPath[k] = getOldPath(engineType, engineDirs[k].getName(), null);
			}
		}
		return engineDirPath;
	}

	/**
	 * Picks the old-layout path by document type. Only the engine types and the DD types use
	 * engineName, and only the DD types use fileName. JEUS_CLIENT_DD and any unknown type fall
	 * through to the "not_defined" marker.
	 */
	public static String getOldPath(int docType, String engineName, String fileName) {
		if(docType == XMLVersionConverter.JEUS_CONFIG)
			return new StringBuffer().
				append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
					.append("JEUSMain.xml").toString();
		else if(docType == XMLVersionConverter.EJB_MAIN){
			// For example, the engine name "engine1" gives
			// <JEUS4_HOME>/config/<node>/engine1/EJBMain.xml.
			return new StringBuffer().
				append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
					.append(engineName).append(FS).append("EJBMain.xml").toString();
		}
		else if(docType == XMLVersionConverter.WEB_MAIN){
			return new StringBuffer().
            	append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
            	.append(engineName).append(FS).append("WEBMain.xml").toString();
		}
		else if(docType == XMLVersionConverter.JMS_MAIN){
			return new StringBuffer().
			    append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
			    .append(engineName).append(FS).append("JMSMain.xml").toString();
		}
		else if(docType == XMLVersionConverter.REALM_MAIN)
            return new StringBuffer().
				append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
				.append("file-realm.xml").toString();
		else if (docType == XMLVersionConverter.JEUS_EJB_DD) {
            return new StringBuffer().
			    append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
			    .append(engineName).append(FS).append(fileName).toString();
        }
		else if (docType == XMLVersionConverter.JEUS_WEB_DD) {
            return new StringBuffer().
			    append(XMLVersionConverter.JEUS4_HOME).append(FS).append("config").append(FS).append(ProcessConversion.NODE_NAME).append(FS)
			    .append(engineName).append(FS).append(fileName).toString();
        }
		else if (docType == XMLVersionConverter.JEUS_CLIENT_DD) {
        }
		
		return "not_defined";
	}
	
	/**
	 * Mirrors getOldPath for the new layout under CONFIG_DIR. The realm file is the one structural
	 * difference: it moves into the security/SYSTEM_DOMAIN subfolder.
	 */
	public static String getNewPath(int docType, String engineName, String fileName) {
		if(docType == XMLVersionConverter.JEUS_CONFIG)
            return new StringBuffer().
				append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS).append("JEUSMain.xml").toString();
		else if(docType == XMLVersionConverter.EJB_MAIN) {
			return new StringBuffer().
			    append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS).
				append(engineName).append(FS).append("EJBMain.xml").toString();
	    }
		else if(docType == XMLVersionConverter.WEB_MAIN) {
			return new StringBuffer().
			    append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS).
				append(engineName).append(FS).append("WEBMain.xml").toString();
		}
		else if(docType == XMLVersionConverter.JMS_MAIN){
            return new StringBuffer().
				append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS).
				append(engineName).append(FS).append("JMSMain.xml").toString();
	    }
		else if(docType == XMLVersionConverter.REALM_MAIN) {
            // convertSecurity writes policies.xml into the same folder as this accounts.xml,
            // deriving its location from this path.
            return new StringBuffer().
				append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS).append("security")
                .append(FS).append("SYSTEM_DOMAIN").append(FS).append("accounts.xml").toString();
        }
		else if (docType == XMLVersionConverter.JEUS_EJB_DD) {
            return new StringBuffer().
			    append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS)
			    .append(engineName).append(FS).append(fileName).toString();
		}
        else if (docType == XMLVersionConverter.JEUS_WEB_DD) {
            return new StringBuffer().
			    append(CONFIG_DIR).append(FS).append(ProcessConversion.NODE_NAME).append(FS)
			    .append(engineName).append(FS).append(fileName).toString();
		}else if (docType == XMLVersionConverter.JEUS_CLIENT_DD) {
		}
				
		return "not_defined";
	}
	
	/**
	 * Parses each source path into xmlTrees, starting at count, and returns the next free slot.
	 * For example, count 1 with two paths fills slots 1 and 2 and returns 3. The caller must size
	 * xmlTrees for every path. ejbEngineDirs[k] must be the directory that ejbSourcePaths[k] came
	 * from.
	 */
	public static int getEngineXMLTrees (String[] ejbSourcePaths, XMLConverter ejbMainConverter,
										File[] ejbEngineDirs, XMLTree[] xmlTrees, int count) throws Exception {
		boolean validate = WIOParameters.XML_VALIDATION;
		XMLUtil xmlUtil = new XMLUtil();

		for(int k = 0; k < ejbSourcePaths.length; k++) {
			File ejbXmlFile = new File(ejbSourcePaths[k]);
			// An open or parse failure propagates and stops the loop, so slots for the remaining
			// paths stay unfilled.
			InputStream is = new FileInputStream(ejbXmlFile);
			try {
				xmlTrees[count] = xmlUtil.process(is, validate,
				ejbMainConverter.getPublicID(),
				ejbMainConverter.getSystemID(),
				ejbMainConverter.getType());
			} finally {
				is.close();
			}
			// The node and engine names are stamped on each tree after parsing, so the converter
			// can tell which engine each tree belongs to.
			xmlTrees[count].setNodeName(ProcessConversion.NODE_NAME);
		    xmlTrees[count++].setEngineName(ejbEngineDirs[k].getName());
		}
		return count;
	}
}
