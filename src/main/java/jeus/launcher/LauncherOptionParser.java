/*
 * Extends the server command-line parser with launcher-only options and turns a launcher command
 * line into the argument list handed on to the server. getOptions adds the options.
 * checkArgumentsAndSetValues validates the parsed line and copies each argument the server should
 * also see into serverArgs. setValues reads option values into fields. Callers may then append
 * more server arguments through addServerArg or addServerOption and read the accumulated list
 * through getServerArgs.
 */
package jeus.launcher;

import java.util.ArrayList;
import java.util.List;

import jeus.util.console.ServerOptionParser;
import jeus.util.message.JeusMessageBundles;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class LauncherOptionParser extends ServerOptionParser {
	private static final String OPTION_NAME_DAS_URL = "dasurl";
	private static final String OPTION_NAME_CACHELOGIN = "cachelogin";
	private static final String OPTION_NAME_VERBOSE = "verbose";

	private static final String OPTION_NAME_FILE = "f";

	/**
	 * Arguments forwarded to the server; filled by checkArgumentsAndSetValues and the add methods,
	 * and handed out as the same list by getServerArgs.
	 */
	private ArrayList<String> serverArgs = new ArrayList<String>();

	private String dasUrl = null;
	private boolean isCacheLogin = false;
	private String filename = null;
	private boolean isSetVerbose = false;

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		if (isManagedServer()) {
			OptionBuilder.withArgName("das-url");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("das url");
			Option domain = OptionBuilder.create(OPTION_NAME_DAS_URL);
			options.addOption(domain);
		}

		OptionBuilder.withArgName("file-path");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("the password file path " + "which has username and password");
		Option filename = OptionBuilder.create(OPTION_NAME_FILE);
		options.addOption(filename);
		
		options.addOption(OPTION_NAME_CACHELOGIN, false, "remember username and password for specific(or default) " + "domain. further starting of JEUS Server contained in that domain "
				+ "need not username and password until logout via jeusadmin");

		return options;

	}

	@Override
	public boolean checkArgumentsAndSetValues(String[] args) {
		CommandLine launcherCLI = null;
		try {
			launcherCLI = super.parseCommandLine(args);
		} catch (ParseException e) {
			System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._3) + e.getMessage());
			return false;
		}
		// Any leftover non-option token rejects the whole line; the list's toString brackets are
		// cut off, so [a, b] is printed as a, b.
		List<String> remains = launcherCLI.getArgList();
		if (remains.size() > 0) {
			String arguments = remains.toString();
			System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._5) + arguments.substring(1, arguments.length() - 1));
			return false;
		}

		if (launcherCLI.hasOption("h")) {
			HelpFormatter formatter = new HelpFormatter();
			String console = isManagedServer() ? "startManagedServer" : "startDomainAdminServer";
			formatter.printHelp(console, getOptions());
			return false;
		}

		if (isManagedServer() && !launcherCLI.hasOption("server")) {
			System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._4));
			return false;
		}

		isSetVerbose = launcherCLI.hasOption(OPTION_NAME_VERBOSE);

		// Copies the raw arguments minus the launcher-only ones: any token ending in dasurl, -f
		// and -p are dropped together with the token after them, and a token ending in cachelogin
		// is dropped alone. Example: -server s1 -dasurl host:9736 -cachelogin leaves -server s1.
		for (int i = 0; i < args.length; i++) {
			if (args[i].endsWith(OPTION_NAME_DAS_URL) || args[i].equals("-" + OPTION_NAME_FILE) || args[i].equals("-p")) {
				i++;
				continue;
			} else if (args[i].endsWith(OPTION_NAME_CACHELOGIN))
				continue;

			serverArgs.add(args[i]);
		}

		return true;
	}

	@Override
	public void setValues(CommandLine cli) {
		super.setValues(cli);
		isCacheLogin = cli.hasOption(OPTION_NAME_CACHELOGIN);
		if (cli.hasOption(OPTION_NAME_FILE)) {
			// When -f or -dasurl is absent, the field keeps its previous value.
			filename = cli.getOptionValue(OPTION_NAME_FILE);
		}
		if (cli.hasOption(OPTION_NAME_DAS_URL)) {
			dasUrl = cli.getOptionValue(OPTION_NAME_DAS_URL);
		}
	}

	public String getDasUrl() {
		return dasUrl;
	}

	public boolean isCacheLogin() {
		return isCacheLogin;
	}

	public String getFilename() {
		return filename;
	}

	public boolean isSetVerbose() {
		return isSetVerbose;
	}

	/**
	 * Adds the option and its value only when -option is not already present, so an option the
	 * user gave keeps its value; addServerOption makes no such check.
	 */
	public void addServerArg(String option, String arg) {
		String fullOption = "-" + option;
		if (!serverArgs.contains(fullOption)) {
			serverArgs.add(fullOption);
			serverArgs.add(arg);
		}
	}
	
	public void addServerOption(String option) {
		serverArgs.add("-" + option);
	}

	public ArrayList<String> getServerArgs() {
		return serverArgs;
	}
}
