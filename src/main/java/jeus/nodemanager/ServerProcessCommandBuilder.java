/*
 * Assembles the argument list that launches a JEUS server JVM as a child process. The constructor
 * reads the JVM type, native-thread and NT-service flags from JeusServerProperties. build then
 * clears and refills the shared cmds list in a fixed order: the optional preceding command, the
 * java executable, user JVM options, VM mode flags, class paths, system properties, the optional
 * VM log and profile options, and last the bootstrap main class. Callers read the result with
 * getCommandArray or toString.
 */
package jeus.nodemanager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.StringTokenizer;

import jeus.launcher.JeusLauncherProperties;
import jeus.launcher.JeusMessage_Launcher;
import jeus.security.util.EncryptionUtil;
import jeus.server.ServerBootstrapper;
import jeus.server.admin.DomainAdminServerBootstrapper;
import jeus.util.JeusBootstrapProperties;
import jeus.util.QuotedStringTokenizer;
import jeus.util.StringUtil;
import jeus.util.logging.FileRotator;
import jeus.util.logging.JeusLogManager;
import jeus.util.message.JeusMessageBundles;
import jeus.util.nodemanager.NodeManagerContext;
import jeus.util.properties.JeusPropertyValues;
import jeus.util.properties.JeusServerProperties;

public class ServerProcessCommandBuilder {

	private static final String fs = File.separator;
	private static final String clsp = File.pathSeparator;
	
	private final String domainName;
	private final String serverName;
	private final boolean isAdminServer;
	private List<String> cmds = new ArrayList<String>(50);

	private boolean isNativeThread = false;
	private boolean isServerJVM = true;
	private boolean isOldJVM = false;
	private boolean isNTService = false;

	/**
	 * System property name prefixes, parsed by StringUtil from the comma-separated
	 * REPLICATE_SYSTEM_PROPERTIES value with {"jeus."} as its second argument; build copies
	 * matching properties of the current JVM to the child.
	 */
	static final String[] REPLICATE_PROPERTY_PREFIXS = StringUtil.makeArrayFromCommaString(JeusServerProperties.REPLICATE_SYSTEM_PROPERTIES, new String[] { "jeus." });

	private static final int APROXIMATE_THREAD_DUMP = 1024 * 20;
	
	private static final String LOG_FILE_PREFIX = "-XX:LogFile=";
	
	/**
	 * Contains spaces, so build passes it through addAll, which splits it into three JVM
	 * arguments, the last ending with the log file path.
	 */
	private static final String THREAD_DUMP_ON_FILE_PREFIX = "-XX:+UnlockDiagnosticVMOptions -XX:+LogVMOutput -XX:LogFile=";
	/**
	 * Recognises each vendor's GC log option by its prefix and appends a launch timestamp to the
	 * file name, so each start writes to a new GC log name.
	 */
	private enum JVM_VENDOR {
		IBM( "-Xverbosegclog:" ) {
			@Override
			String replace( final String option ) {
				SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHHmmss" );
				// IBM options may carry extra fields after a comma, so the timestamp goes before
				// the first comma: "-Xverbosegclog:gc.log,5,1000" becomes
				// "-Xverbosegclog:gc.log_<yyyyMMddHHmmss>,5,1000".
				int off = option.indexOf( ',' );
				String head = option, tail = "";
				if( off != -1 ) {
					head = option.substring( 0, off ); tail = option.substring( off );
				}
				Date date = new Date();
				head += "_" + format.format( date );
				return head + tail;
			}
		},
		ORACLE( "-Xloggc:" ) {
			@Override
			String replace( final String option ) {
				SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHHmmss" );
				Date date = new Date();
				// The whole option ends in the file name, so "-Xloggc:/logs/gc.log" becomes
				// "-Xloggc:/logs/gc.log_<yyyyMMddHHmmss>".
				return option + "_" + format.format( date );
			}
		};
		
		private final String gcPrefix;
		
		JVM_VENDOR( final String gcPrefix ) {
			this.gcPrefix = gcPrefix;
		}
		
		abstract String replace( final String option );
	}

