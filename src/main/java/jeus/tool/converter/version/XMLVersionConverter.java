/*
 * Converts version 4 XML configuration and deployment descriptor files to the version 5 format
 * from the command line. main first fills the static version 4 home paths from system properties.
 * parseArgs then matches the first argument against type_arg_list and stores the source and target
 * paths in static fields. After ConsolToolUtil.checkContinue returns, processConversion sets the
 * parser flags and hands the work to the shared ProcessConversion instance. That call converts
 * everything for "all", whole modules for the ear to client types, or a single descriptor for the
 * rest. Failures are logged, not rethrown.
 */
package jeus.tool.converter.version;

import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.tool.common.WIOParameters;
import jeus.tool.converter.common.ConsolToolUtil;
import jeus.tool.converter.version.process.ProcessConversion;
import jeus.util.JeusException;
import jeus.util.JeusProperties;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;

/**
 * Convert jeus xml file from 4.x to 5.0 version.<br>
 * Specify the jeus version home directory that you want to convert from using jeus4.home first.
 */
public class XMLVersionConverter {
    public static String[] versionTypeString = {"from 4.x to 5.0"};

    //document type
    public static int JEUS_CONFIG = 0;
    /**
     * Each constant equals the index of its argument name in type_arg_list, and findingType
     * returns that index directly. For example, "ejb_main" sits at index 1, which is EJB_MAIN, so
     * reordering either list breaks the mapping.
     */
    public static int EJB_MAIN = 1;
    public static int WEB_MAIN = 2;
    public static int JMS_MAIN = 3;
    public static int REALM_MAIN = 4;
    public static int JEUS_EJB_DD = 5;
    public static int JEUS_WEB_DD = 6;
    public static int JEUS_CLIENT_DD = 7;
    public static int ALL = 8;
    public static int EAR = 9;
    public static int EJB = 10;
    public static int SERVLET = 11;
    public static int CLIENT = 12;

    //doc type argument list
    static String[] type_arg_list = {"jeus_main", "ejb_main", "web_main", "jms_main",
                                       "realm", "jeus_ejb_dd", "jeus_web_dd", "jeus_client_dd",
                                       "all", "ear", "ejb", "servlet", "client"};


    //JEUS VERSION INFO
    public static String JEUS_HOME 	= WIOParameters.JEUS_HOME;
    /**
     * Read once at class initialization, so jeus4.home must be set as a system property before
     * launch. initVariable rejects it when it is null or blank.
     */
    public static String JEUS4_HOME  = System.getProperty("jeus4.home");
    /**
     * These stay null until initVariable fills them from their own property or from a default
     * under JEUS4_HOME.
     */
    public static String JEUS4_EJB_HOME = null;
    public static String JEUS4_SERVLET_HOME = null;
    public static String JEUS4_CLIENT_HOME = null;
    public static String JEUS4_EJB_CLASS_LODING_MODE = null;
    public static String JEUS4_DEPLOY_HOME = null;

    /**
     * Written by parseArgs and read by main. targetPath stays null when only a source is given,
     * and both paths stay null for "all" alone.
     */
    private static String sourcePath = null;
    private static String targetPath = null;
    private static int conversionType = -1;
    public static String FS = System.getProperty("file.separator");

    public static ProcessConversion con = new ProcessConversion();

    private static final Logger logger = JeusLogger.getLogger("jeus.converter");

    public static void main(String[] args) {
        try{
            // Runs before argument parsing, so a missing jeus4.home throws even when no arguments
            // are given, and the usage text is then not printed.
            initVariable();

            if(parseArgs(args)){
                ConsolToolUtil.checkContinue();
                processConversion(conversionType, sourcePath, targetPath);
            }
        }catch(JeusException e){
            logger.log(Level.SEVERE, "", e);
        }catch (Exception e) {
            logger.log(Level.SEVERE, "Error Msg Initializing is Failed", e);
        }
    }

    /**
     * Returns true only for a runnable request: "all" by itself, or a doc type with a source path
     * and an optional target path. For example, "ejb a.jar" sets conversionType to 10 and
     * sourcePath to the absolute path of a.jar, and leaves targetPath null.
     */
    private static boolean parseArgs(String[] args){
        if(args.length == 0){
            printUsage();
            return false;
        }
        conversionType = findingType(args[0]);
        if(conversionType == -1){
            System.out.println("Doc Type is not appropriate.");
            return false;
        }
        if(args.length == 1){
            // Only "all" may stand alone; every other type needs at least a source path.
            if(conversionType == ALL){
            }else{
                printUsage();
                return false;
            }
        }else if(args.length == 2){
            sourcePath = FileUtils.getAbsolutePath(args[1]);
        }else if(args.length == 3){
            sourcePath = FileUtils.getAbsolutePath(args[1]);
            targetPath = FileUtils.getAbsolutePath(args[2]);
        }else{
            printUsage();
            return false;
        }
        return true;
    }


