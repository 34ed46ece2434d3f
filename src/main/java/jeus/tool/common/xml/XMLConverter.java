/*
 * Base for converters between XML configuration files and application objects. A subclass supplies
 * the DOCTYPE public and system IDs, a type code, getUserObject to turn a parsed XMLTree into an
 * object, and constructXMLTree for the reverse. Loading a file parses it through XMLUtil with the
 * global validation flag and records that document's DOCTYPE IDs per path in XMLDocTypeHolder. A
 * later save to the same path reuses those IDs.
 */
package jeus.tool.common.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;

public abstract class XMLConverter {

    /**
     * First character of the platform file separator, for example '/' on Unix-like systems.
     */
    public static final char fsc = System.getProperty("file.separator").charAt(0);
    public static final String DTD_DIR = "/config/dtds/";

    public static final String ERROR1 = "setting required";
    public static final String ERROR2 = "wrong type of value";
    public static final String ERROR3 = "setting duplicated";

    public XMLConverter() {
    }

    /**
     * Base prefix that subclasses prepend to their DTD file name to form a system ID.
     */
    public String getDTDDir() {
        return "http://www.vendor.example/forum/DTD/3.1/";
    }

    public abstract String getPublicID();

    public abstract String getSystemID();

    public abstract int getType();

    public abstract Object getUserObject(XMLTree tree)
            throws XMLConverterException;

    public abstract XMLTree constructXMLTree(Object obj);
    
    /**
     * The JAXB conversion hooks return null unless a subclass overrides them.
     */
    public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException,IOException,XMLConverterException{
        return null;
    }
    public Object constructJAXBObject(XMLTree[] donatorXMLTREE) throws JAXBException,IOException,XMLConverterException{
        return null;
    }
    
    public Object constructJAXBObjectFromDesc(Object desc) throws JAXBException{
    	return null;
    }
    

    public Object load(File xmlFile) throws Exception {
        // Every Exception is caught. A non-blank message is printed to standard output, otherwise
        // the stack trace, and null is returned, so callers see failure only as a null result.
        try {
            InputStream in = new FileInputStream(xmlFile);
            XMLTree tree = new XMLUtil().process(in, WIOParameters.XML_VALIDATION, getPublicID(), getSystemID(),
                    getType());

            // IDs are keyed by the path string as given, so save finds them only when called with
            // the same path spelling.
            XMLDocTypeHolder.putPublicID(xmlFile.getPath(), tree.getPublicID());
            XMLDocTypeHolder.putSystemID(xmlFile.getPath(), tree.getSystemID());

            return getUserObject(tree);
        } catch (Exception ex) {
            String msg = ex.getMessage();
            if (msg != null && !msg.trim().equals("")) {
                System.out.println(msg);
            } else{
           	 ex.printStackTrace();
            }
            return null;
        }
    }
    
    /**
     * Parses and records IDs the same way as load(File), but returns the raw tree. On any failure
     * it prints the stack trace and returns null.
     */
    public XMLTree loadXMLTree(File xmlFile) throws Exception {
        try {
            InputStream in = new FileInputStream(xmlFile);
            XMLTree tree = new XMLUtil().process(in, WIOParameters.XML_VALIDATION, getPublicID(), getSystemID(),
                    getType());

            XMLDocTypeHolder.putPublicID(xmlFile.getPath(), tree.getPublicID());
            XMLDocTypeHolder.putSystemID(xmlFile.getPath(), tree.getSystemID());
            return tree;
        } catch (Exception ex) {
        	ex.printStackTrace();
       
            return null;
        }
    }

    /**
     * Stream loading records no DOCTYPE IDs and lets parse and conversion exceptions propagate.
     */
    public Object load(InputStream in) throws Exception {
        XMLTree tree = new XMLUtil().process(in, WIOParameters.XML_VALIDATION, getPublicID(), getSystemID(),
                getType());
        return getUserObject(tree);
    }

    public Object load(String fileName) throws Exception {
        File file = new File(fileName);
        return load(file);
    }

    public void save(File xmlFile, Object object)
            throws Exception {

        XMLTree tree = constructXMLTree(object);
        XMLUtil util = new XMLUtil();

        // IDs recorded when this path was loaded take precedence, and each missing one falls back
        // to this converter's default.
        String publicID = XMLDocTypeHolder.getPublicID(xmlFile.getPath());
        String systemID = XMLDocTypeHolder.getSystemID(xmlFile.getPath());

        if (publicID == null)
            publicID = getPublicID();
        if (systemID == null)
            systemID = getSystemID();

        util.generate(tree, publicID, systemID);

        // A bare file name has no parent, hence the null check before creating directories.
        File parentFile = xmlFile.getParentFile();
        if( parentFile != null ) {
            parentFile.mkdirs();
        }
        xmlFile.createNewFile();
        OutputStream os = new FileOutputStream(xmlFile);
        util.write(os);
        os.flush();
        os.close();
    }
    
    /**
     * Always writes this converter's own IDs, ignoring any recorded for the path.
     */
    public void save(File xmlFile, Object object, boolean forceDefaultID)
            throws Exception {

        XMLTree tree = constructXMLTree(object);
        XMLUtil util = new XMLUtil();

        String publicID = getPublicID();
        String systemID = getSystemID();
        
        util.generate(tree, publicID, systemID);

        File parentFile = xmlFile.getParentFile();
        if( parentFile != null ) {
            parentFile.mkdirs();
        }
        xmlFile.createNewFile();
        OutputStream os = new FileOutputStream(xmlFile);
        util.write(os);
        os.flush();
        os.close();
    }

    public void save(String fileName, Object object) throws Exception {
        File file = new File(fileName);
        save(file, object);
    }
    
    
}