	public ServerProcessCommandBuilder( String domainName, String serverName ,  boolean isAdminServer) {
		this.domainName  = domainName;
		this.serverName  = serverName;
		this.isAdminServer = isAdminServer;
		String jvmType = JeusServerProperties.JVM_VERSION;
		// "old" makes build omit both -server and -classic, "hotspot" keeps the -server default,
		// and any other value switches to -classic.
		if (jvmType.equals("old")) {
			isOldJVM = true;
		} else if (jvmType.equals("hotspot")) {
		} else {
			isServerJVM = false;
		}
		
		isNativeThread = JeusServerProperties.JVM_NATIVE;
		isNTService = JeusServerProperties.JVM_NT_SERVICE;
	}

	public ServerProcessCommandBuilder build(List<String> jvmOptionList, String precedingCommand,
		final boolean productionMode, final String jeusClassloaderAppendClassPath, String jeusClassloaderAppendDirs,
		final String profileClassOptionName, String bootClassloaderAppendClassPath, String serverLogHome) {
		try {
            // JAVA_HOME from the environment wins; otherwise the child uses the java.home of the
            // JVM running this code.
            String javaHome = System.getenv( "JAVA_HOME" ) != null ? 
            	System.getenv( "JAVA_HOME" ):System.getProperty( "java.home" );
			
            String jeusHome = JeusBootstrapProperties.JEUS_HOME;
            String libSystemDir = jeusHome + fs + "lib" + fs + "system";

            cmds.clear();
			
			
			if(precedingCommand != null && !precedingCommand.isEmpty()) {
				addAll(precedingCommand);
			}
			
			add(javaHome + fs + "bin" + fs + "java");			
			// Puts the server name on the command line as a bare -D option, which defines an
			// empty-valued system property of that name.
			add( "-D" + serverName );
			
			// The hotswap agent jar is added only outside production mode and when it is enabled.
			if( !productionMode && JeusLauncherProperties.USE_HOT_SWAP_AGENT ) {
				add("-javaagent:" + libSystemDir + fs + "jeus-hotswap.jar");
			}

			// Only the first -Djava.library.path option is rewritten: the current JVM's
			// java.library.path, or lib/system when that is unset, is appended after the path
			// separator. The caller's list is changed, with the new option moved to its end. The
			// break right after remove/add stops the for-each from advancing over the modified
			// list.
			for( String jvmOption : jvmOptionList ) {
				if( jvmOption.startsWith( "-Djava.library.path" ) ) {
					String value = System.getProperty( "java.library.path" );
					String newJvmOption;
					if( value != null )
						newJvmOption = jvmOption + clsp + value;
					else
						newJvmOption = jvmOption + clsp + libSystemDir;

					jvmOptionList.remove( jvmOption );
					jvmOptionList.add( newJvmOption );
					break;
				}
			}
			addAll( jvmOptionList );
			
			if( !isOldJVM ) {
				if( isServerJVM )
					add( "-server" );
				else
					add( "-classic" );
			}
			
			if( isNativeThread ) {
				add( "-native" );
			}
			
			if( isNTService ) {
				add( "-Xrs" );
			}

			String is64bits = JeusLauncherProperties.VM_BITS;
			if( is64bits != null ) {
				if( is64bits.equals( "64" ) ) {
					add( "-d64" );
				}
			}

			add( "-Xbootclasspath/p:" + libSystemDir + fs + "extension.jar" );
						
			add( "-classpath" );
			String classpath = libSystemDir + fs + "bootstrap.jar";
			if( bootClassloaderAppendClassPath != null ) {
				classpath = classpath + clsp + bootClassloaderAppendClassPath;
			}
			add( classpath );

			if( jeusClassloaderAppendClassPath != null && jeusClassloaderAppendClassPath.length() > 0 ) {
				addProperty( "jeus.classloader.append.class.path", jeusClassloaderAppendClassPath );
			}
			
			if( jeusClassloaderAppendDirs != null && jeusClassloaderAppendDirs.length() > 0 ) {
				addProperty( "jeus.classloader.append.dirs", jeusClassloaderAppendDirs );
			}

			addProperty( "java.security.policy", jeusHome + fs + "domains" + fs + domainName + fs + "config" + fs + "security" + fs + "policy" );

			addProperty( "java.util.logging.manager", JeusLogManager.class.getName() );

			// A container property already present as a -D option, e.g. from jvmOptionList, is
			// left as given; otherwise the current JVM's value is copied when set.
			for( int i = 0; i < JeusPropertyValues.propertiesForContainer.length; i++ ) {
				String property = JeusPropertyValues.propertiesForContainer[ i ];
				if( containStartWith( "-D" + property ) )
					continue;

				String value = System.getProperty( property );
				if( value == null )
					continue;

				addProperty( property, value );
			}

			Properties properties = System.getProperties();
			Enumeration e = properties.propertyNames();
			while( e.hasMoreElements() ) {
				String property = ( String )e.nextElement();
				if( !StringUtil.isStartWith( property, REPLICATE_PROPERTY_PREFIXS ) )
					continue;

				// A replicated property is skipped when already present bare, as -Dname, or with a
				// value, as -Dname=...; a longer name such as -Dnamex does not count here.
				if( containEquals( "-D" + property ) || containStartWith( "-D" + property + "=" ) )
					continue;

				String value = System.getProperty( property );
				if( value == null )
					continue;

				addProperty( property, value );
			}

			addProperty( "jeus.domain.name", domainName );

			addProperty( "java.naming.factory.initial", "jeus.jndi.JNSContextFactory" );
			addProperty( "java.naming.factory.url.pkgs", "jeus.jndi.jns.url" );

			boolean isProtectMode = false;
			if( EncryptionUtil.getPasswordForSecretKey() != null ) isProtectMode = true;
			addProperty( "jeus.server.protectmode", String.valueOf( isProtectMode ) );

			String jvmType = JeusServerProperties.JVM_VERSION;
			if( jvmType.equals( "hotspot" ) && !JeusServerProperties.NO_LOGGING_JVM ) {
				addThreadDumpOnFileOption(serverLogHome);
			}

			if( profileClassOptionName != null && profileClassOptionName.length() > 0 ) {
				addAll( profileClassOptionName );
			}
			
			// Runs after all user, VM log and profile options are in cmds, so a GC option from any
			// of them is found, and before the main class is added.
			replaceGCLogfileName();

			// The main class is added last because the java launcher treats anything after it as
			// program arguments.
			if( isAdminServer )
				add( DomainAdminServerBootstrapper.class.getName() );
			else
				add( ServerBootstrapper.class.getName() );
			
		} catch( Throwable ex ) {
			// Any failure, Errors included, is rethrown as a RuntimeException carrying the
			// launcher message and the original cause.
			throw new RuntimeException( JeusMessageBundles.getMessage( JeusMessage_Launcher._1 ), ex );
		}
		return this;
	}
	
