/*
 * Assembles the full command that starts a server JVM, as a list of separate arguments. The
 * constructor fixes the JVM flavour from server properties. build then clears cmds and refills it
 * in a fixed order: optional preceding command, java executable, user JVM options, mode flags,
 * boot and class path, -D properties, log options and finally the bootstrap main class. Several
 * properties are added only when no argument already sets them, which is why the contain lookups
 * scan cmds as it grows. setKeyPath has to be called before build to take effect; getCommandArray
 * and toString read the finished list.
 */
package jeus.launcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.StringTokenizer;

import jeus.server.ServerBootstrapper;
import jeus.server.admin.DomainAdminServerBootstrapper;
import jeus.util.QuotedStringTokenizer;
import jeus.util.StringUtil;
import jeus.util.logging.FileRotator;
import jeus.util.message.JeusMessageBundles;
import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.properties.JeusPropertyValues;
import jeus.util.properties.JeusServerProperties;
import jeus.util.security.encrypt.EncryptionUtil;

public class ServerProcessCommandBuilder {

    private static final String fs = File.separator;
    private static final String clsp = File.pathSeparator;

    private final String domainName;
    private final boolean isAdminServer;

    /**
     * When set, build skips any -Djeus.security.keypath in the JVM options and puts this value
     * into the launcher's system properties instead.
     */
    public String KeyPath = null;

    /**
     * Command arguments in launch order; build clears it first, so one builder can be rebuilt from
     * another option reader.
     */
    private List<String> cmds = new ArrayList<String>(50);
    private boolean isNativeThread = false;
    private boolean isServerJVM = true;
    private boolean isOldJVM = false;
    private boolean isNTService = false;

    /**
     * Prefixes of launcher system property names that are copied to the server, built with "jeus."
     * passed as the default array.
     */
    static final String[] REPLICATE_PROPERTY_PREFIXS =
            StringUtil.makeArrayFromCommaString(JeusServerProperties.REPLICATE_SYSTEM_PROPERTIES, new String[]{"jeus."});

    private static final int APROXIMATE_THREAD_DUMP = 20480;

    private static final String LOG_FILE_PREFIX = "-XX:LogFile=";
    private static final String GC_LOG_FILE_PREFIX = "-Xloggc:";
    private static final String THREAD_DUMP_ON_FILE_PREFIX = "-XX:+UnlockDiagnosticVMOptions -XX:+LogVMOutput -XX:LogFile=";

    /**
     * GC log options per JVM family, each with the argument prefix it recognises and how it stamps
     * the log file name with the launch time.
     */
    private enum JVM_VENDOR {
        IBM ("-Xverbosegclog:") {
            @Override
            String replace(String option) {
                // IBM options may carry comma-separated settings after the file name, so the
                // timestamp goes before the first comma: -Xverbosegclog:gc.log,5,1000 becomes
                // -Xverbosegclog:gc.log_ plus a yyyyMMddHHmmss stamp, followed by ,5,1000.
                int off = option.indexOf(',');
                String head = option;
                String tail = "";
                if (off != -1) {
                    head = option.substring(0,  off);
                    tail = option.substring(off);
                }

                Date date = new Date();
                head = head + "_" + format.format(date);

                return head + tail;
            }
        },
        ORACLE ("-Xloggc:") {
            @Override
            String replace(String option) {
                Date date = new Date();
                return option + "_" + format.format(date);
            }
        };

        private final String gcPrefix;

        JVM_VENDOR (String gcPrefix) { this.gcPrefix = gcPrefix; }

        abstract String replace(String option);
    }

    private static final SimpleDateFormat format =
            new SimpleDateFormat("yyyyMMddHHmmss");

    public ServerProcessCommandBuilder(String domainName, boolean isAdminServer) {
        this.domainName = domainName;
        this.isAdminServer = isAdminServer;

        // "old" leaves isOldJVM set so no mode flag is added, "hotspot" keeps the -server default,
        // and any other value selects -classic.
        final String jvmType = JeusServerProperties.JVM_VERSION;
        if (jvmType.equals("old")) {
            isOldJVM = true;
        } else if (jvmType.equals("hotspot")) {

        } else {
            isServerJVM = false;
        }

        isNativeThread = JeusServerProperties.JVM_NATIVE;
        isNTService = JeusServerProperties.JVM_NT_SERVICE;
    }

