/*
 * Command-line generator that loads a MIB file and writes one Java source file for each node
 * directly under a fixed parent OID. Each file extends SnmpSupport, is named after the node label,
 * and registers every child OID through add calls in its initialize method. generate walks each
 * module root through children, which recurses depth-first and opens, writes and closes one file
 * per matching node. The per-attribute listing goes only to standard output, in a format chosen by
 * the log level.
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
 * MibToSnmpSupport This class generates a &lt;MBean&gt;SnmpSupport.java file
 * for each MBean node of a Mib file. Input parameters are the MibFile name and
 * LogLevel. ex ) - MibToSnmpSupport <mibfile> <loglevel>. LogLevel - SNMP or
 * JMX or DEFAULT( if level is not present).
 */
public class MibToSnmpSupport
{
	/** CodeWriter buffer size */
	protected static final int CW_BUFFER = 4 * 1024;

	protected static final String fs = System.getProperty("file.separator");

	protected static final char fsc = fs.charAt(0);

	protected static String clsp; // classpath separator
	static
	{
		if (File.separator.equals("/")) // unix
			clsp = new String(":");
		else
			// NT
			clsp = new String(";");
	}

	// //////////////////////////////////////////////////////////
	// Instance Variables
	// //////////////////////////////////////////////////////////

	private MibOps ops = new MibOps();

	private String logLevel;

	// //////////////////////////////////////////////////////////
	// public methods
	// //////////////////////////////////////////////////////////

	/**
	 * Create an MibToSnmpSupport object for the specified Mib file.
	 * 
	 * @param fName
	 *            the Mib file name
	 * @param logLevel
	 *            the log level
	 */
	public MibToSnmpSupport(String fName, String logLevel)
			throws FileNotFoundException, MibException
	{
		ops.loadMib(fName);
		this.logLevel = logLevel;
	}

	// //////////////////////////////////////////////////////////
	// private methods
	// //////////////////////////////////////////////////////////

	private void children(int level, MibNode node)
	{
		if (node == null)
			return;

		// Children are handled before the node itself, so deeper MBean nodes get their files
		// first.
		for (Enumeration e = node.children(); e.hasMoreElements();)
		{
			MibNode n = (MibNode) e.nextElement();
			children(level + 2, n);
		}
		OutputStream outputStream = null;

		try
		{
			MibNode parentNode = node.getParent();
			if (parentNode != null)
				if (parentNode.getOID().toString().equals(
						".1.3.6.1.4.1.14586.100"))
				{
					String mbeanClassName = node.getLabel();
					mbeanClassName = mbeanClassName.substring(0, 1)
							.toUpperCase()
							+ mbeanClassName.substring(1);
					// The path is the class name with any dots turned into separators, relative to
					// the working directory, so label abc gives AbcSnmpSupport.java in the current
					// directory.
					File snmpSupportFile = new File(mbeanClassName.replace('.',
							fsc)
							+ "SnmpSupport.java");
					outputStream = new BufferedOutputStream(
							new FileOutputStream(snmpSupportFile));

					CodeWriter out = new CodeWriter(outputStream);

					out.write("/* COPYRIGHT (c) 2004 by Example Corp.");
					out.write("* All Rights Reserved.");
					out.write("*");
					out
							.write("* It's generated from TMAX-JEUS-MIB.mib file by MibToSnmpSupport.");
					out.write("*");
					out.write("* Contact : snmp@mail.example");
					out.write("* Made by : min yoon, Example Corp.");
					out.write("*/");
					out.write("");
					out
							.write("package jeus.management.snmp.adaptor;");
					out.write("");
					out.write("import java.rmi.RemoteException;");
					out
							.write("import jeus.management.snmp.agent.SnmpAgentForRMIImpl;");
					out.write("");
					out.write("public class " + mbeanClassName
							+ "SnmpSupport extends SnmpSupport {");
					out.write("");
					out.write("    public " + mbeanClassName + "SnmpSupport() {");
					// The generated constructor sets MBEAN_NAME to the class name plus MBean. It
					// falls back to a local agent when connectToSnmpAgent returns false, and it
					// logs, rather than rethrows, any failure from initialize.
					out.write("        MBEAN_NAME = \""+mbeanClassName+"MBean\";");
					out.write("        ");
					out
							.write("        // try to connect remotely, else get local reference");
					out.write("        if (!connectToSnmpAgent())");
					out
							.write("            snmpAgent = SnmpAgentForRMIImpl.getSnmpAgent();");
					out.write("        ");
					out.write("        try {");
					out.write("            initialize();");
					out.write("        } catch (Throwable t) {");
					out
							.write("            jeus.util.Logger.log(\"["
									+ mbeanClassName
									+ "SnmpSupport] Can't add OID\", t, jeus.util.Logger.FATAL);");
					out.write("        }");
					out.write("    }");
					out.write("");
					out
							.write("    public void initialize() throws RemoteException {");

					// At jmx level, the two lines that open a fresh attribute list are printed
					// only, not written to the file.
					if (logLevel.toUpperCase().equals("JMX"))
					{
						System.out.println("attrs = new Vector();");
						System.out
								.println("attributes.put(\"" + mbeanClassName + "\", attrs);");
					}

					for (Enumeration e = node.children(); e.hasMoreElements();)
					{
						MibNode n = (MibNode) e.nextElement();
						if (logLevel.toUpperCase().equals("SNMP"))
						{
							// substring(1) drops the leading dot of each OID, in both the printed
							// lines and the add calls.
							System.out.println("\""
									+ n.getOID().toString().substring(1)
									+ "\",");
						}
						else if (logLevel.toUpperCase().equals("DEFAULT"))
						{
							System.out.println(n.getOID().toString().substring(
									1)
									+ " " + mbeanClassName + "." + n.getLabel());
						}
						else if (logLevel.toUpperCase().equals("JMX"))
						{
							System.out.println("attrs.add(\""+n.getLabel()+"\");");
						}
						// Each child becomes add(oid, name), where name is the child label with
						// the first occurrence of the parent label cut out, so abcName under abc
						// gives Name.
						out
								.write("        add(\""
										+ n.getOID().toString().substring(1)
										+ "\", \""
										+ replaceStringOnce(n.getLabel(), node
												.getLabel(), "") + "\");");
					}
					out.write("    }");
					out.write("");
					out.write("}");

					outputStream.flush();
					outputStream.close();
				}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Replaces only the first occurrence of cha with num and returns in unchanged when cha is
	 * absent; len ends up as the length of cha, so for in xyxy, cha y and num z the result is
	 * xzxy.
	 */
	private static String replaceStringOnce(String in, String cha, String num)
	{
		int ptr = 0;
		int len = num.length();
		len = cha.length();

		if ((in.indexOf(cha, ptr)) < 0)
		{
			return in; // not found
		}
		else
		{
			int loc = in.indexOf(cha, ptr);
			in = in.substring(0, loc) + num + in.substring(loc + len);
		}
		return in;
	}

	private void generate()
	{
		// Files are written as a side effect of children; nothing is returned or collected across
		// modules.
		for (Enumeration e = ops.modules(); e.hasMoreElements();)
		{
			MibModule module = (MibModule) e.nextElement();

			MibNode root = module.getRoot();

			children(2, root);
		}
	}

	public static void main(String[] args)
	{
		try
		{
			// main class
			String mibFileName = args[0];

			String logLevel = "default";

			if (args.length == 2)
			{
				logLevel = args[1];
			}

			MibToSnmpSupport mibToSnmpSupport = new MibToSnmpSupport(
					mibFileName, logLevel);

			mibToSnmpSupport.generate();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
