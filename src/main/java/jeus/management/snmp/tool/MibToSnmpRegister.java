/*
 * Command-line generator that loads a MIB file and writes two outputs. The first is Java source
 * for a class whose loadMibInfomation calls snmpAgent.putOID once for each child of every node
 * directly under a fixed parent OID. The second is a listing of those OIDs in a format chosen by
 * the log level. main must set the static outputDir and output writer before generate runs.
 * generate writes the class header, walks each module root through children, then writes the
 * closing methods.
 */
package jeus.management.snmp.tool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import jeus.ejb.util.CodeWriter;

import pt.ipb.agentapi.mibs.MibException;
import pt.ipb.agentapi.mibs.MibModule;
import pt.ipb.agentapi.mibs.MibNode;
import pt.ipb.agentapi.mibs.MibOps;

/**
 * MibToSnmpRegister 
 * This class generates the SnmpRegister.java file from a
 * Mib file and writes the OID list of each MBean node to output.txt.
 * Input parameters are the MibFile name and LogLevel.
 * ex ) - MibToSnmpRegister <mibfile> <loglevel>.
 * LogLevel - SNMP or JMX or DEFAULT( if level is not present).
 */ 
public class MibToSnmpRegister
{
	/** CodeWriter buffer size */
	protected static final int CW_BUFFER = 4*1024;

	protected static final String fs = System.getProperty("file.separator");
	protected static final char fsc = fs.charAt(0);

	protected static String clsp; // classpath separator
	static
	{
		if ( File.separator.equals("/") ) // unix
			clsp = new String(":");
		else // NT
			clsp = new String(";");
	}

	////////////////////////////////////////////////////////////
	// Static Variables
	////////////////////////////////////////////////////////////

	// options

	protected static String outputDir = "";
	protected static String outputFileName = "output.txt";
	/**
	 * Shared by all instances: children writes the listing lines here, so main assigns it before
	 * generate is called.
	 */
	protected static CodeWriter output = null;

	////////////////////////////////////////////////////////////
	// Instance Variables
	////////////////////////////////////////////////////////////

	private MibOps ops = new MibOps();
	private  String logLevel;

	////////////////////////////////////////////////////////////
	// public methods
	////////////////////////////////////////////////////////////


	/**
	 * Create an MibToSnmpRegister object
	 * for the specified Mib file.
	 *
	 * @param fName the Mib file name
	 * @param logLevel the log level
	 *
	 * @exception FileNotFoundException
	 * @exception MibException
	 */
	  public MibToSnmpRegister(String fName, String logLevel)
		throws FileNotFoundException, MibException
	{
        ops.loadMib(fName);
		this.logLevel = logLevel;
	}

	////////////////////////////////////////////////////////////
	// private methods
	////////////////////////////////////////////////////////////