    public ServerProcessCommandBuilder build(ServerOptionReader optionReader) {
        try {
            // JAVA_HOME from the environment wins over the java.home of the launcher JVM itself.
            final String javaHome = System.getenv("JAVA_HOME") != null
                    ? System.getenv("JAVA_HOME") : System.getProperty("java.home");
            final String jeusHome = JeusBootstrapProperties.JEUS_HOME;
            final String serverName = optionReader.getServerName();
            String libSystemDir = jeusHome + fs + "lib" + fs + "system";

            cmds.clear();

            String precedingCommand = optionReader.getPrecedingCommand();
            if (precedingCommand != null && precedingCommand.isEmpty() == false) {
                addAll(precedingCommand);
            }
            add(javaHome + fs + "bin" + fs + "java");
            // Passes the server name as a bare -D property with no value.
            add("-D" + serverName);

            if (optionReader.isProductionMode() == false && JeusLauncherProperties.USE_HOT_SWAP_AGENT) {
                add("-javaagent:" + libSystemDir + fs + "jeus-hotswap.jar");
            }

            {
                List<String> jvmOptionList = optionReader.getJvmOptionList();
                // Extends the first -Djava.library.path option with the launcher's own library
                // path, or with lib/system when that is unset; on Unix
                // -Djava.library.path=/opt/lib gains :<launcher path>. The option moves to the end
                // of the list, and breaking right after remove keeps the loop from calling next on
                // the changed list, which a fail-fast list would reject.
                jvmOptionListIterator :
                for (String jvmOption : jvmOptionList) {
                    if (jvmOption.startsWith("-Djava.library.path")) {
                        String value = System.getProperty("java.library.path");
                        String newJvmOption;
                        if (value != null) {
                            newJvmOption = jvmOption + clsp + value;
                        } else {
                            newJvmOption = jvmOption + clsp + libSystemDir;
                        }
                        jvmOptionList.remove(jvmOption);
                        jvmOptionList.add(newJvmOption);
                        break jvmOptionListIterator;
                    }
                }


                for (String cmd : jvmOptionList) {
                    if (KeyPath != null && cmd.startsWith("-Djeus.security.keypath")) continue;

                    // One option string may hold several arguments, so it is split on whitespace.
                    addAll(cmd);
                }
            }

            if (!isOldJVM) {
                if (isServerJVM) {
                    add("-server");
                } else {
                    add("-classic");
                }
            }

            if (isNativeThread) {
                add("-native");
            }

            if (isNTService) {
                add("-Xrs");
            }

            final String is64bits = JeusLauncherProperties.VM_BITS;
            if (is64bits != null && is64bits.equals("64")) {
                add("-d64");
            }

            // Appends extension.jar to the boot class path: the JVM (9 and later) refuses to start
            // with a prepended one (-Xbootclasspath/p).
            add("-Xbootclasspath/a:" + libSystemDir + fs + "extension.jar");

            add("-classpath");
            // add bootstrap jar file
            {
                // bootstrap.jar always comes first on the class path; an append path from the
                // reader follows it after the platform path separator.
                String classpath = libSystemDir + fs + "bootstrap.jar";
                String bootClassloaderAppendClassPath = optionReader.getBootClassloaderAppendClassPath();
                if (bootClassloaderAppendClassPath != null)
                    classpath += (clsp + bootClassloaderAppendClassPath);

                add(classpath);
            }

            String jeusClassloaderAppendClassPath = optionReader.getJeusClassloaderAppendClassPath();
            if ((jeusClassloaderAppendClassPath != null) && (jeusClassloaderAppendClassPath.length() > 0)) {
                addProperty("jeus.classloader.append.class.path", jeusClassloaderAppendClassPath);
            }
            String jeusClassloaderAppendDirs = optionReader.getJeusClassloaderAppendDirs();
            if ((jeusClassloaderAppendDirs != null) && (jeusClassloaderAppendDirs.length() > 0)) {
                addProperty("jeus.classloader.append.dirs", jeusClassloaderAppendDirs);
            }

            addProperty("java.security.policy", jeusHome + fs + "domains" + fs + domainName + fs + "config" + fs + "security" + fs + "policy");

            // A container property is copied from the launcher only when no argument already
            // starts with -D plus its name, so values from the JVM options win.
            for (int i = 0; i < JeusPropertyValues.propertiesForContainer.length; i++) {
                String property = JeusPropertyValues.propertiesForContainer[i];
                if (!containStartWith("-D" + property)) {
                    String value = System.getProperty(property);
                    if (value != null) {
                        addProperty(property, value);
                    }
                }
            }

            // replicate last system property
            Properties properties = System.getProperties();
            // System.getProperties is the launcher's live property set, so the key path is picked
            // up by the replication loop below like any other property whose name matches a
            // replicate prefix.
            if (KeyPath != null) {
                properties.put("jeus.security.keypath", KeyPath);
            }

            Enumeration e = properties.propertyNames();
            while (e.hasMoreElements()) {
                String property = (String)e.nextElement();
                if (StringUtil.isStartWith(property, REPLICATE_PROPERTY_PREFIXS)) {
                    // Unlike the prefix check above, this matches a bare -Dname argument exactly,
                    // or a -Dname=value argument.
                    if (!containEquals("-D" + property) && !containStartWith("-D" + property + "=")) {
                        String value = System.getProperty(property);
                        if (value != null) {
                            addProperty(property, value);
                        }
                    }
                }
            } // while of enum

            addProperty("jeus.domain.name", domainName);
            addProperty("java.naming.factory.initial", "jeus.jndi.JNSContextFactory");
            addProperty("java.naming.factory.url.pkgs", "jeus.jndi.jns.url");

            boolean isProtectMode = false;
            // Protect mode is reported true exactly when a secret-key password is available.
            if (EncryptionUtil.getPasswordForSecretKey() != null) {
                isProtectMode = true;
            }
            addProperty("jeus.server.protectmode", String.valueOf(isProtectMode));

            final String jvmType = JeusServerProperties.JVM_VERSION;
            // The JVM log file option is added only for a hotspot JVM and when JVM logging is not
            // switched off.
            if (jvmType.equals("hotspot") && !JeusServerProperties.NO_LOGGING_JVM) {
                addThreadDumpOnFileOption(optionReader);
            }

            String profileClassOptionName = optionReader.getProfileClassOptionName();
            if (profileClassOptionName != null && profileClassOptionName.length() > 0) {
                addAll(profileClassOptionName);
            }

            // Runs once all options are in place, so it also sees GC options that came from the
            // preceding command or the profile option.
            replaceGCLogfileName();

            // The main class goes last because anything after it would be read as a program
            // argument rather than a JVM option.
            if(isAdminServer) {
                add(DomainAdminServerBootstrapper.class.getName());
            } else {
                add(ServerBootstrapper.class.getName());
            }
        } catch (Throwable ex) {
            throw new RuntimeException(JeusMessageBundles.getMessage(JeusMessage_Launcher._1), ex);
        }

        return this;
    }

