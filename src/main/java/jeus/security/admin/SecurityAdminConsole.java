/*
 * Runs a text console that administers security subjects, groups and policies. The constructor
 * adjusts the security client Environment from the host, port and domain options, and run installs
 * security with it, logs in, executes command lines and uninstalls security at the end. Each line
 * goes through processCommand, which handles the built-in words itself; for any other line it
 * tokenizes it, finds the matching Command in the commands Vector, converts the -name value pairs
 * with StringSerializer and checks required arguments before invoking it. The done flag is shared:
 * exit and end of input set it, and the interactive loop in run stops on it. main turns
 * command-line options and an optional command file into constructor arguments.
 */
package jeus.security.admin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.security.admin.command.AddCredentialCommand;
import jeus.security.admin.command.AddGroupCommand;
import jeus.security.admin.command.AddPrincipalCommand;
import jeus.security.admin.command.AddSubjectCommand;
import jeus.security.admin.command.AddUserToGroupCommand;
import jeus.security.admin.command.Argument;
import jeus.security.admin.command.AssignResourceCommand;
import jeus.security.admin.command.AssignRoleCommand;
import jeus.security.admin.command.AuthorizeResourceCommand;
import jeus.security.admin.command.AuthorizeRoleCommand;
import jeus.security.admin.command.CheckResourceCommand;
import jeus.security.admin.command.CheckRoleCommand;
import jeus.security.admin.command.ClearSubjectExpirationCommand;
import jeus.security.admin.command.Command;
import jeus.security.admin.command.ExcludeResourceCommand;
import jeus.security.admin.command.ExcludeRoleCommand;
import jeus.security.admin.command.GetCurrentDomainCommand;
import jeus.security.admin.command.GetCurrentSubjectCommand;
import jeus.security.admin.command.GetCurrentSubjectNameCommand;
import jeus.security.admin.command.GetGroupCommand;
import jeus.security.admin.command.GetGroupDescriptionCommand;
import jeus.security.admin.command.GetGroupListCommand;
import jeus.security.admin.command.GetGroupNamesCommand;
import jeus.security.admin.command.GetMembersFromGroupCommand;
import jeus.security.admin.command.GetPolicyCommand;
import jeus.security.admin.command.GetPolicyIdsCommand;
import jeus.security.admin.command.GetSubjectCommand;
import jeus.security.admin.command.GetSubjectNamesCommand;
import jeus.security.admin.command.GroupExistCommand;
import jeus.security.admin.command.IncludeResourceCommand;
import jeus.security.admin.command.IncludeRoleCommand;
import jeus.security.admin.command.IsMemberCommand;
import jeus.security.admin.command.LockSubjectCommand;
import jeus.security.admin.command.LoginCodeSubjectCommand;
import jeus.security.admin.command.LoginConfiguredCommand;
import jeus.security.admin.command.LoginPasswordCommand;
import jeus.security.admin.command.LogoutCommand;
import jeus.security.admin.command.RemoveCredentialCommand;
import jeus.security.admin.command.RemoveGroupCommand;
import jeus.security.admin.command.RemovePrincipalCommand;
import jeus.security.admin.command.RemoveSubjectCommand;
import jeus.security.admin.command.RemoveUserFromGroupCommand;
import jeus.security.admin.command.SavePolicyCommand;
import jeus.security.admin.command.SaveSubjectCommand;
import jeus.security.admin.command.SetGroupDescriptionCommand;
import jeus.security.admin.command.SetPasswordCommand;
import jeus.security.admin.command.SetSubjectDescriptionCommand;
import jeus.security.admin.command.SetSubjectExpirationCommand;
import jeus.security.admin.command.UnassignResourceCommand;
import jeus.security.admin.command.UnassignRoleCommand;
import jeus.security.admin.command.UncheckResourceCommand;
import jeus.security.admin.command.UncheckRoleCommand;
import jeus.security.admin.command.UnlockSubjectCommand;
import jeus.security.admin.command.UserExistCommand;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.Environment;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.Constants;
import jeus.security.util.StringSerializer;
import jeus.util.CUtility;
import jeus.util.console.ConsoleUtil;

/**
 * Drives its own session through run and the commands Vector, while the protected overrides near
 * the end answer ConsoleUtil's hooks with a second, separate command registration.
 */
public class SecurityAdminConsole extends ConsoleUtil {
    private static final String PROMPT = "? ";
    private static final String NEWLINE = Constants.NEWLINE;
    private static final String HEADER = "Security Administration Console Version 1.0";
    private static final String COMMENT = "#";
    private static final String ECHO = "echo";
    private static final String EXIT = "exit";
    private static final String HELP = "help";
    private static final String ASSERT_TRUE = "asserttrue";
    private static final String ASSERT_FALSE = "assertfalse";

