/*
 * Boots a JEUS server as a separate process and waits for it to report its startup state. start
 * parses the arguments, checks the license, creates the domain context and logger, resolves
 * credentials and the domain descriptor, then builds the server command and runs it. The order of
 * account handling and descriptor reading depends on isAdminServer, which returns true here; when
 * this object is a ManagedServerLauncher the parser is switched to managed mode. The password goes
 * into an owner-only temporary file that is deleted afterwards. A VirtualTerminal releases a latch
 * with the reported state, which decides exit code 10 (RUNNING) or 11 (STANDBY) when verbose
 * output is not set.
 */
package jeus.launcher;

import static jeus.launcher.JeusMessage_Launcher.*;

import com.renmeno.jce.provider.TmaxProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Handler;

import javax.xml.bind.JAXBException;

import jeus.management.j2ee.JeusServerState;
import jeus.security.util.LoginCacheFile;
import jeus.security.util.UsernameAndPassword;
import jeus.server.ServerModeType;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.ServerNotExistException;
import jeus.server.exceptions.UserNotDefinedException;
import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.util.JeusCountDownLatch;
import jeus.util.JeusPrintStream;
import jeus.util.JeusRuntimeException;
import jeus.util.JeusVersion;
import jeus.util.Runner;
import jeus.util.cnet.NetUtil;
import jeus.util.file.ConfigFile;
import jeus.util.launcher.LauncherContext;
import jeus.util.logging.FileHandler;
import jeus.util.logging.JeusLogManager;
import jeus.util.logging.JeusLogRecord;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Server1;
import jeus.util.properties.JeusSecurityProperties;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;

public class Launcher {
	/**
	 * Static, so checkLicense logs through this shared "jeus" logger. start replaces it with a
	 * per-server file logger once a server name is known.
	 */
	static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus");
    /**
     * initializeLogger stores this in JeusLogRecord.JVM_ID, so records written by the launcher
     * carry the id "launcher".
     */
    private static final String LAUNCHER_JVMID = "launcher";

	/**
	 * Set from the parser in start. For the administration server the name can stay null until
	 * readDescriptor fills it with the DAS name.
	 */
	String serverName = null;
	String domainName = null;
    /**
     * The parser supplies username and password; when either is missing, processAccountInfo may
     * replace both from the login cache.
     */
    String username = null;
    String password = null;
    /**
     * Stays SHUTDOWN unless startServer receives a state string, and start's exit code is chosen
     * from it.
     */
    JeusServerState serverState = JeusServerState.SHUTDOWN;

	protected JEUSDomainDescriptorFile domainTypeMaker = null;
	protected LauncherContext launcherContext;
	/**
	 * Built lazily by initDomainType; it is non-null by the time start calls setServerInfo.
	 */
	LauncherDescriptor des = null;
	
    /**
     * Assigned in processAccountInfo. start deletes the file on the normal path and again in
     * finally, which covers exceptions.
     */
    private File tempFileToSavePassword;
	
	public static void main(String[] args) {
        Launcher launcher = new Launcher();
        launcher.start(args);
	}

