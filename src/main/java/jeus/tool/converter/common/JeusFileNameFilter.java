/*
 * Filename filter that picks converter input files by a type code and, for some types, a node
 * name. accept compares the type against XMLVersionConverter's constants and then checks the file
 * name. The node-based types use a "<node>_<kind>_" prefix, and the descriptor types use a fixed
 * prefix plus a ".xml" ending. A type that matches none of the six branches accepts no file.
 */
package jeus.tool.converter.common;

import java.io.File;
import java.io.FilenameFilter;

import jeus.tool.converter.version.XMLVersionConverter;

public class JeusFileNameFilter implements FilenameFilter
{
    static public int JEUS_CONFIG = 0;
    static public int EJB_MAIN = 1;
    static public int WEB_MAIN = 2;
    static public int JMS_MAIN = 3;
    static public int REALM_MAIN = 4;
    static public int JEUS_EJB_DD = 5;
    static public int JEUS_WEBB_DD = 6;
    static public int JEUS_CLIENT_DD = 7;
    static public int JNLP_RSC_CONFIG = 8;
    
    /**
     * Used only as a prefix: with "node1", the EJB branch accepts names that begin "node1_ejb_".
     */
    String NODE_NAME;
    int type;
    
    public JeusFileNameFilter(int type, String nodeName)
    {
        this.NODE_NAME = nodeName;
        this.type = type; 
    }
    
	public boolean accept(File dir, String name) 
	{ 
		if (type == XMLVersionConverter.EJB_MAIN)
		{
		    if (name.startsWith(NODE_NAME + "_ejb_"))
		    {
		        return true;
		    }
		}
        if (type == XMLVersionConverter.WEB_MAIN)
		{
            if (name.startsWith(NODE_NAME + "_servlet_"))
            {
                return true;
            }
		}
        if (type == XMLVersionConverter.JMS_MAIN)
		{
            if (name.startsWith(NODE_NAME + "_jms_"))
            {
                return true;
            }
		}
        if (type == XMLVersionConverter.JEUS_EJB_DD)
		{
            if (name.startsWith("jeus-ejb-dd_") && name.endsWith(".xml"))
            {
                return true;
            }
		}
        if (type == XMLVersionConverter.JEUS_WEB_DD)
		{
            if (name.startsWith("jeus-web-dd_") && name.endsWith(".xml"))
            {
                return true;
            }
		}
        if (type == XMLVersionConverter.JEUS_CLIENT_DD)
		{
            // No underscore follows this prefix, unlike the other descriptor branches, so
            // "jeus-client.xml" also matches.
            if (name.startsWith("jeus-client") && name.endsWith(".xml"))
            {
                return true;
            }
		}
        return false;
	}
}