    /**
     * Set by the exit command and by readLine at end of input; the interactive loop checks it
     * before each read, so a line that arrives together with the end of input is still processed.
     */
    private boolean done = false;
    /**
     * When true, writeLine drops all output, including results and error messages, though
     * printStackTrace output still goes to System.err; main clears it unless -noprompt is also
     * given.
     */
    private boolean silent = false;
    /**
     * When true, run skips the interactive loop and goes straight to the start commands.
     */
    private boolean noprompt = false;
    /**
     * Lines from -commands and then from the command file, run in order after the login or the
     * interactive loop; a failing line is reported and the next one still runs.
     */
    private String[] startCommands = null;
    private InputStream in;
    private OutputStream out;
    /**
     * readLine fills this from index 0 on every call and grows it when a line is longer than 1024
     * characters.
     */
    private int[] tempBuffer = new int[1024];
    /**
     * Mixes String section headings and Command instances in help order; keyword lookup skips the
     * Strings, getHelpString prints them as headings, and the position of the "Subject management
     * commands" heading also decides whether a command is run or executed.
     */
    private Vector commands = new Vector();
    /**
     * Obtained once in the constructor, changed there by the options and handed to
     * SecurityInstaller.installSecurity in run.
     */
    private Environment config;
    /**
     * Incremented for every line that reaches keyword lookup, including unknown keywords and
     * failing commands, but not for comments, echo, exit, help or the assert wrappers; a line
     * nested in asserttrue or assertfalse counts once if it reaches lookup.
     */
    private int commandCounter = 0;

    /**
     * A null host keeps the configured host names, a negative port keeps the configured port, and
     * a null domain falls back to "SYSTEM_DOMAIN"; init fills the command list at the end.
     */
    public SecurityAdminConsole(String domain, boolean silent,
                                boolean noprompt, String host, int port, String[] startCommands, InputStream in,
                                OutputStream out) {
        this.in = in;
        this.out = out;
        this.silent = silent;
        this.noprompt = noprompt;
        this.startCommands = startCommands;

        config = Environment.getSecurityManagementClientConfiguration();
        // A secure connection is required whatever options are given.
        config.requiresSecureConnection = true;
        if (host != null)
            config.hostNames = new String[]{host};
        // A negative port keeps the configured base port; main passes -1 when no -port option is
        // given. With a port, the console works on that server's repositories, not on the files.
        if (port >= 0) {
            config.baseSecurityPort = port;
            config.master = false;
        }
        // The chosen domain becomes both the default and the only entry of domains, e.g. -domain D
        // gives defaultDomainName D and domains {D}.
        if (domain != null) {
            config.defaultDomainName = domain;
            config.domains = new String[]{domain};
        } else {
            config.defaultDomainName = "SYSTEM_DOMAIN";
            config.domains = new String[]{"SYSTEM_DOMAIN"};
        }
        init();
    }