    void start(String[] args)
    {
        try {
            LauncherOptionParser launcherOptionParser = new LauncherOptionParser();
            // Managed mode must be set before parsing so that the parser checks the arguments
            // under the right rules.
            if (this instanceof ManagedServerLauncher)
            {
                launcherOptionParser.setManagedServer(true);
            }
            // A false result ends start before the license check or any setup. The finally block
            // then finds no temp file and only flushes the logger.
            if (!launcherOptionParser.checkArgumentsAndSetValues(args))
            {
                return;
            }
            // checkLicense may terminate the JVM with status 1 before any domain state is created.
            checkLicense();

            domainName = launcherOptionParser.getDomainName();
            serverName = launcherOptionParser.getServerName();
            username = launcherOptionParser.getUsername();
            password = launcherOptionParser.getPassword();

            launcherContext = new LauncherContextImpl();
            // setup DomainContext
            DomainContext domainContext = launcherContext.createDomainContext(domainName, null);
            JeusEnvironment.init(launcherContext, JeusEnvironment.ContextType.LauncherContext);
            // With no domain given, the current domain is recorded in the parser and also
            // forwarded as the "domain" argument, so the server process gets the same domain.
            if (domainName == null) {
                domainName = launcherContext.currentDomain().getName();
                launcherOptionParser.setDomainName(domainName);
                launcherOptionParser.addServerArg("domain", domainName);
            }
			this.domainTypeMaker = new JEUSDomainDescriptorFile(new ConfigFile(domainContext.getConfigDirPath(), true));
            // Logger setup comes after the domain is known. The per-server file logger is used
            // only when a non-empty server name was given; otherwise the shared logger stays.
            initializeLogger(LAUNCHER_JVMID);
            if (serverName != null && !serverName.isEmpty()) {
                logger = JeusLogger.createDefaultFileLauncherLogger(domainName, serverName);
            }
    
			// For the administration server the descriptor is read first, because readDescriptor
			// may fill a null serverName with the DAS name. processAccountInfo needs that name for
			// the password file path and for the login cache lookup.
			if (!isAdminServer()) {
				processAccountInfo(domainContext, launcherOptionParser);
				readDescriptor(launcherOptionParser);
			} else {
				readDescriptor(launcherOptionParser);
				processAccountInfo(domainContext, launcherOptionParser);
			}

            // des is non-null here because both branches above ran readDescriptor, which calls
            // initDomainType.
            des.setServerInfo(serverName);
            launcherContext.setServerName(serverName);
			if (launcherContext.isIndependentMode()) {
				launcherOptionParser.addServerOption("independent");
			}

            // Blocks until the launched server reports a state or the launch fails.
            this.startServer(launcherOptionParser);
			if (tempFileToSavePassword != null && tempFileToSavePassword.exists()) {
				tempFileToSavePassword.delete();
			}
			// System.exit does not return, so the finally block is not reached on these two paths;
			// the temp file has already been deleted above. Any other state, or verbose mode, lets
			// main return normally.
			if (!launcherOptionParser.isSetVerbose()) {
                if (serverState.isRunning()) {
                    System.exit(10);
                } else if (serverState.isStandby()) {
                    System.exit(11);
                }
            }
        } catch (Throwable t) {
            // Any failure, including one from the parser or from the license check, ends up here.
            if (logger != null)
                logger.log(_30_LEVEL, _30_MSG, t);
            else {
                System.out.println(_30_MSG);
                t.printStackTrace();
            }
        } finally {
			if (tempFileToSavePassword != null && tempFileToSavePassword.exists()) {
				tempFileToSavePassword.delete();
			}
            if (logger != null) {
                logger.flush();
            }
        }
    }
    
    /**
     * Resolves credentials. Values given on the command line win; otherwise the login cache is
     * tried. It throws if a name or password is still missing, writes the password to the temp
     * file, caches the login when asked, and forwards only the user name to the server.
     */
    void processAccountInfo(DomainContext domainContext, LauncherOptionParser launcherOptionParser)
            throws UserNotDefinedException, IOException
    {
        // The path depends on serverName, which is why start orders this call after readDescriptor
        // for the administration server. The parent directories are created only when the file
        // does not exist yet.
        this.tempFileToSavePassword = new File(domainContext.getPasswordFilePath(serverName));
        if (!this.tempFileToSavePassword.exists()) {
            tempFileToSavePassword.getParentFile().mkdirs();
        }

        String passwordFile = launcherOptionParser.getFilename();
        if (passwordFile == null) {
            passwordFile = LoginCacheFile.DEFAULT_CACHE_FILE_PATH;
        }
        boolean needCacheLoginInfo = false;
        // EncryptionUtil must be initialized before the cache read and before
        // writePasswordsToTempFile, which calls isProtected and getPasswordForSecretKey.
        EncryptionUtil.init(domainContext.getSecurityDirPath(), new TmaxProvider());

        // Example: if only a user name was given and the cache holds an entry for this domain and
        // server, both values come from the cache and the given name is replaced.
        if (username == null || password == null) {
            //try get the encrypted username and password
            try {
                UsernameAndPassword userpass = LoginCacheFile.get(passwordFile, domainName, serverName);
                if (userpass != null) {
                    username = userpass.getUsername();
                    password = userpass.getPassword();
                }
            } catch (Exception e) {/* ignored; a missing user name or password is reported below */
            }
        } else {
            // The login is cached only when both values came from the command line.
            needCacheLoginInfo = launcherOptionParser.isCacheLogin();
        }

        if (username == null) {
            throw new UserNotDefinedException(JeusMessageBundles.getMessage(_70));
        }

        if (password == null) {
            throw new UserNotDefinedException(JeusMessageBundles.getMessage(_71));
        }

        writePasswordsToTempFile(domainContext, password);

        // A failure to cache the login is logged at Security _77 and does not stop the launch.
        if (needCacheLoginInfo) {
            try {
                LoginCacheFile.add(passwordFile, domainName, serverName, username, password);
                logger.log(JeusMessage_Security._79_LEVEL,
                        JeusMessage_Security._79, passwordFile);
            } catch (Throwable th) {
                if (logger.isLoggable(JeusMessage_Security._77_LEVEL)) {
                    logger.log(JeusMessage_Security._77_LEVEL, JeusMessage_Security._77, passwordFile, th);
                }
            }
        }

        // The password is never added to the server arguments; it reaches the server only through
        // the temp file.
        launcherOptionParser.setUsername(username);
        launcherOptionParser.addServerArg("u", username);
    }