    /**
     * The two parser flags are static fields on WIOParameters, so they stay changed for any later
     * parsing in the same JVM.
     */
    public static void processConversion(int type, String sourcePath, String targetPath){
        // XML parser options
        WIOParameters.XML_VALIDATION = false;
        WIOParameters.LOCAL_DTD_VALIDATION = true;
        try {
            if(type == ALL){
               con.convertAll();
            }else{
                // EAR through CLIENT are the contiguous values 9 to 12, and convertType turns each
                // into the module code that convertModule expects.
                if(type >= EAR && type <= CLIENT){
                    String finalTargetPth = con.convertModule(convertType(type), sourcePath, targetPath, false);
                    System.out.println("Conversion Success - " + sourcePath + " to " + finalTargetPth + "\n" );
                }else{
                    // Types 0 to 7 are passed unchanged as descriptor types.
                    con.doConvertDD(type, sourcePath, targetPath);
                }

            }
        } catch (Exception e) {
            // Exceptions end here, so main never sees a conversion failure.
            logger.log(Level.SEVERE, "Conversion Fail - " + sourcePath, e);
        }
    }
    // maps a doc type to the module type code used by ProcessConversion
    private static int convertType(int type){
        // For example, SERVLET (11) maps to 2 and EAR (9) maps to 0. Any type outside 9 to 12 maps
        // to -1.
        if (type == EJB){	return 1;  }
        else if(type == SERVLET){ return 2;  }
        else if(type == CLIENT){ return 3; }
        else if(type == EAR){ return 0; }
        else
            return -1;
    }

    private static void initVariable() throws JeusException{
        // The trim makes a whitespace-only jeus4.home count as unset.
        if((JEUS4_HOME != null) && !(JEUS4_HOME.trim()).equals("")){
            // JEUS_HOME was copied from WIOParameters when this class was initialized.
            if(JEUS_HOME == null){
                throw new JeusException("JEUS Home must be set first..");
            }
            //EJB CONTAINER
            JEUS4_EJB_HOME = System.getProperty("jeus4.ejbhome");
            // Each container home falls back to a folder under JEUS4_HOME/webhome when its
            // property is null or blank. For example, with jeus4.home=/opt/j4 on Unix, the EJB
            // home becomes /opt/j4/webhome/ejb_home.
            if(JEUS4_EJB_HOME == null || (JEUS4_EJB_HOME.trim()).equals(""))
                JEUS4_EJB_HOME = JEUS4_HOME + FS + "webhome" + FS + "ejb_home";

            //WEB CONTAINER
            JEUS4_SERVLET_HOME = System.getProperty("jeus4.servlethome");
            if(JEUS4_SERVLET_HOME == null || (JEUS4_SERVLET_HOME.trim()).equals(""))
                JEUS4_SERVLET_HOME = JEUS4_HOME + FS + "webhome" + FS + "servlet_home";

            //CLIENT CONTAINER
            JEUS4_CLIENT_HOME = System.getProperty("jeus4.clienthome");
            if(JEUS4_CLIENT_HOME == null || (JEUS4_CLIENT_HOME.trim()).equals(""))
                JEUS4_CLIENT_HOME = JEUS4_HOME + FS + "webhome" + FS + "clienthome";


            //ETC
            JEUS4_EJB_CLASS_LODING_MODE = System.getProperty("jeus4.ejb.classloadingmode");
            if(JEUS4_EJB_CLASS_LODING_MODE == null || (JEUS4_EJB_CLASS_LODING_MODE.trim()).equals(""))
                JEUS4_EJB_CLASS_LODING_MODE = "DIR";

            // Set JEUS4 DEPLOYHOME
            JEUS4_DEPLOY_HOME = System.getProperty("jeus4.deployhome");
            if(JEUS4_DEPLOY_HOME == null || (JEUS4_DEPLOY_HOME.trim()).equals(""))
                JEUS4_DEPLOY_HOME= JEUS4_HOME + FS + "webhome" + FS + "deploy_home";

            // Printed so the user can check the resolved paths before the confirmation step in
            // main.
            printInitValues();

        }else{
            throw new JeusException("You must set jeus4.home as the home directory for " +
                    "JEUS version 4 that you want to convert from.");
        }
    }

    private static void printInitValues(){
        System.out.println("check if the followings are what you want ");
        System.out.println("------------------------------------------------------");
        System.out.println("JEUS4_HOME : "+JEUS4_HOME);
        // The version 5 values are read from JeusProperties, not from this class's fields.
        System.out.println("JEUS5_HOME : "+ JeusProperties.JEUS_HOME);

        System.out.println("JEUS4_EJB_HOME : "+JEUS4_EJB_HOME);
        System.out.println("JEUS4_SERVLET_HOME : "+JEUS4_SERVLET_HOME);
        System.out.println("JEUS4_CLIENT_HOME : "+JEUS4_CLIENT_HOME);

        System.out.println("JEUS4_DEPLOY_HOME : "+JEUS4_DEPLOY_HOME);
        System.out.println("JEUS5_DEPLOY_HOME : "+ JeusProperties.DEPLOY_HOME);
       
        System.out.println("JEUS4_EJB_CLASS_LODING_MODE : "+JEUS4_EJB_CLASS_LODING_MODE);

        System.out.println("------------------------------------------------------");
    }

    private static void printUsage(){
        System.out.println("\nusage: <> is required argument, [] is optional argument. ");
        System.out.println("--------------------------------------------------------------------");
        System.out.println("xmlconverter <DocType> <SourcePath> [TargetPath]");
        System.out.println("For 'all' DocType, the last 2 arguments is not needed.");
        System.out.println("DocType :  ");
        StringBuffer str = new StringBuffer();
        for(int i=1; i < type_arg_list.length ; i++){ str.append(type_arg_list[i]+"\n"); }
        System.out.println(str.toString());
        System.out.println("if [TargetPath] not specified, ear, ejb and ear module is saved in APP_HOME");
        System.out.println("------------------------------------------------------");
    }

    /**
     * Compares the name against each entry without regard to case and returns the first matching
     * index, or -1 for no match. For example, "Servlet" returns 11.
     */
    public static int findingType(String docType){
        int type = -1;
        for (int kk=0 ; kk < type_arg_list.length ; kk++) {
            if ( type_arg_list[kk].equalsIgnoreCase(docType)) {
                type = kk;
                return type;
            }
        }
        return -1;
    }

}