	// Appends a timestamp to the first GC log file option found.
	private void replaceGCLogfileName() {
		// Only the first element that starts with any vendor prefix is rewritten; later GC options
		// are left unchanged.
		ListIterator<String> listIterator = cmds.listIterator();
		while( listIterator.hasNext() ) {
			final String cmd = listIterator.next();
			JVM_VENDOR[] vendors = JVM_VENDOR.values();
			for (JVM_VENDOR vendor : vendors) {
				if( cmd.startsWith( vendor.gcPrefix ) ) {
					listIterator.set( vendor.replace( cmd ) );
					return;
				}
			}
		}
	}

	private void addThreadDumpOnFileOption( String serverLogHome ) throws Exception {
		NodeManagerContext nmContext = JeusNodeManager.getInstance().getContext();
		String logDir = nmContext.getServerLogDirPath( domainName, serverName );
		File logDirFile = new File( logDir );
		if( !logDirFile.exists() )
			logDirFile.mkdirs();
		
		
		// A -XX:LogFile= option already in cmds decides the file. Otherwise it is <server log
		// dir>/jvm.log, or <serverLogHome>/<serverName>/jvm.log when serverLogHome is non-empty,
		// and then its parent directory is created if missing.
		String userConfigLogFile = getStartWithPrefix( LOG_FILE_PREFIX );
		String threadDumpFileName = null;
		if( userConfigLogFile == null ) {
			if( serverLogHome == null || serverLogHome.isEmpty() ) {
				threadDumpFileName = logDir + fs + "jvm.log";
			} else {
				File f = new File( serverLogHome );
				threadDumpFileName = f.getAbsolutePath() + fs + serverName +  fs + "jvm.log";
				
				File dumpDir = new File( threadDumpFileName );
				if( !dumpDir.getParentFile().exists() )  {
					dumpDir.getParentFile().mkdirs();
				}
			}
		} else {
			threadDumpFileName = userConfigLogFile.substring( LOG_FILE_PREFIX.length() );			
		}
		
		File threadDumpFile = new File( threadDumpFileName );
		// logDir becomes the chosen file's own parent, so the rotator works beside that file,
		// which may lie outside the server log directory.
		logDir = threadDumpFile.getParent();
		
		FileRotator.FileRotatorBuilder builder = new FileRotator.FileRotatorBuilder();
		FileRotator fileRotator = builder.fileName( threadDumpFileName ).rotationDir( logDir ).rotationType(
			FileRotator.FileRotationType.SIZE ).validOption( 0 ).isLogFile( true ).build();

		// The size-type rotator runs with the current time here, before the child JVM is started
		// writing to the same file name.
		fileRotator.generate( Calendar.getInstance() );
		
		String threadDumpOnFileOption = THREAD_DUMP_ON_FILE_PREFIX + threadDumpFileName;
		// If the user already supplied -XX:LogFile=, this adds a second -XX:LogFile= with the same
		// path.
		addAll( threadDumpOnFileOption );
	}