	/**
	 * Sets DEPENDENT mode, loads the descriptor once, and checks the server name against the DAS.
	 * When no name was given, it adopts the DAS name and forwards it as the "server" argument.
	 */
	void readDescriptor(LauncherOptionParser launcherOptionParser) throws JAXBException, IOException, DomainNotExistException, ServerNotExistException, UserNotDefinedException {

        launcherContext.setServerMode(ServerModeType.DEPENDENT);
        initDomainType();
        final String dasName = getVerifiedServerName();
        if (serverName == null) {
            serverName = dasName;
            launcherOptionParser.addServerArg("server", serverName);
        }
	}

    /**
     * Parses the domain descriptor only on the first call. A missing file becomes a
     * JeusRuntimeException with _15. A null or non-DomainType result becomes a JAXBException that
     * carries the class name, or null. In production mode, license type 0 or 4 prints the _81
     * warning, but the launch goes on.
     */
    protected void initDomainType() throws JAXBException, IOException {
        if (des == null) {
            Object descriptor;
            try {
                descriptor = domainTypeMaker.
                        getConfigDescriptor(null);
            } catch (FileNotFoundException e) {
                throw new JeusRuntimeException(JeusMessageBundles.getMessage(_15, domainName), e);
            }
            if (!(descriptor instanceof DomainType)) {
                throw new JAXBException(JeusMessageBundles.getMessage(JeusMessage_Server1._807,
                        descriptor == null ? null : descriptor.getClass().getName()));
            }

            this.des = new LauncherDescriptor((DomainType) descriptor);

            if (des.isProductionMode()) {
                switch (Runner.getLicenseType()) {
                    case 0:
                    case 4:
                        System.out.println(JeusMessageBundles.getMessage(_81));
                        break;
                }
            }
        }
    }

		
	
	/**
	 * Returns the DAS name from the descriptor. If a server name was given and differs from it,
	 * for example "server1" when the DAS is "adminServer", it throws with _2.
	 */
	String getVerifiedServerName(){
		String dasName = des.getAdminServerName();
		if(this.serverName != null){
			if(!this.serverName.equals(dasName))
				throw new JeusRuntimeException(JeusMessageBundles.getMessage(_2));
		}
		return dasName;
	}
	
	/**
	 * Returns true in this class. The order of steps in start, the flag passed to the command
	 * builder and the embedded check in checkLicense all depend on this value.
	 */
	boolean isAdminServer(){
		return true;
	}


	/**
	 * Prepare and invoke the server.
	 *
	 * @throws Throwable
	 */
	private boolean startServer(LauncherOptionParser launcherOptionParser) throws Throwable {
        // The command is built from the descriptor first, and the parser's server arguments are
        // appended at the end.
        ServerProcessCommandBuilder commandBuilder = new ServerProcessCommandBuilder(domainName, isAdminServer());
        commandBuilder.build(des).addAll(launcherOptionParser.getServerArgs());

		String[] commandArray = commandBuilder.getCommandArray();
		// start server
		JeusCountDownLatch<String> startDoneSignal = new JeusCountDownLatch<>(1);

        start(commandArray, launcherOptionParser.isVerbose(), startDoneSignal);

        // Waits until either VirtualTerminal or the failure path in start counts the latch down.
        startDoneSignal.await();
        String serverStateString = startDoneSignal.getServerState();

        // A null state also arrives from the launch-failure path, which counts down with null.
        if (serverStateString == null) {
			logger.log(_30_LEVEL, _30);
		} else {
            serverState = JeusServerState.fromString(serverStateString);
            if (serverState == JeusServerState.RUNNING) {
                logger.log(_40_LEVEL, _40);
            } else if (serverState == JeusServerState.STANDBY) {
                logger.log(_42_LEVEL, _42);
            } else {
                logger.log(_44_LEVEL, _44, serverState);
            }

            // FileHandler instances are detached only after a state has been reported and logged.
            Handler[] handlers = logger.getHandlers();
            for (Handler handler : handlers) {
                if (handler instanceof FileHandler) {
                    logger.removeHandler(handler);
                }
            }
        }
        return false;
	}