    private void replaceGCLogfileName() {
        // Only the first argument matching a vendor's GC prefix is stamped; vendors are tried in
        // declaration order, IBM then ORACLE, and -Xloggc:gc.log becomes -Xloggc:gc.log_ followed
        // by the timestamp.
        ListIterator<String> listIterator = cmds.listIterator();
        Date date = new Date();

        GC_FIND_LOOP :
            while (listIterator.hasNext()) {
                String cmd = listIterator.next();
                for (JVM_VENDOR vendor : JVM_VENDOR.values()) {
                    if (cmd.startsWith(vendor.gcPrefix)) {
                        listIterator.set(vendor.replace(cmd));
                        break GC_FIND_LOOP;
                    }
                }
            }
    }

    private void addThreadDumpOnFileOption(ServerOptionReader optionReader) throws Exception {
        // A -XX:LogFile= option already among the arguments supplies the file name; otherwise it
        // is jvm.log under server log home/server name, then domain log home/server name, then the
        // default log home, taking the first home that is set and not empty.
        String userConfigLogFile = getStartWithPrefix(LOG_FILE_PREFIX);

        String threadDumpFileName;

        if (userConfigLogFile != null && !userConfigLogFile.isEmpty()) {
            threadDumpFileName = userConfigLogFile.substring(LOG_FILE_PREFIX.length());
        } else {
            //get JVM log location
            if (optionReader.getServerLogHome() != null && optionReader.getServerLogHome().isEmpty() == false) {
                File f = new File(optionReader.getServerLogHome());
                threadDumpFileName = f.getAbsolutePath() + fs + optionReader.getServerName() +fs+"jvm.log";
            } else if (optionReader.getDomainLogHome() != null && optionReader.getDomainLogHome().isEmpty() == false) {
                File f = new File(optionReader.getDomainLogHome());
                threadDumpFileName = f.getAbsolutePath()+ fs + optionReader.getServerName()+fs+  "jvm.log";
            } else {
                threadDumpFileName = optionReader.getDefaultLogHome() + fs + "jvm.log";
            }
        }

        File logHome = new File(threadDumpFileName);
        // The directory has to exist before the JVM opens the log file.
        if (logHome.getParentFile().exists() == false) {
            logHome.getParentFile().mkdirs();
        }

        File threadDumpFile = new File(threadDumpFileName);
        String logHomeDir = threadDumpFile.getParent();
        FileRotator.FileRotatorBuilder builder = new FileRotator.FileRotatorBuilder();
        // Builds a size-based rotator for the log file in its own directory and calls generate
        // with the current time before the new JVM writes to the file.
        FileRotator fileRotator = builder.fileName(threadDumpFileName).rotationDir(logHomeDir)
                .rotationType(FileRotator.FileRotationType.SIZE).validOption(0).isLogFile(true).build();
        fileRotator.generate(Calendar.getInstance());

        // The prefix holds three options separated by spaces, so addAll splits the result into
        // three arguments, the last carrying the file name.
        String threadDumpOnFileOption = THREAD_DUMP_ON_FILE_PREFIX + threadDumpFileName;
        addAll(threadDumpOnFileOption);
    }