	private  void children(int level, MibNode node, CodeWriter out) 
	{
		if ( node == null || out == null)
			return;
		
		// Children are handled before the node itself, so deeper MBean nodes are written before
		// shallower ones.
		for (Enumeration e=node.children() ; e.hasMoreElements(); ) 
		{
			MibNode n = (MibNode)e.nextElement();
			children(level+2, n, out);
		}
		String temp = null;
		try
		{
			MibNode parentNode = node.getParent();
			// Only a node whose parent OID text equals this fixed string is treated as an MBean
			// node; its label with the first letter upper-cased becomes the class name, so label
			// abc gives Abc.
			if ( parentNode != null )
			if ( parentNode.getOID().toString().equals(".1.3.6.1.4.1.14586.100") )
			{
				String mbeanClassName = node.getLabel();
				mbeanClassName = mbeanClassName.substring(0,1).toUpperCase() + mbeanClassName.substring(1); 
				if (logLevel.toUpperCase().equals("JMX")) 
				{
					temp = "attrs = new Vector();";
					System.out.println(temp);
					output.write(temp);
					temp = "attributes.put(\"" + mbeanClassName + "\", attrs);";
					System.out.println(temp);
					output.write(temp);
					temp = null;
				}
				out.write("        // register a "+mbeanClassName + " mbean");

				for (Enumeration e=node.children() ; e.hasMoreElements(); ) 
				{
					MibNode n = (MibNode)e.nextElement();
					if (logLevel.toUpperCase().equals("SNMP")) 
					{
						// substring(1) drops the leading dot of the OID text, so .1.3.6 is written
						// as 1.3.6.
						temp = "\"" + n.getOID().toString().substring(1) + "\",";
					}
					else if(logLevel.toUpperCase().equals("DEFAULT")) 
					{
						temp = n.getOID().toString().substring(1) + " " +
								 mbeanClassName + "." + n.getLabel();
					} 
					else if(logLevel.toUpperCase().equals("JMX")) 
					{
						temp = "attrs.add(\"" + n.getLabel() + "\");";
					} 
					// A log level other than snmp, default or jmx, in any case, lists nothing for
					// the attribute, yet the putOID line is still written.
					if (temp != null)
					{
						System.out.println(temp);
						output.write(temp);
					}
					temp=null;
					// The attribute name passed to putOID is the child label with the first
					// occurrence of the parent label removed, so child abcName under abc gives
					// Name.
					out.write("        snmpAgent.putOID(\""+n.getOID().toString().substring(1)+"\", "
											+ "\""+mbeanClassName+"\""+", "
											+ "\""+replaceStringOnce(n.getLabel(), node.getLabel(), "") +"\");");
				}
				out.write("");
			}
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Replaces only the first occurrence of cha in in with num and returns in unchanged when cha
	 * is absent; for in xyxy, cha y and num z the result is xzxy.
	 */
	private static String replaceStringOnce(String in, String cha, String num)
	{
	    int ptr = 0;
		int len = cha.length();

	    if((in.indexOf(cha,ptr)) < 0)
	    {
	      return in; // not found
	    }
	    else
	    {
	      int loc = in.indexOf(cha,ptr);
	      in = in.substring(0,loc) + num + in.substring(loc+len);
	    }
	    return in;
	}

		
	private void generate()
		throws IOException
	{
		OutputStream outputStream = null;
		// The generated file is always SnmpRegister.java inside outputDir, and that directory must
		// already exist because FileOutputStream does not create it.
		File snmpRegisterFile = new File(outputDir+"SnmpRegister.java");
		outputStream =
			new BufferedOutputStream(
				new FileOutputStream(snmpRegisterFile));

		CodeWriter out = new CodeWriter(outputStream);
		
		out.write("/* COPYRIGHT (c) 2005 by Example Corp.");
		out.write("* All Rights Reserved.");
		out.write("*");
		out.write("* It's generated from TMAX-JEUS-MIB.mib file by MibToSnmpRegister.");
		out.write("*");
		out.write("* Contact : tools@mail.example");
		out.write("* Made by : jin park, Example Corp.");
		out.write("*/");
		out.write("");
		out.write("package jeus.management.snmp.adaptor;");
		out.write("");
		out.write("import jeus.management.snmp.agent.SnmpAgentForRMIImpl;");
		out.write("");
		out.write("public class SnmpRegister {");
		out.write("    private SnmpAgentForRMIImpl snmpAgent;");
		out.write("");
		out.write("    public SnmpRegister( SnmpAgentForRMIImpl snmpAgent ) {");
		out.write("        this.snmpAgent = snmpAgent;");
		out.write("    }");
		out.write("");
		out.write("    public void loadMibInfomation() {");
		out.write("        if ( snmpAgent == null )");
		out.write("            return;");
		out.write("");
		out.write("        // register all oid-method from mib file.");


		for (Enumeration e = ops.modules() ; e.hasMoreElements ();) 
		{
			MibModule module = (MibModule)e.nextElement();
			MibNode root  = module.getRoot();
			children(2, root, out);
		}	
		out.write("        return;");
		out.write("    }");
		out.write("");
		out.write("    public void unloadMibInformation() {");
		out.write("        if ( snmpAgent == null )");
		out.write("            return;");
		out.write("        snmpAgent.removeAllOID();");
		out.write("        return;");
		out.write("    }");
		out.write("}");

		outputStream.flush( );
		outputStream.close( );
	}

	public static void main(String[] args)
	{
		try
		{
				// main class
            	if (args == null || args.length<1 || args.length>2 ) 
				{
				   System.out.println("ex) MibToSnmpRegister <mibfile> <loglevel>");
				   System.out.println("    <loglevel> : default | jmx | snmp");
	               return;
            	}
			
			String mibFileName = args[0];
			int index = mibFileName.lastIndexOf(fsc);
			if(index != -1) 
			{
				// For example, /mibs/a.mib gives the output directory /mibs/register/ where the
				// separator is /; a path without a separator leaves outputDir empty.
				outputDir = mibFileName.substring(0, index+1);
				outputDir += "register";
				outputDir += fsc;
			}    	           		

			String logLevel = "default";

			if (args.length == 2) 
			{
				logLevel = args[1];
			}
			
			File generatedJavaFile = new File(outputDir+outputFileName);
			OutputStream outputStream = null;
			// The listing file is opened before the MIB is parsed, so it is created even if
			// parsing then fails.
			outputStream = new BufferedOutputStream( new FileOutputStream(generatedJavaFile));
			output = new CodeWriter(outputStream);

			MibToSnmpRegister mibToSnmpRegister = new MibToSnmpRegister(mibFileName, logLevel);
			mibToSnmpRegister.generate();	
			outputStream.flush( );
			outputStream.close( );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
