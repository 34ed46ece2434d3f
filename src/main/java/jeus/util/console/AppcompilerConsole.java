package jeus.util.console;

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
	private final OptionalArgument appArgument = new OptionalArgument("application",
			"the application file or directory");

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
		registerArgument(appArgument);
	}

	public void printAppcompilerHelp() {
		printCommandHelp();
	}

	/**
	 * @return false when only the help was asked for (and printed)
	 */
	public boolean checkArguments(String[] args) throws JeusImproperCommanderException {
		processCmdArgs(args);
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
		return ejbJarXmlOption.getValue();
	}

	public String getJeusEjbDdXml() {
		return jeusEjbDdXmlOption.getValue();
	}

	public String getAppFileOrDirName() {
		return appArgument.getValue();
	}

	/**
	 * appcompiler runs inside AppCompiler.main; there is nothing to run here.
	 */
	protected int runConsole() {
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

	protected MBeanServerConnection initializeConnection() {
		return null;
	}

	protected ObjectName getTargetObjectName() {
		return null;
	}
}