	  /**
     * Checks the license. Exits the system if the license is invalid or if a managed server
     * is started on WebtoB embedded JEUS, and warns when the license expires soon.
     */
    private void checkLicense()
	{
		// An invalid license logs _80 and terminates with status 1.
		if (!Runner.checkBoot()) {
			logger.log(_80_LEVEL, _80);
			System.exit(1);
		}

		//Managed Server cannot be booted in case of webtob embedded.
		if (Runner.isEmbededJeus() && !isAdminServer())
		{
			System.out.println(_84_MSG);
			System.exit(1);
		}

		//should print license information if it is AcademicLicense or TrialLicense
		int licenseType = Runner.getLicenseType();
		// Type 5 prints the Academic banner and type 4 the Trial banner; see printLicenseInfo.
		if (licenseType == 5
				|| licenseType == 4)
		{
			printLicenseInfo();
		}

		// A due value of 0 or less skips the check. Example: 907,200,000 ms left divided by
		// 86,400,000 gives 10 days after truncation, so _83 is logged. A due date already passed
		// gives 0 or a negative number, which is also logged.
		long due = Runner.getLicenseDue();
		if(due > 0)
		{
			long timeleft = due-System.currentTimeMillis();
			timeleft /= 1000*60*60*24; //days left
			if(timeleft <= 14){
				logger.log(_83_LEVEL, _83, timeleft);
			}
		}
	}

	private static void printLicenseInfo()
	{
		// Any license type other than 5 or 4 prints nothing.
		int licenceType = Runner.getLicenseType();
		if(licenceType == 5)
			System.out.println(JeusMessageBundles.getMessage(_82, JeusVersion.getVersion(), JeusVersion.getFullVersion(), "Academic License", Runner.getNumOfLicensedClient()));
		else if(licenceType == 4)
			System.out.println(JeusMessageBundles.getMessage(_82, JeusVersion.getVersion(), JeusVersion.getFullVersion(), "Trial License", Runner.getNumOfLicensedClient()));
	}

        /**
         * Starts the server process and passes the secret key password to it.
         *
         * @throws Throwable
         */
    private void start(String[] commandArray, boolean verbose, JeusCountDownLatch<String> startDoneSignal) throws Throwable {
            Process serverProcess = null;
            OutputStream containerOS = null;
            try {
                // The command text is assembled only when _12 would be logged. Arguments that
                // start with "-Djeus.classloader" are left out of the logged text but are still
                // passed to the process.
                if (logger.isLoggable(_12_LEVEL)) {
                    StringBuilder command = new StringBuilder();
                    for (String cmd: commandArray) {
                        if (!cmd.startsWith("-Djeus.classloader")) {
                            command.append(cmd).append(' ');
                        }
                    }
                    if (logger.isLoggable(_12_LEVEL)) {
                        logger.log(_12_LEVEL, _12, serverName, command.toString());
                    }
                }

                final Runtime runtime = Runtime.getRuntime();
                // exec takes the array directly, so each element is one argument and no shell
                // parsing takes place.
                serverProcess = runtime.exec(commandArray);

                // When a secret-key password exists, it is sent on the process's stdin as a 4-byte
                // magic constant, a 4-byte length and then the string's bytes. For a 12-character
                // ASCII password that is 4 + 4 + 12 = 20 bytes. When there is none, stdin is left
                // untouched.
                String passwordForSecretKey = EncryptionUtil.getPasswordForSecretKey();
                if(passwordForSecretKey != null)
                {
                    containerOS = serverProcess.getOutputStream();
                    // write magic number
                    byte[] magicBytes = new byte[4];
                    NetUtil.writeInt(magicBytes, 0, 537395984);
                    containerOS.write(magicBytes);
                    // write length
                    byte[] lenBytes = new byte[4];
                    NetUtil.writeInt(lenBytes, 0, passwordForSecretKey.length());
                    containerOS.write(lenBytes);
                    // write encoded password string
                    containerOS.write(passwordForSecretKey.getBytes());
                    containerOS.flush();
                }

                // VirtualTerminal takes the process and the latch; startServer stays blocked until
                // the latch is counted down.
                VirtualTerminal virtualTerminal = new VirtualTerminal(serverName, serverProcess, startDoneSignal, verbose);
                virtualTerminal.start();
                logger.log(_14_LEVEL, _14, serverName);

            } catch (Throwable th) {
                // The interrupt flag is cleared first so that closing the stream and destroying
                // the process can run.
                Thread.interrupted(); // Clear interrupted status, if any, for I/O operations.
                if (serverProcess != null) {
                    if (containerOS != null) {
                        try {
                            containerOS.close();
                        } catch (IOException e) {
                        }
                    }
                    serverProcess.destroy();
                }
                logger.log(_32_LEVEL, _32, th);
                // The -1 and null state release startServer's await, which then logs _30.
                startDoneSignal.countDown(null, -1);
            }
        }

