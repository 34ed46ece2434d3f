/*
 * Parses server launch arguments into domain and server names, credentials, and verbose, force,
 * independent, standby, rolling and omitsync flags. parseCommandLine takes the options from
 * getOptions, adds two that are accepted only there, parses with PosixParser and stores the
 * results through setValues; checkArgumentsAndSetValues is its boolean wrapper. Setters for
 * domain, user, password and the managed-server flag let callers replace or add values after
 * parsing, and isManagedServer is never derived from arguments. A field is written only when its
 * option appears.
 */
package jeus.util.console;

import jeus.launcher.JeusMessage_Launcher;
import jeus.util.message.JeusMessageBundles;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

public class ServerOptionParser {
    /**
     * These public constants double as the option names, so -domain, -server and -independent are
     * spelled exactly as given here.
     */
    public static final String DOMAIN_OPTION = "domain";
    public static final String SERVER_OPTION = "server";
    public static final String INDEPENDENT_MODE = "independent";

    private boolean isVerbose = false;
    private boolean startForce = false;
    private boolean isIndependentMode = false;
    private boolean isManagedServer = false;

    private String username = null;
    private String password = null;
    private String domainName = null;
    private String serverName = null;
    private boolean isStandby = false;
    private boolean isRollingPatch = false;
    private boolean isOmitSync = false;

    public static final String OPTION_NAME_USER = "u";
    public static final String OPTION_NAME_PASS = "p";
    private static final String OPTION_NAME_VERBOSE = "verbose";
    private static final String OPTION_NAME_FORCE = "force";
    protected static final String OPTION_NAME_HELP = "h";

    private static final String OPTION_NAME_OMITSYNC = "omitsync";
    private static final String OPTION_NAME_STANDBY_BOOTING = "standby";
    private static final String OPTION_NAME_ROLLING_PATCH = "rolling";

    public Options getOptions() {
        Options options = new Options();

        // Each Option is fully built before the next builder group starts, because OptionBuilder
        // holds its settings in static fields that create() consumes. The four options are added
        // to the set only afterwards.
        OptionBuilder.withArgName("domain-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(JeusMessageBundles.getMessage(JeusMessage_Launcher._207));
        Option domain = OptionBuilder.create(DOMAIN_OPTION);

        OptionBuilder.withArgName("server-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(JeusMessageBundles.getMessage(JeusMessage_Launcher._214));
        Option server = OptionBuilder.create(SERVER_OPTION);

        OptionBuilder.withArgName("user-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(JeusMessageBundles.getMessage(JeusMessage_Launcher._215));
        Option username = OptionBuilder.create(OPTION_NAME_USER);

        OptionBuilder.withArgName("password");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(JeusMessageBundles.getMessage(JeusMessage_Launcher._216));
        Option password = OptionBuilder.create(OPTION_NAME_PASS);

        options.addOption(domain);
        options.addOption(server);
        options.addOption(username);
        options.addOption(password);

        // Descriptions for these flags come from launcher message keys _220 through _224, so their
        // help text is defined in the bundle.
        options.addOption(OPTION_NAME_VERBOSE, false, JeusMessageBundles.getMessage(JeusMessage_Launcher._220));
        options.addOption(OPTION_NAME_FORCE, false, JeusMessageBundles.getMessage(JeusMessage_Launcher._221));
        options.addOption(OPTION_NAME_HELP, false, JeusMessageBundles.getMessage(JeusMessage_Launcher._222));
        options.addOption(OPTION_NAME_STANDBY_BOOTING, false, JeusMessageBundles.getMessage(JeusMessage_Launcher._223));
        options.addOption(OPTION_NAME_ROLLING_PATCH, false, JeusMessageBundles.getMessage(JeusMessage_Launcher._224));

        return options;
    }

    /**
     * Returns false only when parsing fails, after printing message _3 with the parser's text. The
     * parser accepts -h, but this method prints no help for it and setValues records nothing.
     */
    public boolean checkArgumentsAndSetValues(String args[]) {
        try {
            parseCommandLine(args);
        } catch (ParseException e) {
            System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._3) + e.getMessage());
            return false;
        }

        return true;
    }

    public CommandLine parseCommandLine(String[] args) throws ParseException {
        CommandLineParser parser = new PosixParser();
        Options serverOptions = getOptions();
        // -independent and -omitsync are accepted only in this parse. getOptions() does not include
        // them, so any help built from getOptions() does not list them either.
        serverOptions.addOption(INDEPENDENT_MODE, false, JeusMessageBundles.getMessage(JeusMessage_Launcher._225));
        // Passing null as the description leaves -omitsync with no text of its own.
        serverOptions.addOption(OPTION_NAME_OMITSYNC, false, null);

        CommandLine CLI = parser.parse(serverOptions, args);
        // Fields are updated only after a successful parse. On a ParseException they keep their
        // previous values.
        setValues(CLI);

        return CLI;
    }

    /**
     * Only options that are present write their fields. Boolean flags become true and are never
     * reset, so a second call on the same instance keeps earlier results.
     */
    public void setValues(CommandLine CLI) {
        if (CLI.hasOption(OPTION_NAME_USER)) {
            this.username = CLI.getOptionValue(OPTION_NAME_USER);
        }

        if (CLI.hasOption(OPTION_NAME_PASS)) {
            this.password = CLI.getOptionValue(OPTION_NAME_PASS);
        }

        if (CLI.hasOption(OPTION_NAME_VERBOSE)) {
            this.isVerbose = true;
        }

        if (CLI.hasOption(OPTION_NAME_FORCE)) {
            this.startForce = true;
        }

        if (CLI.hasOption(DOMAIN_OPTION)) {
            this.domainName = CLI.getOptionValue(DOMAIN_OPTION);
        }

        if (CLI.hasOption(SERVER_OPTION)) {
            this.serverName = CLI.getOptionValue(SERVER_OPTION);
        }

        if (CLI.hasOption(INDEPENDENT_MODE)) {
            this.isIndependentMode = true;
        }

        if (CLI.hasOption(OPTION_NAME_STANDBY_BOOTING)) {
            this.isStandby = true;
        }

        if (CLI.hasOption(OPTION_NAME_ROLLING_PATCH)) {
            this.isRollingPatch = true;
        }

        if (CLI.hasOption(OPTION_NAME_OMITSYNC)) {
            this.isOmitSync = true;
        }
    }

    public boolean isVerbose() {
        return isVerbose;
    }

    public boolean isStartForce() {
        return startForce;
    }

    public String getDomainName() {
        return domainName;
    }

    /**
     * Replaces whatever -domain supplied. A later setValues call with -domain present would
     * replace this value in turn.
     */
    public void setDomainName(String DomainName) {
        this.domainName = DomainName;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isIndependentServerMode() {
        return isIndependentMode;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Like setDomainName, this and setPassword replace the parsed value, and a later parse
     * containing -u or -p replaces it again.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * This is the only way isManagedServer becomes true, since no command-line option maps to it.
     */
    public void setManagedServer(boolean isMS) {
        isManagedServer = isMS;
    }


    public boolean isManagedServer() {
        return isManagedServer;
    }

    public boolean isStandby() {
        return isStandby;
    }

    public boolean isRollingPatch() {
        return isRollingPatch;
    }

    /**
     * Always returns null in this class.
     */
    protected String getPrompt() {
        return null;
    }

    public boolean isOmitSync() {
        return isOmitSync;
    }
}