    /**
     * Order matters: help lists commands in this order, lookup takes the first Command with a
     * matching keyword, and processCommand compares each command's index with that of the "Subject
     * management commands" heading, so the seven commands at indices 1 to 7 go through run and
     * every later one through execute.
     */
    private void init() {
        commands.add("Login & logout commands");
        commands.add(new LoginPasswordCommand());
        commands.add(new LoginConfiguredCommand());
        commands.add(new LoginCodeSubjectCommand());
        commands.add(new GetCurrentDomainCommand());
        commands.add(new GetCurrentSubjectNameCommand());
        commands.add(new GetCurrentSubjectCommand());
        commands.add(new LogoutCommand());

        // processCommand finds this exact string with indexOf, so renaming it here only, or moving
        // a command across it, changes how that command is invoked.
        commands.add("Subject management commands");
        commands.add(new AddSubjectCommand());
        commands.add(new RemoveSubjectCommand());
        commands.add(new GetSubjectNamesCommand());
        commands.add(new GetSubjectCommand());
        commands.add(new SetPasswordCommand());
        commands.add(new LockSubjectCommand());
        commands.add(new UnlockSubjectCommand());
        commands.add(new SetSubjectExpirationCommand());
        commands.add(new ClearSubjectExpirationCommand());
        commands.add(new AddPrincipalCommand());
        commands.add(new RemovePrincipalCommand());
        commands.add(new SetSubjectDescriptionCommand());
        commands.add(new AddCredentialCommand());
        commands.add(new RemoveCredentialCommand());
        commands.add(new SaveSubjectCommand());
        commands.add(new UserExistCommand());

        commands.add("Group management commands");
        commands.add(new AddGroupCommand());
        commands.add(new AddUserToGroupCommand());

        commands.add(new RemoveGroupCommand());
        commands.add(new RemoveUserFromGroupCommand());
        commands.add(new GetGroupCommand());
        commands.add(new GetGroupNamesCommand());

        commands.add(new GetGroupListCommand());
        commands.add(new GetGroupDescriptionCommand());
        commands.add(new SetGroupDescriptionCommand());
        commands.add(new GetMembersFromGroupCommand());
        commands.add(new IsMemberCommand());
        commands.add(new GroupExistCommand());

        commands.add("Policy management commands");
        commands.add(new GetPolicyCommand());
        commands.add(new GetPolicyIdsCommand());
        commands.add(new AssignRoleCommand());
        commands.add(new UnassignRoleCommand());
        commands.add(new ExcludeRoleCommand());
        commands.add(new IncludeRoleCommand());
        commands.add(new UncheckRoleCommand());
        commands.add(new CheckRoleCommand());
        commands.add(new AssignResourceCommand());
        commands.add(new UnassignResourceCommand());
        commands.add(new ExcludeResourceCommand());
        commands.add(new IncludeResourceCommand());
        commands.add(new UncheckResourceCommand());
        commands.add(new CheckResourceCommand());
        commands.add(new SavePolicyCommand());

        commands.add("Authorization commands");
        commands.add(new AuthorizeRoleCommand());
        commands.add(new AuthorizeResourceCommand());
    }