    /**
     * Sets up the console stream, the log manager and the default logger settings in that order.
     * JVM_ID is a static field, so the id applies to every later record.
     */
    public static void initializeLogger(String jvmid) {
        JeusPrintStream.setJeusStream();
        JeusLogManager.disableReset();
        JeusLoggerConfiguration.initDefaultLoggerSettings();
        JeusLogRecord.JVM_ID = jvmid;
    }

	/**
	 * Writes the user password and, if the secret key is protected, the
	 * password for the secret key to the temporary password file.
	 * @param domainContext domain context
	 * @param userPassString password
	 * @throws IOException
	 */
	private void writePasswordsToTempFile(DomainContext domainContext, String userPassString)
	throws JeusRuntimeException, IOException {
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// The file is created or restricted to its owner before any password text is written
			// into it.
			restrictToOwner(tempFileToSavePassword);
			fw = new FileWriter(tempFileToSavePassword);
			bw = new BufferedWriter(fw);
			// Line format is "user_password:" followed by the password and the platform line
			// separator.
			bw.write("user_password:"+userPassString+System.getProperty("line.separator"));
			// With a protected key, a null master-password property leads to an interactive prompt
			// on the JEUS console streams. If the given master password fails validation,
			// setMasterPassword is skipped and the line below writes whatever
			// getPasswordForSecretKey returns.
			if (EncryptionUtil.isProtected()) {
				String master = JeusSecurityProperties.MASTER_PASSWORD;
				if (master == null) {
					EncryptionUtil.inputMasterPassword
							(JeusPrintStream.out, JeusPrintStream.err);
				}
				else {
					if(EncryptionUtil.masterPasswordValidation(master))
						EncryptionUtil.setMasterPassword(master);
				}

                // The master line is written last, with no line separator after it.
                bw.write("master_password:" + EncryptionUtil.getPasswordForSecretKey());
			}
		}
		finally {
			// Closing bw also closes fw; the second close has no effect under the Closeable
			// contract.
			if(bw != null) bw.close();
			if(fw != null) fw.close();
		}
	}

	/**
	 * On POSIX file systems a missing file is created with owner read and write only, and the
	 * permissions are then set again so that an existing file ends up as rw------- too.
	 */
	private static void restrictToOwner(File file) throws IOException {
		Path path = file.toPath();
		if (path.getFileSystem().supportedFileAttributeViews().contains("posix")) {
			Set<PosixFilePermission> ownerOnly =
					EnumSet.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE);
			if (!Files.exists(path)) {
				Files.createFile(path, PosixFilePermissions.asFileAttribute(ownerOnly));
			}
			Files.setPosixFilePermissions(path, ownerOnly);
		} else {
			// Elsewhere, read and write access is first removed for everyone and then granted back
			// to the owner only; reversing these steps would leave access open to others.
			if (!file.exists()) {
				file.createNewFile();
			}
			file.setReadable(false, false);
			file.setReadable(true, true);
			file.setWritable(false, false);
			file.setWritable(true, true);
		}
	}
}
