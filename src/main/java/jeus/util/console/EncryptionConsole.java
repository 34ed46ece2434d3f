/*
 * Parses the command line of an encryption tool into an algorithm name, the text, and flags for
 * protected key, format conversion, decode mode and an optional domain. Callers run checkArguments
 * first, and the getters then return what it stored. A false return means a message or help was
 * already printed, and the fields may be partly set. getOptions builds a fresh option set on each
 * call, so parsing and printHelp describe the same options.
 */
package jeus.util.console;

import jeus.util.OS;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

public class EncryptionConsole {

    private boolean protectkey;
    private boolean convert;
    private String algorithm;
    private String text;
    private boolean isDecodeMode;
    private String domain;

    public Options getOptions() {
        Options options = new Options();

        options.addOption("protectkey", false, "use protected secret key");
        options.addOption("convert", false, "convert old ciphertext format to new ciphertext format");

        // OptionBuilder keeps its settings in static fields until create() consumes and resets
        // them. Each withArgName/hasArg/withDescription group must therefore run directly before
        // its own create() call.
        OptionBuilder.withArgName("domain");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("domain name");
        Option domain = OptionBuilder.create("domain");
        options.addOption(domain);

        OptionBuilder.withArgName("algorithm");
        // hasArgs lets -algorithm collect several values, but getOptionValue later returns only
        // the first one.
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription("Encryption algorithm");
        Option algo = OptionBuilder.create("algorithm");
        options.addOption(algo);

        OptionBuilder.withArgName("text");
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription("Text to be encrypted.");
        Option text = OptionBuilder.create("text");
        options.addOption(text);
        options.addOption("decode", false, "set to decode mode; used for base16/base64 only");
        options.addOption("h", false, "help for Encryption");

        return options;
    }

    public boolean checkArguments(String[] args) {
        CommandLineParser parser = new PosixParser();
        CommandLine commandLine = null;

        try {
            // PosixParser leaves tokens that are not options in getArgs, and the positional
            // fallback below reads them.
            commandLine = parser.parse(getOptions(), args);
        } catch (ParseException e) {
            System.out.println("Exception in parsing arguments: " + e.getMessage());
            return false;
        }

        if (commandLine.hasOption("h")) {
            printHelp();

            return false;
        }

        this.convert = commandLine.hasOption("convert");
        this.protectkey = commandLine.hasOption("protectkey");
        this.isDecodeMode = commandLine.hasOption("decode");
        String algorithmAndtext[] = commandLine.getArgs();

        // The named options are used only when both are present. If just one is given, the two
        // positional arguments are read instead. For example, "encryption AES 1234" yields
        // algorithm "AES" and text "1234". Any other count of positionals prints help.
        if (commandLine.hasOption("algorithm") && commandLine.hasOption("text")) {
            this.algorithm = commandLine.getOptionValue("algorithm");
            this.text = commandLine.getOptionValue("text");
        } else if (algorithmAndtext != null && algorithmAndtext.length == 2) {
            this.algorithm = algorithmAndtext[0];
            this.text = algorithmAndtext[1];
        } else {
            System.out.println("Illegal input : <algorithm> or <text> is missing.");
            printHelp();
            return false;
        }

        if (protectkey && algorithm.equalsIgnoreCase("base64") | algorithm.equalsIgnoreCase("sha")) {
            System.out.println("base64 and sha are not required secret key.");
            System.out.println("retry encryption with non-protect mode");
            printHelp();
            return false;
        }

        // Without -domain, the field keeps its prior value, which is null on a fresh instance.
        if (commandLine.hasOption("domain")) {
            this.domain = commandLine.getOptionValue("domain");
        }
        return true;
    }

    public String getDomainName() {
        return domain;
    }

    public String getCipherAlgorithm() {
        return algorithm;
    }

    public String getText() {
        return text;
    }

    public boolean isProtectMode() {
        return protectkey;
    }

    public boolean isConvertMode() {
        return convert;
    }

    /**
     * The footer example names encryption.cmd on Windows and encryption elsewhere. checkArguments
     * also calls this method on each input it rejects.
     */
    public void printHelp() {
        String footer;
        if (OS.isWindows()) {
            footer = "Simple example : encryption.cmd AES 1234";
        } else {
            footer = "Simple example : encryption AES 1234";
        }
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("Encryption tool", null, getOptions(), footer);
    }

    public boolean isDecodeMode() {
        return isDecodeMode;
    }
}
