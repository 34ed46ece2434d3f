/*
 * Base for interactive command-line consoles: subclasses supply the argument parsing, the
 * connection, the target name, the prompt and command handling, and mainMethod drives startup.
 * mainMethod creates the logger and strips a leading -verbose. It lets processCmdArgs take its
 * options, then logs in from -U/-P arguments, from a -f password file, or by prompting up to three
 * times. Once the target MBean is confirmed to exist, any remaining arguments run as one command
 * and the process exits; if none remain, getRequest loops over typed lines. The static logger and
 * the input reader are set in mainMethod, so the request methods depend on it having run first.
 */
package jeus.util;

import com.renmeno.jce.provider.TmaxProvider;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.util.EncryptionUtil;
import jeus.security.util.PasswordFileManager;
import jeus.server.manager.JeusCommanderException;
import jeus.server.manager.JeusVersion;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Console;
import jeus.util.message.JeusMessage_EJB;
import jeus.util.properties.JeusPropertyValues;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jeus.util.regex.StringCharSequence;

public abstract class ConsoleUtil {
    /**
     * Static, so every console instance in the process shares it; mainMethod assigns it.
     */
    protected static JeusLogger logger;
    protected BufferedReader input;
    protected String prompt;
    private static final int LOGIN_RETRY_COUNT = 3;

    /**
     * This class never assigns realNodeName or nodeName; nodeName is read right after
     * processCmdArgs returns, by VirtualDNS.setLocalNode and by installClientSecurity.
     */
    protected String realNodeName;
    protected String nodeName;

    /**
     * Index list for removing just the first argument; it is a shared array, so callers must not
     * modify it.
     */
    public static final int[] ZERO_INT_ARRAY = new int[] { 0 };

    /**
     * Returns a new array one longer with value in front; for example, {"a","b"} with "x" gives
     * {"x","a","b"}.
     */
    public static String[] addElements(String[] args, String value) {
        String[] temp = new String[args.length + 1];
        temp[0] = value;
        for (int i = 0; i < args.length; i++) {
            temp[i + 1] = args[i];
        }
        return temp;
    }

    public static String[] removeElements(String[] args) {
        return removeElements(args, ZERO_INT_ARRAY);
    }

    /**
     * Copies args without the given positions, shifting each kept element left by the number of
     * removed positions before it. For example, {a,b,c,d} with idxs {0,1} drops a and b, puts c at
     * 0 and d at 1. Indexes must be distinct and inside args, because the result length is
     * args.length minus idxs.length.
     */
    public static String[] removeElements(String[] args, int[] idxs) {
        String[] temp = new String[args.length - idxs.length];
        int removed = 0;

        for (int i = 0; i < args.length; i++) {
            boolean flag = false;

            for (int j = 0; j < idxs.length; j++) {
                if (i == idxs[j]) {
                    flag = true;
                    removed++;
                    break;
                }
            }

            if (!flag) {
                temp[i - removed] = args[i];
            }
        }
        return temp;
    }

    /**
     * Prints the prompt followed by '>', reads one line and splits it on spaces; runs of spaces
     * give no empty tokens, and a blank line gives an empty array. End of input ends the process
     * with status 0, and any failure is rethrown as JeusRuntimeException carrying the line read so
     * far.
     */
    public static String[] getCommandStrings(BufferedReader input, String prompt) {
        String buf = "";

        try {
            System.out.print(prompt + ">");

            if ((buf = input.readLine()) == null) {
                System.exit(0);
            }

            StringTokenizer st = new StringTokenizer(buf, " ");
            int count = st.countTokens();
            String[] result = new String[count];

            for (int i = 0; i < count; i++) {
                result[i] = st.nextToken();
            }
            return result;

        } catch (Exception e) {
            throw new JeusRuntimeException(JeusMessage_Console.Console_1, buf, e);
        }
    }

    /**
     * Gets user's login info from console.
     */
    public static String[] getUserPassword(JeusLogger logger, BufferedReader input) {

        // Exactly one token is accepted as the name, so a blank line or a name containing spaces
        // is rejected with no retry here.
        String[] logins = getCommandStrings(input, "Login name");

        if (logins.length != 1) {
            throw new JeusRuntimeException(JeusMessage_Console.Console_3);

        } else {
            System.out.print("Password>");
            // The password is read through CUtility, not through the line reader used for the
            // name.
            String pass = new String(CUtility.getInputBytes());
            logger.directLog("");
            return new String[] { logins[0], pass };
        }
    }