    public void add(String argument) {
        cmds.add(argument);
    }

    /**
     * Each entry is tokenized on whitespace, so one string may yield several arguments.
     */
    public void addAll(List<String> arguments) {
        List<String> tokenizedArguments = new ArrayList<String>();
        for (String combinedArgs : arguments) {
            tokenizedArguments.addAll(tokenize(combinedArgs));
        }
        cmds.addAll(tokenizedArguments);
    }

    public void addAll(String arguments) {
        cmds.addAll(tokenize(arguments));
    }

    /**
     * Unlike the other addAll methods, each element is added as one argument without tokenizing.
     */
    public void addAll(String[] arguments) {
        for (int i = 0; i < arguments.length; i++) {
            cmds.add(arguments[i]);
        }
    }

    public void addProperty(String key, String value) {
        cmds.add("-D" + key + "=" + value);
    }

    public boolean containEquals(String s) {
        for (String e : cmds) {
            if (e.equals(s)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A prefix match: -Dfoo also matches -Dfoobar=1, which containEquals does not.
     */
    public boolean containStartWith(String s) {
        for (String e : cmds) {
            if (e.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public String getStartWithPrefix(String prefix) {
        for (String e : cmds) {
            if (e.startsWith(prefix)) {
                return e;
            }
        }
        return null;
    }

    /**
     * toArray fills a new array, so later changes to the builder do not reach it.
     */
    public String[] getCommandArray() {
        return cmds.toArray(new String[0]);
    }

    public void setKeyPath(String key) {
        KeyPath = key;
    }

    @Override
    public String toString() {
        // Joins the arguments with single spaces and leaves a trailing space; arguments containing
        // spaces are not quoted.
        StringBuilder builder = new StringBuilder(255);
        for (String e : cmds) {
            builder.append(e).append(" ");
        }
        return builder.toString();
    }

    private List<String> tokenize(String arguments){
        List<String> args = new ArrayList<String>(50);
        // Splits on space, tab, newline, carriage return and form feed.
        StringTokenizer tokens = new QuotedStringTokenizer(arguments," \t\n\r\f", false, false);
        while(tokens.hasMoreTokens()) {
            args.add(tokens.nextToken());
        }
        return args;
    }
}