    /**
     * With a name, returns the toString of the first Command whose keyword equals it exactly, case
     * included, or a not-found line; with null, returns the built-in words followed by every
     * keyword grouped under the section headings.
     */
    private synchronized String getHelpString(String command) {
        StringBuffer buf = new StringBuffer();

        if (command != null) {
            buf.append(NEWLINE);
            boolean found = false;
            for (int i = 0; i < commands.size(); i++) {
                Object o = commands.elementAt(i);
                if (o instanceof Command) {
                    Command cmd = (Command) o;
                    if (cmd.getKeyword().equals(command)) {
                        buf.append(cmd.toString());
                        buf.append(NEWLINE);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                buf.append("The command \"" + command + "\" does not exist");
                buf.append(NEWLINE);
            }
        } else {
            buf.append(NEWLINE);
            buf.append("Basic commands" + NEWLINE);
            buf.append(NEWLINE);
            buf.append("    help.................: print this help message"
                    + NEWLINE);
            buf.append(
                    "    help <command name>..: print help about command"
                            + NEWLINE);
            buf.append(
                    "    asserttrue <command>.: assert that command does not fail"
                            + NEWLINE);
            buf.append(
                    "    assertfalse <command>: assert that command fails"
                            + NEWLINE);
            buf.append("    echo <text>..........: print text" + NEWLINE);
            buf.append("    #....................: ignore line (comment)"
                    + NEWLINE);
            buf.append("    exit.................: quit the tool" + NEWLINE);
            buf.append(NEWLINE);
            buf.append(
                    "Note: To include spaces in a string, surround string with \"\""
                            + NEWLINE);
            buf.append(
                    "Example: \"Hello World!\" will be treated as one string, not two"
                            + NEWLINE);
            buf.append(NEWLINE);
            // Strings in the list become headings framed by blank lines; every other element is a
            // Command and contributes only its keyword.
            for (int i = 0; i < commands.size(); i++) {
                Object o = commands.elementAt(i);
                if (o instanceof Command) {
                    Command cmd = (Command) o;
                    buf.append("    " + cmd.getKeyword());
                    buf.append(NEWLINE);
                } else if (o instanceof String) {
                    buf.append(NEWLINE);
                    buf.append((String) o);
                    buf.append(NEWLINE);
                    buf.append(NEWLINE);
                }
            }
        }
        return (buf.toString());
    }

    /**
     * Credentials given on the command line replace the interactive loop: the login runs once, the
     * loop is skipped and the session goes straight to the start commands. Without them the loop
     * runs unless noprompt is set.
     */
    public void run(String adminUser, String adminPwd, String domain) {
        try {
            writeLine(HEADER + NEWLINE);
            // Security must be installed with config before any command runs; the finally block
            // undoes it even when a step throws.
            SecurityInstaller.installSecurity(this.config);

            // if login using command line is possible
            if (adminUser != null && adminPwd != null) {
                // The domain option is appended only when present; the values are inserted without
                // quotes, so the line goes through tokenize like any typed line.
                String cmd;
                if (domain == null)
                    cmd = "login -username " + adminUser + " -password " + adminPwd;
                else
                    cmd = "login -username " + adminUser + " -password " + adminPwd + " -domain " + domain;
                // An exception from this login is not caught here; it reaches the outer catch,
                // which prints the trace and skips the start commands.
                String result = processCommand(cmd).toString();
                if (result != null && result.length() > 0) {
                    writeLine(result);
                    writeLine(NEWLINE);
                }

            } else if (!noprompt)
                while (!done) {
                    // Each pass asks for a login while the current subject is anonymous and for a
                    // command otherwise, so after a failed login the next pass simply asks again.
                    try {
                        String cmd = loginAndReadLine();
                        String result = processCommand(cmd).toString();
                        if (result != null && result.length() > 0) {
                            writeLine(result);
                            writeLine(NEWLINE);
                        }
                    } catch (SecurityAdminException e) {
                        // A SecurityAdminException may carry a follow-up command, which
                        // parseArguments sets to "help <keyword>" when a required argument is
                        // missing, so the command's help is printed right after the error.
                        writeLine(e.getMessage());
                        writeLine(NEWLINE);
                        if (e.getCmd() != null) {
                            String result = processCommand(e.getCmd()).toString();
                            if (result != null && result.length() > 0) {
                                writeLine(result);
                                writeLine(NEWLINE);
                            }
                        }
                    } catch (Exception e) {
                        // Any other failure prints only its message and the loop continues.
                        writeLine(e.getMessage());
                        writeLine(NEWLINE);
                    }
                }
            // Start commands run after the loop ends or is skipped; a failing one prints its stack
            // trace and the rest still run.
            if (startCommands != null) {
                for (int i = 0; i < startCommands.length; i++) {
                    try {
                        String result = processCommand(startCommands[i])
                                .toString();
                        if (result != null && result.length() > 0) {
                            writeLine(result);
                            writeLine(NEWLINE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        writeLine(NEWLINE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path out of the try, before the session summary is written.
            SecurityInstaller.uninstallSecurity();
        }
        // Suppressed when silent is set, like every writeLine.
        writeLine("Executed " + commandCounter
                + " commands during this session.");
    }

    /**
     * Supplies the next line for processCommand: a built login line while the current subject is
     * anonymous, otherwise the line typed after the "? " prompt. An empty name or password becomes
     * exit, which ends the session; any exception yields "", which processCommand treats as a
     * blank line.
     */
    private String loginAndReadLine() {
        try {
            Subject subject = LoginService.getCurrentSubject();
            if (AnonymousSubject.isAnonymous(subject)) {
                writeLine("Login name>");
                String name = readLine();
                writeLine("Password>");
                // Only the name goes through readLine and its end-of-input handling; the password
                // is taken from CUtility.getInputBytes.
                String passwd = new String(CUtility.getInputBytes());
                writeLine(NEWLINE);
                if (name == null || passwd == null || name.length() == 0
                        || passwd.length() == 0) {
                    // empty login input ends the session
                    return EXIT;
                } else
                    return "login -username " + name + " -password " + passwd;
            } else {
                writeLine(PROMPT);
                return readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads one byte at a time until '\n' (10) and drops that byte; a trailing '\r' stays in the
     * buffer until trim removes it. Each byte becomes one char with no charset decoding. End of
     * input sets done and returns whatever was read so far, possibly "".
     */
    private String readLine() {
        try {
            int c = 0;
            int read = 0;
            while (c != '\n') {
                c = in.read();
                // The end of the input ends the session after this line.
                if (c == -1) {
                    done = true;
                    break;
                }
                if (c != 10) {
                    // Doubles the buffer when full, e.g. the 1025th character of a line grows it
                    // from 1024 to 2048 entries after copying the 1024 already read.
                    if (read == tempBuffer.length) {
                        int[] bigger = new int[tempBuffer.length * 2];
                        System.arraycopy(tempBuffer, 0, bigger, 0, read);
                        tempBuffer = bigger;
                    }
                    tempBuffer[read++] = c;
                }
            }
            // Only the first read entries belong to this line; later entries may hold characters
            // from an earlier, longer line.
            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < read; i++)
                buf.append((char) tempBuffer[i]);

            return buf.toString().trim();
        } catch (Exception e) {
            // Read errors print their message on System.out and return "", which processCommand
            // ignores.
            System.out.println(e.getMessage());
            return "";
        }
    }

    private void writeLine(String line) {
        writeLine(line, 0);
    }

    /**
     * Writes each char through OutputStream.write(int), which keeps only the low eight bits, and
     * flushes after every call so a prompt appears before input is awaited. Nothing is written for
     * null, empty or silent output; this class only passes an indent of 0.
     */
    private void writeLine(String line, int indent) {
        if (silent || line == null || line.length() == 0)
            return;
        try {
            for (int i = 0; i < indent; i++)
                out.write(' ');
            for (int i = 0; i < line.length(); i++)
                out.write(line.charAt(i));
            out.flush();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * @param cmd The command
     * @return The result
     */
    private Object processCommand(String cmd) throws SecurityAdminException,
            Exception {
        // The checks run in a fixed order: blank and comment lines, echo, exit, asserttrue,
        // assertfalse and help are handled before any keyword lookup. All but exit match by
        // prefix, so a registered keyword beginning with one of these words would be taken by the
        // built-in branch instead.
        if (cmd != null)
            cmd = cmd.trim();
        if (cmd == null || cmd.length() == 0 || cmd.startsWith(COMMENT))
            return "";

        // "echo  Hello World" returns "Hello World"; the text never goes through tokenize, so
        // quotes are kept as typed.
        if (cmd.startsWith(ECHO)) {
            return cmd.substring(ECHO.length()).trim();
        }
        // Only the exact word exit ends the session; "exit now" falls through to keyword lookup
        // and fails there.
        if (cmd.equals(EXIT)) {
            done = true;
            return ("Bye!");
        }
        // The nested line goes back through processCommand, so it may be a built-in or another
        // assert; its own result is discarded and success yields "".
        if (cmd.startsWith(ASSERT_TRUE)) {
            String cmdToAssert = cmd.substring(ASSERT_TRUE.length())
                    .trim();
            try {
                processCommand(cmdToAssert);
                return "";
            } catch (Exception e) {
                return "**** Assert true failed ****" + NEWLINE + "Command: "
                        + cmdToAssert + NEWLINE + "Exception: " + e.getMessage();
            }
        }
        // The inverse of asserttrue: any exception from the nested line is the expected outcome
        // and yields "", while a normal return produces the failure report.
        if (cmd.startsWith(ASSERT_FALSE)) {
            String cmdToAssert = cmd.substring(ASSERT_FALSE.length())
                    .trim();
            try {
                processCommand(cmdToAssert);
                return "**** Assert false failed ****" + NEWLINE + "Command: "
                        + cmdToAssert;
            } catch (Exception e) {
                return "";
            }
        }
        if (cmd.startsWith(HELP)) {
            // Only the second token is used: "help addsubject" shows that command's help, "help"
            // alone shows the full list, and further tokens are ignored.
            String cmds[] = tokenize(cmd);
            if (cmds.length > 1) {
                return getHelpString(cmds[1]);
            } else
                return getHelpString(null);
        } else {
            // Counted before lookup, so lines with unknown keywords or bad arguments are included.
            commandCounter++;
            String cmds[] = tokenize(cmd);
            // tokenize returns no tokens for a line that is only a double quote, which is how this
            // branch reaches the empty-command error.
            if (cmds.length > 0) {
                String keyWord = cmds[0];
                Command theCommand = null;
                if (commands != null) {
                    for (int i = 0; i < commands.size(); i++) {
                        Object o = commands.elementAt(i);
                        if (o instanceof Command) {
                            Command c = (Command) o;
                            if (c.getKeyword().equals(keyWord)) {
                                theCommand = c;
                                break;
                            }
                        }
                    }
                }
                // The unknown-keyword exception carries no follow-up command, so run prints only
                // its message.
                if (theCommand != null) {
                    // A Hashtable accepts neither null keys nor null values, so every converted
                    // argument value put here must be non-null.
                    Map args = new Hashtable();
                    // Throws before the command is invoked if a required argument is missing.
                    parseArguments(cmds, args, theCommand);
                    // The commands of the console's own login run here, the others on the
                    // security server that the console names, if it names one.
                    return commands.indexOf(theCommand) < commands.indexOf("Subject management commands")
                            ? theCommand.run(args) : theCommand.execute(args);
                } else
                    throw new SecurityAdminException(
                            "Syntax error: not a valid keyword, type 'help'");
            } else
                throw new SecurityAdminException(
                        "Syntax error: empty command");
        }
    }

    /**
     * Tokenizer which splits a command into tokens
     * according to white space. If a part of the command
     * contains more words separated by white space, then this part
     * must be enclosed in double quotes.
     * Example: Here we have two values, "HelloWorld" and "Hello World!"
     * setpwd -username HelloWorld -password "Hello World!"
     */
    static String[] tokenize(String cmds) {
        // Splits on whitespace outside double quotes; a quoted part becomes one token without its
        // quotes, e.g. setpwd -username a "b c" gives setpwd, -username, a and b c. A quote also
        // ends a word that touches it, so ab"cd" gives ab and cd; "" gives an empty token, an
        // unterminated quote keeps the text after it as one token, and a quote cannot appear
        // inside a value.
        String cmd = cmds.trim();
        Vector v = new Vector();
        if (cmd != null) {
            int startMark = 0;
            boolean insideQuote = false;
            boolean fetching = false;

            for (int i = 0; i < cmd.length(); i++) {
                // Are we staying inside a value enclosed by quotes?
                if (insideQuote) {
                    // Are we at the end of a value?
                    if (cmd.charAt(i) == '\"') {
                        // The token is the text between the quotes; fetching is already false, so
                        // the next character starts a fresh token.
                        v.add(cmd.substring(startMark, i));
                        insideQuote = false;
                    }
                    // Don't miss the last characters if the quotation
                    // never ends...
                    else if (cmd.length() - 1 == i) {
                        // Keeps the last characters of a quoted value whose closing quote never
                        // comes.
                        v.add(cmd.substring(startMark, i + 1));
                        insideQuote = false;
                    }
                }
                // If we are at the start of a quoted value
                // add the contents and handle the quote flag
                else if (cmd.charAt(i) == '\"') {
                    // A quote directly after unquoted text first stores that text as its own
                    // token.
                    insideQuote = true;
                    if (fetching) {
                        v.add(cmd.substring(startMark, i));
                        fetching = false;
                    }
                    startMark = i + 1;
                } else {
                    // if we are at the end of a non-quoted value
                    // store it
                    if (Character.isWhitespace(cmd.charAt(i))) {
                        if (fetching) {
                            v.add(cmd.substring(startMark, i));
                            fetching = false;
                        }
                    }
                    // if we are at the start of a non-quoted value
                    // store the position
                    else {
                        if (!fetching) {
                            fetching = true;
                            startMark = i;
                        }
                    }

                    // Don't miss the last non-quoted value at the end
                    // of the command
                    if (cmd.length() - 1 == i) {
                        // Needed because a word running to the end of the line has no whitespace
                        // after it to trigger the store above.
                        if (fetching || !Character.isWhitespace(cmd.charAt(i))) {
                            v.add(cmd.substring(startMark, i + 1));
                            fetching = false;
                        }
                    }
                }
            }
        }
        // Returns an empty array when the line yields no tokens.
        return ((String[]) v.toArray(new String[0]));
    }

    /**
     * Fills table from the tokens after the keyword, e.g. "-username a -groups g1 g2 -force" maps
     * username to a, groups to g1 and g2, and force to no values, each converted by makeValue with
     * the command's Argument for that name. Tokens before the first name are dropped, a repeated
     * name keeps its last occurrence, and any token starting with "-" starts a new name.
     * Afterwards every non-optional argument of the command must be present.
     */
    private void parseArguments(String[] args, Map table, Command theCommand)
            throws Exception {
        if (args.length > 1) {
            String name = null;
            Vector values = new Vector();
            for (int i = 1; i < args.length; i++) {
                try {
                    if (args[i].startsWith("-")) {
                        if (name != null)
                            table.put(name, makeValue(((String[]) values
                                    .toArray(new String[0])), theCommand
                                    .getArgument(name)));
                        name = args[i].substring(1);
                        values.clear();
                    } else
                        values.add(args[i]);
                } catch (Exception e) {
                    // A conversion failure inside the loop is printed and that argument is left
                    // out, so a required one then fails the check below; the last argument is
                    // converted outside the try and its failure propagates to the caller.
                    e.printStackTrace();
                }
            }
            if (name != null)
                table.put(name, makeValue(((String[]) values
                        .toArray(new String[0])), theCommand.getArgument(name)));
        }
        // Only the command's declared names are checked; extra names already in the table are not
        // rejected here.
        Iterator iter = theCommand.getArgumentNames().iterator();
        while (iter.hasNext()) {
            String argName = (String) iter.next();
            Argument arg = theCommand.getArgument(argName);
            if (!arg.isOptional() && !table.keySet().contains(argName)) {
                SecurityAdminException exception = new SecurityAdminException("Syntax error: the non-optional argument \""
                        + argName + "\" is missing");
                // run uses this follow-up to print the command's help after the error message.
                exception.setCmd("help " + theCommand.getKeyword());
                throw exception;
            }
        }
    }

    /**
     * Array-typed arguments receive all collected values and scalar ones only the first, any
     * extras being ignored; with no values, as for a bare "-force", a null string is passed to
     * StringSerializer for conversion.
     */
    private Object makeValue(String[] values, Argument arg) {
        Class type = arg.getType();
        if (type.isArray()) {
            return StringSerializer.fromString(values, type);
        } else if (values.length > 0) {
            return StringSerializer.fromString(values[0], type);
        } else
            return StringSerializer.fromString((String) null, type);
    }

    /**
     * Options match case-insensitively, and each option that takes a value consumes the next
     * argument; -version and -help print their text and exit at once.
     */
    public static void main(String[] args) {
        int commandsIndex = -1;
        boolean silent = false;
        boolean noprompt = false;
        // -1 tells the constructor to keep the configured port.
        int port = -1;
        String host = null;
        String commandFile = null;
        String domain = null;
        String adminUser = null;
        String adminPwd = null;

        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i].equalsIgnoreCase("-port"))
                    port = Integer.parseInt(args[++i]);
                if (args[i].equalsIgnoreCase("-host"))
                    host = args[++i];
                if (args[i].equalsIgnoreCase("-adminuser"))
                    adminUser = args[++i];
                if (args[i].equalsIgnoreCase("-adminpwd"))
                    adminPwd = args[++i];
                if (args[i].equalsIgnoreCase("-silent"))
                    silent = true;
                if (args[i].equalsIgnoreCase("-noprompt"))
                    noprompt = true;
                if (args[i].equalsIgnoreCase("-domain"))
                    domain = args[++i];
                // Every argument after -commands becomes a start command, yet the loop keeps
                // going, so those arguments are also checked as options: -commands "echo hi"
                // -silent adds both "echo hi" and "-silent" as commands and also sets silent.
                if (args[i].equalsIgnoreCase("-commands"))
                    commandsIndex = i + 1;
                // Takes the file name only if one follows; otherwise -commandfile is ignored.
                if (args[i].equalsIgnoreCase("-commandfile"))
                    if (i < args.length - 1)
                        commandFile = args[++i];
                if (args[i].equalsIgnoreCase("-version")) {
                    System.out.println(HEADER);
                    System.exit(0);
                }
                if (args[i].equalsIgnoreCase("-help") || args[i].equals("?")) {
                    System.out
                            .println("Usage: securityadmin [OPTIONS]");
                    System.out.println("");
                    System.out.println("OPTIONS:");
                    System.out.println("   -help | ?                 Get some help");
                    System.out.println("   -version                  Print tool version");
                    System.out.println("   -domain <domainname>      The security domain to work with");
                    System.out.println("   -host <hostname>          Remote hostname of security module");
                    System.out.println("   -port <port>              Remote port of security module");
                    System.out.println("   -silent                   Do not print anything");
                    System.out.println("   -noprompt                 Do not display the prompt, just exit");
                    System.out.println("   -commandfile <filename>   File with commands to run");
                    System.out.println("   -commands <c1> <c2> <cN>  Commands to run");
                    System.exit(0);
                }
            }
        }
        Vector scs = new Vector();
        // Lines from -commands come first, followed by the file's lines; since "-commands"
        // occupies at least the first argument, commandsIndex is at least 1 whenever it was set.
        if (commandsIndex > 0) {
            for (int i = commandsIndex; i < args.length; i++) {
                scs.add(args[i]);
            }
        }
        if (commandFile != null) {
            try {
                File file = new File(commandFile);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file)));
                String command = null;
                // Each file line becomes one command as it stands; blank and "#" lines are kept
                // here and ignored later by processCommand. A read failure prints the trace and
                // keeps the lines read so far.
                do {
                    command = reader.readLine();
                    if (command != null)
                        scs.add(command);
                } while (command != null);
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // silent is honoured only together with -noprompt, so interactive sessions always show
        // output.
        if (!noprompt)
            silent = false;
        // The console reads raw bytes from System.in through readLine and writes to System.out
        // through writeLine.
        SecurityAdminConsole sac = new SecurityAdminConsole(domain,
                silent, noprompt, host, port, ((String[]) scs
                .toArray(new String[0])), System.in, System.out);
        // domain is passed again so the command-line login targets the same domain the
        // configuration was set to.
        sac.run(adminUser, adminPwd, domain);
    }

    /**
     * Supplies no MBean server connection; this override and getTargetObjectName both return null.
     */
    protected MBeanServerConnection initializeConnection() throws Exception {
        return null;
    }

    protected ObjectName getTargetObjectName() throws Exception {
        return null;
    }

    /**
     * Registers the same Command types in the same order as init, without the heading strings,
     * through ConsoleUtil's registerCommand; processCommand looks only at the commands Vector, so
     * a command added to one list is not added to the other.
     */
    protected void registerCommands() {

        /* Login & logout commands */
        registerCommand(new LoginPasswordCommand());
        registerCommand(new LoginConfiguredCommand());
        registerCommand(new LoginCodeSubjectCommand());
        registerCommand(new GetCurrentDomainCommand());
        registerCommand(new GetCurrentSubjectNameCommand());
        registerCommand(new GetCurrentSubjectCommand());
        registerCommand(new LogoutCommand());


        /* Subject management commands */
        registerCommand(new AddSubjectCommand());
        registerCommand(new RemoveSubjectCommand());
        registerCommand(new GetSubjectNamesCommand());
        registerCommand(new GetSubjectCommand());
        registerCommand(new SetPasswordCommand());
        registerCommand(new LockSubjectCommand());
        registerCommand(new UnlockSubjectCommand());
        registerCommand(new SetSubjectExpirationCommand());
        registerCommand(new ClearSubjectExpirationCommand());
        registerCommand(new AddPrincipalCommand());
        registerCommand(new RemovePrincipalCommand());
        registerCommand(new SetSubjectDescriptionCommand());
        registerCommand(new AddCredentialCommand());
        registerCommand(new RemoveCredentialCommand());
        registerCommand(new SaveSubjectCommand());
        registerCommand(new UserExistCommand());

        /* Group management commands */
        registerCommand(new AddGroupCommand());
        registerCommand(new AddUserToGroupCommand());

        registerCommand(new RemoveGroupCommand());
        registerCommand(new RemoveUserFromGroupCommand());
        registerCommand(new GetGroupCommand());
        registerCommand(new GetGroupNamesCommand());

        registerCommand(new GetGroupListCommand());
        registerCommand(new GetGroupDescriptionCommand());
        registerCommand(new SetGroupDescriptionCommand());
        registerCommand(new GetMembersFromGroupCommand());
        registerCommand(new IsMemberCommand());
        registerCommand(new GroupExistCommand());

        /* Policy management commands */
        registerCommand(new GetPolicyCommand());
        registerCommand(new GetPolicyIdsCommand());
        registerCommand(new AssignRoleCommand());
        registerCommand(new UnassignRoleCommand());
        registerCommand(new ExcludeRoleCommand());
        registerCommand(new IncludeRoleCommand());
        registerCommand(new UncheckRoleCommand());
        registerCommand(new CheckRoleCommand());
        registerCommand(new AssignResourceCommand());
        registerCommand(new UnassignResourceCommand());
        registerCommand(new ExcludeResourceCommand());
        registerCommand(new IncludeResourceCommand());
        registerCommand(new UncheckResourceCommand());
        registerCommand(new CheckResourceCommand());
        registerCommand(new SavePolicyCommand());

        /* Authorization commands */
        registerCommand(new AuthorizeRoleCommand());
        registerCommand(new AuthorizeResourceCommand());
    }

    /**
     * Prints the same text main shows for -help or ?, without exiting.
     */
    protected void printCommandHelp() {
        System.out.println("Usage: securityadmin [OPTIONS]");
        System.out.println("");
        System.out.println("OPTIONS:");
        System.out.println("   -help | ?                 Get some help");
        System.out.println("   -version                  Print tool version");
        System.out.println("   -domain <domainname>      The security domain to work with");
        System.out.println("   -host <hostname>          Remote hostname of security module");
        System.out.println("   -port <port>              Remote port of security module");
        System.out.println("   -silent                   Do not print anything");
        System.out.println("   -noprompt                 Do not display the prompt, just exit");
        System.out.println("   -commandfile <filename>   File with commands to run");
        System.out.println("   -commands <c1> <c2> <cN>  Commands to run");
    }

    /**
     * Joins the container.name list with ";", e.g. c1 and c2 first give "c1;c2;" and cutting at
     * the last ";" leaves "c1;c2"; when the property is absent the inherited nodeName is used.
     */
    protected String getPrompt() {
        String[] containerNames = jeus.util.console.Command.getListProperty("container.name");
        String prompt = "";
        if(containerNames == null) return nodeName;

        for(String container : containerNames) prompt += (container + ";");
        return (prompt.substring(0, prompt.lastIndexOf(";")));
    }

    protected String getWelcomeMessage() {
        return HEADER;
    }

    /**
     * Ignores args and always returns an empty array.
     */
    protected String[] processCmdArgs(String[] args) throws Exception {
        return new String[0];
    }

    public String getConsoleName() {
        return "security";
    }
}