	// Add Commands
	// ---------------------------------------------------------------------------------
	public void add( String argument ) {
		cmds.add( argument );
	}

	/**
	 * Each element is split on whitespace, so an entry "-Xms512m -Xmx1g" adds two arguments.
	 */
	public void addAll( List<String> arguments ) {
		List<String> tokenizedArguments = new ArrayList<String>();
		for( String combinedArgs : arguments ) {
			tokenizedArguments.addAll( tokenize( combinedArgs ) );
		}
		cmds.addAll( tokenizedArguments );
	}

	public void addAll( String arguments ) {
		cmds.addAll( tokenize( arguments ) );
	}

	/**
	 * Unlike the other addAll overloads, array elements are added as they are, without tokenizing.
	 */
	public void addAll( String[] arguments ) {
		Collections.addAll( cmds, arguments );
	}

	/**
	 * Key and value become one argument with no quoting; a value containing spaces still stays a
	 * single argument because it is not tokenized.
	 */
	public void addProperty( String key, String value ) {
		cmds.add( "-D" + key + "=" + value );
	}

	// Check Commands
	public boolean containEquals( String s ) {
		for( String e : cmds )
			if( e.equals( s ) )
				return true;
		return false;
	}

	/**
	 * Prefix match, so "-Dfoo" also matches "-Dfoo.bar"; build uses it to let -D options already
	 * present take precedence.
	 */
	public boolean containStartWith( String s ) {
		for( String e : cmds )
			if( e.startsWith( s ) )
				return true;
		return false;
	}
	
	/**
	 * Returns the first matching element in command order, or null when none matches.
	 */
	public String getStartWithPrefix( String prefix ) {
		for( String e : cmds )
			if( e.startsWith( prefix ) )
				return e;
		return null;
	}

	// Get Commands Array
	// ----------------------------------------------------------------------------------
	public String[] getCommandArray() {
		return cmds.toArray( new String[ cmds.size() ] );
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder( 255 );
		for( String e : cmds )
			builder.append( e ).append( " " );
		return builder.toString();
	}

	private List<String> tokenize( String arguments ) {
		List<String> args = new ArrayList<String>( 50 );
		// Splits on space, tab, newline, carriage return and form feed; both boolean flags passed
		// to QuotedStringTokenizer are false.
		StringTokenizer tokens = new QuotedStringTokenizer( arguments, " \t\n\r\f", false, false );
		while( tokens.hasMoreTokens() )
			args.add( tokens.nextToken() );
		return args;
	}
}