    public static String[] checkLoginCmd(String[] args) {

        String[] logins = null;
        if (args.length >= 1 && args[0].startsWith("-U")) {

            // check valid argument
            if (args.length < 2 || !args[1].startsWith("-P")) {
                throw new JeusRuntimeException(JeusMessage_Console.Console_2);
            } else {
                logins = new String[] { args[0].substring(2), args[1].substring(2) };
            }

        }
        else if (args.length >= 1 && args[0].startsWith("-f")) {
            try {
                // Encryption is set up before the pair is read, from the security directory under
                // the config home for the local virtual name; a failure in either step keeps only
                // the exception's message.
                EncryptionUtil.init(JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs + VirtualDNS.LOCAL_VIRTUALNAME + JeusPropertyValues.fs + "security",
                        new TmaxProvider());

                logins = PasswordFileManager.getUnamePassPair(args[0].substring(2));
            } catch (Exception e) {
                throw new JeusRuntimeException(e.getMessage());
            }
        }

        return logins;
    }

    protected void mainMethod(String[] args) {
        ObjectName objectName;

        try {
            // If the logger cannot be made, nothing else can report errors, so the problem goes to
            // stdout and startup stops.
            logger = JeusLogger.createDefaultConsoleJeusLogger("jeus");
        } catch (Throwable ex) {
            System.out.println(JeusMessage_Console.Console_4);
            ex.printStackTrace();
            return;
        }

        // With no arguments at all, only help is printed; the interactive loop is reached only
        // when processCmdArgs and the login options use up every argument.
        if (args.length == 0) {
            printCommandHelp();
            return;
        }

        // -verbose counts only as the very first argument and is removed before the subclass sees
        // the arguments.
        if (args.length >= 1 && args[0].equals("-verbose")) {
            logger.setLevel(Level.FINEST);
            args = removeElements(args);
        }

        try {
            input = new BufferedReader(new FileReader(FileDescriptor.in));

        } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_Console.Console_5_LEVEL)) {
                logger.log(JeusMessage_Console.Console_5_LEVEL, JeusMessage_Console.Console_5);
            }
            return;
        }

        try {
            // processCmdArgs returns the arguments it did not consume; any failure here, including
            // in setLocalNode, exits with status 1.
            args = processCmdArgs(args);
            VirtualDNS.setLocalNode(nodeName);
        } catch (Throwable e) {
            logger.log(JeusMessage_Console.Console_8_LEVEL, JeusMessage_Console.Console_8, e);
            System.exit(1);
        }

        // Login options are honoured only at the front of the remaining arguments.
        String[] logins = checkLoginCmd(args);

        if (logins == null) {
            processConsoleLogin();
        }

        else {
            // -f uses one position and -U/-P use two, so after removal only the command to run is
            // left.
            if (args.length >= 1 && args[0].startsWith("-f")) {
                args = removeElements(args);

            } else {
                args = removeElements(args, new int[] { 0, 1 });
            }
            checkSecurity(logins[0], logins[1]);
        }

        try {
            // set connector and check server status
            MBeanServerConnection connection = initializeConnection();

            // A null target skips the check; otherwise a name not registered on the server stops
            // startup with an error that names its "name" key.
            objectName = getTargetObjectName();

            if (objectName != null) {
                Set results = connection.queryNames(objectName, null);
                if (results.isEmpty()) {
                    String engineContainerName = objectName.getKeyProperty("name");
                    throw new JeusRuntimeException(JeusMessage_Console._13, engineContainerName);
                }
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_Console.Console_11_LEVEL)) {
                logger.log(JeusMessage_Console.Console_11_LEVEL, JeusMessage_Console.Console_11, ex);
            }
            // Connection or lookup failures are logged and end mainMethod without calling
            // System.exit, unlike argument errors.
            return;
        }

        // With the default processOneStepRequest, errors are logged instead of thrown, so the exit
        // status is 0 even when the command fails.
        if (args.length >= 1) { // 1-step
            processOneStepRequest(args);
            System.exit(0);

        } else {
            logger.log(Level.INFO, getWelcomeMessage());
            this.getRequest();
        }
    } // end mainMethod

    /**
     * Prompts for credentials up to LOGIN_RETRY_COUNT times. Only a rejected user or password
     * leads to another try; a failure to set up security or a login-service error exits with 1.
     * With a count of 3, each rejection lowers i to 2, 1 and then 0, and the next pass exits with
     * status 0. A wrong token count at the name prompt throws out of mainMethod instead of
     * retrying.
     */
    private void processConsoleLogin() {
        String[] args;
        int i = LOGIN_RETRY_COUNT;

        while (true) {
            if (i <= 0) {
                System.exit(0);
            }

            try {
                args = getUserPassword(logger, input);

                try {
                    // Client security is installed again on every attempt, each time before
                    // LoginService.login.
                    SecurityUtil.installClientSecurity(nodeName);
                } catch (Exception ex) {
                    if (logger.isLoggable(JeusMessage_Console.Console_9_LEVEL)) {
                        logger.log(JeusMessage_Console.Console_9_LEVEL, JeusMessage_Console.Console_9, ex);
                    }
                    System.exit(1);
                }

                LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", args[0], args[1]));
                break;

            } catch (ServiceException e) {
                e.printStackTrace();

                if (logger.isLoggable(JeusMessage_Console._12_LEVEL))
                    logger.log(JeusMessage_Console._12_LEVEL, JeusMessage_Console._12, e);

                System.exit(1);

            } // invalid user
            catch (jeus.security.base.SecurityException e) {
                if (logger.isLoggable(JeusMessage_Console.Console_10_LEVEL))
                    logger.log(JeusMessage_Console.Console_10_LEVEL, JeusMessage_Console.Console_10);
            }

            i--;
        }
    }

    /* ///////////user will override this method////////// */

    protected void printCommandHelp() {
        return;
    }

    /**
     * By default a one-step command is handled the same way as a typed one.
     */
    protected void processOneStepRequest(String[] args) {
        processRequest(args);
    }

    /**
     * Login from command-line credentials with no retry: a rejected user exits with status 0,
     * while a security-setup or login-service error exits with 1.
     */
    protected void checkSecurity(String userName, String password) {
        try {
            SecurityUtil.installClientSecurity(nodeName);
        } catch (Exception ex) {
            if (logger.isLoggable(JeusMessage_Console.Console_9_LEVEL)) {
                logger.log(JeusMessage_Console.Console_9_LEVEL, JeusMessage_Console.Console_9, ex);
            }
            System.exit(1);
        }

        try {
            LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", userName, password));

        } catch (ServiceException e) {
            if (logger.isLoggable(JeusMessage_Console._12_LEVEL))
                logger.log(JeusMessage_Console._12_LEVEL, JeusMessage_Console._12, e);
            System.exit(1);
        } // invalid user
        catch (jeus.security.base.SecurityException e) {
            if (logger.isLoggable(JeusMessage_Console.Console_10_LEVEL))
                logger.log(JeusMessage_Console.Console_10_LEVEL, JeusMessage_Console.Console_10);
            System.exit(0);
        }
    }

    // get request from input stream
    protected void getRequest() {
        // Never returns normally; it ends only through System.exit, either from exit/quit or at
        // end of input. The prompt is fetched again before each line, and any Throwable is printed
        // and logged, so one bad command does not end the session.
        while (true) {
            try {
                prompt = getPrompt();
                String[] cmds = getCommandStrings(input, prompt);

                if (cmds != null) {
                    processRequest(cmds);
                }

            } catch (Throwable ex) {
                ex.printStackTrace();
                if (logger.isLoggable(JeusMessage_Console.Console_6_LEVEL)) {
                    logger.log(JeusMessage_Console.Console_6_LEVEL, JeusMessage_Console.Console_6, ex);
                }
            }
        }
    }

    /**
     * help/h and exit/quit are handled here and take no extra tokens; any other command goes to
     * processRequestOwn. No error leaves this method. Improper usage logs only its message, other
     * commander errors log with the exception attached, and anything else is logged only if its
     * console level is enabled.
     */
    protected void processRequest(String[] cmds) {
        if (cmds == null || cmds.length == 0)
            return;

        try {
            if (cmds[0].equals("help") || cmds[0].equals("h")) {

                if (cmds.length == 1) {
                    printHelp();
                } else {
                    throw new JeusImproperCommanderException(JeusMessage_EJB.EJB_14);
                }

            } else if ("exit".equals(cmds[0]) || "quit".equals(cmds[0])) {
                if (cmds.length == 1) {
                    System.exit(0);
                } else {
                    throw new JeusImproperCommanderException(JeusMessage_EJB.EJB_14);
                }
            }

            else {
                this.processRequestOwn(cmds);
            }

        } catch (JeusImproperCommanderException ex) {
            logger.log(Level.SEVERE, ex.getMessage());
        } catch (JeusCommanderException ex) {
            logger.log(Level.SEVERE, "Exception occurred", ex);
        } catch (Throwable e) {
            if (logger.isLoggable(JeusMessage_Console.Console_7_LEVEL)) {
                logger.log(JeusMessage_Console.Console_7_LEVEL, JeusMessage_Console.Console_7, e);
            }
        }
    }

    /**
     * The host this console works against: the real node name found for the node it was given.
     */
    protected String getHostName() {
        return realNodeName;
    }

    protected String getMessage(int num) {
        // Looks up a numbered error message and renders it for the running server version.
        return new String(ErrorMsgManager.getErrMessage(num).getErrorString(JeusVersion.getVersion()));
    }

    protected abstract void processRequestOwn(String[] cmds) throws Exception;

    protected abstract void printHelp();

    protected abstract String getPrompt();

    protected abstract String getWelcomeMessage();

    protected abstract MBeanServerConnection initializeConnection() throws Exception;

    protected abstract ObjectName getTargetObjectName() throws Exception;

    protected abstract String[] processCmdArgs(String[] args) throws Exception;

    // check if command has an argument, return true if argument does not exist
    protected boolean hasNoArgument(String[] cmds) {
        // For example, {"cmd","x"} gives true and {"cmd","x","y"} gives false, because the check
        // counts tokens rather than looking at what follows the first one.
        return cmds.length <= 2 || cmds[1].startsWith("-");
    }

    /*
     * //////////common utility//////////
     */
    /**
     *
     * this method receive module pattern and make it regular expression accept
     * code
     */
    protected static String[] getMatchedString(String pattern, String[] names, boolean isRegEx) {
        // convert the wildcard pattern into a regular expression
        if (!isRegEx) {
            // Dots are escaped first, so the '.' produced for '*' and '?' is left as a wildcard.
            // For example, "app*.jar" becomes "^app.*\.jar$". Other characters are used as regex
            // syntax unchanged.
            pattern = pattern.replaceAll("\\.", "\\\\.");
            pattern = pattern.replaceAll("\\*", ".*");
            pattern = pattern.replace('?', '.');
            pattern = "^" + pattern + "$";
        }
        Pattern modulePattern = Pattern.compile(pattern);
        // One matcher is built and then pointed at each name in turn with reset, instead of making
        // a new matcher per name.
        Matcher moduleMatcher = modulePattern.matcher(new StringCharSequence(""));

        ArrayList matchedNames = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            moduleMatcher.reset(new StringCharSequence(name));
            // matches() needs the whole name to match, even for a raw regex that has no anchors.
            if (moduleMatcher.matches()) {
                matchedNames.add(name);
            }
        }

        names = (String[]) matchedNames.toArray(new String[matchedNames.size()]);

        return names;
    }

    /**
     * Removes the token at startIndex. If that token opens with a double quote, the tokens that
     * slide into startIndex are appended one at a time, joined by single spaces, until the value
     * ends with a quote; the quotes are then stripped. The value is returned in front of the
     * remaining tokens. For example, {"set","\"a","b\"","x"} with startIndex 1 builds "\"a b\"",
     * strips it to "a b", and returns {"a b","set","x"}.
     */
    public String[] getValueBetweenDoubleQuotationMarks(String[] cmds, int startIndex) throws JeusCommanderException {
        String value = cmds[startIndex];
        cmds = removeElements(cmds, new int[] { startIndex });

        if (value.startsWith("\"")) {
            int limit = 0;

            // The length check keeps a lone quote token open, since its opening quote is also its
            // last character.
            while (value.length() < 2 || !value.endsWith("\"")) {
                value += " " + cmds[startIndex];
                cmds = removeElements(cmds, new int[] { startIndex });

                // After more than 30 appended tokens with no closing quote, the method gives up
                // with JeusCommanderException.
                if (++limit > 30 && !value.endsWith("\"")) {
                    throw new JeusCommanderException("can not find a closing quotation mark");
                }
            }

            // dequotation marks
            value = value.substring(1, value.length() - 1);
            cmds = addElements(cmds, value);

            return cmds;
        }
        // An unquoted value is moved to the front unchanged.
        return addElements(cmds, value);
    }
}
