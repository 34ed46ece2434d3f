/*
 * Declares the appcompiler options and the application argument, and registers each one in the
 * constructor. checkArguments parses a command line into them, and the getters report what was
 * set. Both descriptor paths can be given under any of three option names, and the first one set
 * is used. The console itself runs nothing and opens no connection; runConsole returns 0, and the
 * connection methods return null.
 */
package jeus.util.console;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * The command line of appcompiler: options first or last, and the application file or directory.
 */
public class AppcompilerConsole extends AbstractConsole {
	private final Option helpOption = new Option("help", "show this help");
	private final Option verboseOption = new Option("verbose", "show logging information");
	private final Option keepOption = new Option("keep", "keep the generated source files");
	private final Option jspmapOption = new Option("jspmap", "write the servlet mapping of the compiled JSPs");
	private final Option batchOption = new Option("batch", "compile in batch mode");
	private final Option delOldGenOption = new Option("deloldgen", "delete the files generated before");
	private final Option exitOnErrorOption = new Option("exitonerror", "stop at the first compile error");
	private final ArgumentedOption clientOption = new ArgumentedOption("client", "clientview_filename",
			"generate the client view (a JAR file name) of the EJB application");
	private final Option noaddfileOption = new Option("noaddfile",
			"do not add the generated files to the application (with -client)");
	private final ArgumentedOption ejbJarXmlOption = new ArgumentedOption("ejbjarxml", "path",
			"the ejb-jar.xml to use instead of the application's");
	private final ArgumentedOption jeusEjbDdXmlOption = new ArgumentedOption("jeusejbddxml", "path",
			"the jeus-ejb-dd.xml to use instead of the application's");
	// the names the compiler Ant tasks pass: -ejbjar, -jeusejbdd (AntJeusAppCompiler) and -ejb-jar,
	// -jeus-ejb-dd (AntJeusEJBCompiler50) for the two descriptors
	private final ArgumentedOption ejbJarOption = new ArgumentedOption("ejbjar", "path", "the same as -ejbjarxml");
	private final ArgumentedOption jeusEjbDdOption = new ArgumentedOption("jeusejbdd", "path", "the same as -jeusejbddxml");
	private final ArgumentedOption ejbJarDashOption = new ArgumentedOption("ejb-jar", "path", "the same as -ejbjarxml");
	private final ArgumentedOption jeusEjbDdDashOption = new ArgumentedOption("jeus-ejb-dd", "path",
			"the same as -jeusejbddxml");
	private final Option earOption = new Option("ear", "compile the application (also a folder) as an EAR");
	private final ArgumentedOption classPathOption = new ArgumentedOption("clp", "class_path",
			"the class path the application's classes need to compile");
	private final OptionalArgument appArgument = new OptionalArgument("application",
			"the application file or directory");

	/**
	 * Passing false sets doNotUseSecurity, so this console needs no security login.
	 */
	public AppcompilerConsole(String consoleName, String simpleHelp) {
		super(consoleName, simpleHelp, false);
		registerArgument(helpOption);
		registerArgument(verboseOption);
		registerArgument(keepOption);
		registerArgument(jspmapOption);
		registerArgument(batchOption);
		registerArgument(delOldGenOption);
		registerArgument(exitOnErrorOption);
		registerArgument(clientOption);
		registerArgument(noaddfileOption);
		registerArgument(ejbJarXmlOption);
		registerArgument(jeusEjbDdXmlOption);
		registerArgument(ejbJarOption);
		registerArgument(jeusEjbDdOption);
		registerArgument(ejbJarDashOption);
		registerArgument(jeusEjbDdDashOption);
		registerArgument(earOption);
		registerArgument(classPathOption);
		registerArgument(appArgument);
	}

	public void printAppcompilerHelp() {
		printCommandHelp();
	}

	/**
	 * @return false when only the help was asked for (and printed)
	 */
	public boolean checkArguments(String[] args) throws JeusImproperCommanderException {
		// The array processCmdArgs returns is ignored; the parsed values live in the option
		// objects.
		processCmdArgs(args);
		// With -help, the usage is printed and false is returned even when other options are given
		// too.
		if (helpOption.isSet()) {
			printCommandHelp();
			return false;
		}
		return true;
	}

	public boolean isVerbose() {
		return verboseOption.isSet();
	}

	public boolean isKeep() {
		return keepOption.isSet();
	}

	public boolean isJspmap() {
		return jspmapOption.isSet();
	}

	public boolean isBatch() {
		return batchOption.isSet();
	}

	public boolean isDelOldGen() {
		return delOldGenOption.isSet();
	}

	public boolean isExitOnError() {
		return exitOnErrorOption.isSet();
	}

	public String getClientViewFileName() {
		return clientOption.getValue();
	}

	public boolean isNoaddfile() {
		return noaddfileOption.isSet();
	}

	public String getEjbJarXml() {
		// Precedence is -ejbjarxml, then -ejbjar, then -ejb-jar. If none is set the result is
		// null.
		return firstValue(ejbJarXmlOption, ejbJarOption, ejbJarDashOption);
	}

	public String getJeusEjbDdXml() {
		return firstValue(jeusEjbDdXmlOption, jeusEjbDdOption, jeusEjbDdDashOption);
	}

	/**
	 * Returns the first option in argument order whose value is non-null, or null when none is
	 * set.
	 */
	private static String firstValue(ArgumentedOption... options) {
		for (ArgumentedOption option : options) {
			if (option.getValue() != null)
				return option.getValue();
		}
		return null;
	}

	public boolean isEar() {
		return earOption.isSet();
	}

	/**
	 * @return the entries of the -clp class path, none when it is not given
	 */
	public URL[] getClassPathURLs() throws MalformedURLException {
		List<URL> urls = new ArrayList<URL>();
		if (classPathOption.getValue() != null) {
			// The path is split on the platform separator. For example, "a.jar::lib" on Unix
			// yields the entries "a.jar" and "lib" as file URLs, and the empty middle entry is
			// skipped.
			for (String entry : classPathOption.getValue().split(File.pathSeparator)) {
				if (entry.length() > 0)
					urls.add(new File(entry).toURI().toURL());
			}
		}
		// Returns an empty array, not null, when -clp is absent.
		return urls.toArray(new URL[urls.size()]);
	}

	public String getAppFileOrDirName() {
		return appArgument.getValue();
	}

	/**
	 * appcompiler runs inside AppCompiler.main; there is nothing to run here.
	 */
	protected int runConsole() {
		// Since this is never 2, mainMethod shows no prompt and returns 0.
		return 0;
	}

	protected void registerCommands() {
	}

	protected String getPrompt() {
		return getConsoleName();
	}

	protected String getWelcomeMessage() {
		return getConsoleName();
	}

	/**
	 * No server connection is made, as appcompiler works only on local files.
	 */
	protected MBeanServerConnection initializeConnection() {
		return null;
	}

	protected ObjectName getTargetObjectName() {
		return null;
	}
}
