/*
 * Turns node manager startup arguments into domain, server, user and password strings plus force
 * and standby flags. checkArgumentsAndSetValues wraps parseCommandLine, which parses against
 * getOptions and copies matches into fields through setValues; the getters then expose those
 * fields. A field is written only when its option appears, so on a new instance absent strings
 * stay null and flags stay false, and repeated parses on one instance keep earlier values. On -h
 * or a parse error, usage titled startNodeManager is printed and false is returned.
 */
package jeus.util.console;

import jeus.launcher.JeusMessage_Launcher;
import jeus.util.message.JeusMessageBundles;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

public class NodeManagerOptionParser {
    private String domainName = null;
    private String serverName = null;
    private String username = null;
    private String password = null;
    private boolean startForcibly = false;
    private boolean isStandby = false;

    /**
     * These constants both build the options and read them back, so renaming one changes the
     * accepted flag, such as -u and -p for credentials.
     */
    public static final String OPTION_NAME_DOMAIN = "domain";
    public static final String OPTION_NAME_SERVER = "server";
    public static final String OPTION_NAME_USER = "u";
    public static final String OPTION_NAME_PASS = "p";
    private static final String OPTION_NAME_FORCE = "force";
    private static final String OPTION_NAME_STANDBY_BOOTING = "standby";
    protected static final String OPTION_NAME_HELP = "h";

    public Options getOptions() {
        Options options = new Options();

        // Each builder group sets OptionBuilder's static state, which the following create()
        // consumes. Starting another group before create() would mix their settings.
        OptionBuilder.withArgName("domain-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("domain name");
        options.addOption(OptionBuilder.create(OPTION_NAME_DOMAIN));

        OptionBuilder.withArgName("server-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("server name");
        options.addOption(OptionBuilder.create(OPTION_NAME_SERVER));

        OptionBuilder.withArgName("user-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("user name");
        options.addOption(OptionBuilder.create(OPTION_NAME_USER));

        OptionBuilder.withArgName("password");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("password");
        options.addOption(OptionBuilder.create(OPTION_NAME_PASS));

        options.addOption(OPTION_NAME_FORCE, false, "make server RUNNING even if some register applications are not RUNNING");

        options.addOption(OPTION_NAME_STANDBY_BOOTING, false, "standby booting");

        options.addOption(OPTION_NAME_HELP, false, "print help");
        return options;
    }

    public boolean checkArgumentsAndSetValues(String args[]) {
        try {
            // setValues runs inside parseCommandLine before -h is checked, so fields are filled
            // even when help is printed and false is returned.
            CommandLine cli = parseCommandLine(args);

            if (cli.hasOption(OPTION_NAME_HELP)) {
                HelpFormatter formatter = new HelpFormatter();
                String console = "startNodeManager";
                formatter.printHelp(console, getOptions());

                return false;
            }
            return true;
        } catch (ParseException e) {
            // The prefix text comes from message key _3 of the launcher bundle, followed by the
            // parser's own message. Help is then printed the same way as for -h.
            System.out.println(JeusMessageBundles.getMessage(JeusMessage_Launcher._3) + e.getMessage());

            HelpFormatter formatter = new HelpFormatter();
            String console = "startNodeManager";
            formatter.printHelp(console, getOptions());

            return false;
        }
    }

    /**
     * Returns the CommandLine so callers can inspect it too. A ParseException propagates before
     * setValues runs, so no field changes on a failed parse.
     */
    public CommandLine parseCommandLine(String[] args) throws ParseException {
        CommandLineParser parser = new PosixParser();
        Options serverOptions = getOptions();
        CommandLine cli = parser.parse(serverOptions, args);

        setValues(cli);

        return cli;
    }

    /**
     * Each option overwrites its field only when present. Flags are set to true but never cleared,
     * so a value from an earlier call survives if the option is omitted.
     */
    public void setValues(CommandLine cli) {
        if (cli.hasOption(OPTION_NAME_DOMAIN)) {
            this.domainName = cli.getOptionValue(OPTION_NAME_DOMAIN);
        }

        if (cli.hasOption(OPTION_NAME_SERVER)) {
            this.serverName = cli.getOptionValue(OPTION_NAME_SERVER);
        }

        if (cli.hasOption(OPTION_NAME_USER)) {
            this.username = cli.getOptionValue(OPTION_NAME_USER);
        }

        if (cli.hasOption(OPTION_NAME_PASS)) {
            this.password = cli.getOptionValue(OPTION_NAME_PASS);
        }

        if (cli.hasOption(OPTION_NAME_FORCE)) {
            this.startForcibly = true;
        }

        if (cli.hasOption(OPTION_NAME_STANDBY_BOOTING)) {
            this.isStandby = true;
        }
    }

    public String getDomainName() {
        return domainName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isStartForcibly() {
        return startForcibly;
    }

    public boolean isStandby() {
        return isStandby;
    }
}
