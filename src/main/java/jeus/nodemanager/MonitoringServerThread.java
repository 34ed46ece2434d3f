/*
 * A daemon thread that watches one managed server of a domain, polls its state at the configured
 * monitoring period, and decides whether each stop was intended before it restarts the server or
 * ends. The run loop asks checkServerState for each poll. On its first success, checkServerState
 * checks the pid with jps or ps, reads the address file and probes the server socket before it
 * queries the lifecycle manager. A stop counts as abnormal only when normalDown is false; the
 * poll, exit-code and state-file paths set that flag, and other threads can set it too. finished
 * is set only as the last step of run.
 */
package jeus.nodemanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import jeus.management.j2ee.JeusServerState;
import jeus.nodemanager.exception.NodeManagerException;
import jeus.util.HostInfo;
import jeus.util.OS;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.message.JeusMessage_NodeManager_Exception;
import jeus.util.nodemanager.NodeManagerContext;

public class MonitoringServerThread extends Thread {
	private String dasUrl;
	private String domainName;
	private String serverName;
	private String username;
	private String password;
	private boolean isAdminServer;
	/**
	 * Not set by either constructor, so it stays null until setSSLArguments is called; it is
	 * passed to every state request and to restarts.
	 */
	private String sslArguments;
	/**
	 * May be null when no process handle was supplied; exit is then found only through state
	 * queries and the address file.
	 */
	private Process serverProcess;

	private NodeManagerConfig config;
	private NodeManagerContext context = JeusNodeManager.getInstance().getContext();
	/**
	 * True only until the first poll: a failed first check ends the check loop at once instead of
	 * using the five-failure tolerance.
	 */
	private boolean bootTime;
	/**
	 * Set only after the pid check, address-file read and socket probe have succeeded; later polls
	 * skip straight to the state query.
	 */
	private volatile boolean initiated;
	/**
	 * True means the stop is treated as intended, so no restart is attempted; atomic because
	 * setNormalDown may be called from other threads while run updates it.
	 */
	private final AtomicBoolean normalDown = new AtomicBoolean();
	private ServerLifeCycleManager lifeCycleManager;
	private JeusLogger logger = JeusNodeManager.getLogger();
	/**
	 * Volatile so that threads polling isFinished see the final write made at the end of run.
	 */
	private volatile boolean finished;

	public MonitoringServerThread(String dasUrl, String domainName, String serverName, String username, String password, boolean isAdminServer, Process serverProcess) {
		// Delegates with bootTime false, so a first failed check is retried like any later one.
		this(dasUrl, domainName, serverName, username, password, isAdminServer, serverProcess, false);
	}

	public MonitoringServerThread(String dasUrl, String domainName, String serverName, String username, String password, boolean isAdminServer, Process serverProcess, boolean bootTime) {
		super("MonitoringServer[domain=" + domainName + ", server=" + serverName + "]");
		// Daemon, so a monitoring thread never keeps the JVM alive by itself.
		super.setDaemon(true);
		this.dasUrl = dasUrl;
		this.domainName = domainName;
		this.serverName = serverName;
		this.isAdminServer = isAdminServer;
		this.serverProcess = serverProcess;
		this.username = username;
		this.password = password;
		this.config = JeusNodeManager.getInstance().getConfig();
		this.bootTime = bootTime;
		this.finished = false;
	}

	public void setProcess(Process p) {
		this.serverProcess = p;
	}

	public void run() {
		if(logger.isLoggable(JeusMessage_NodeManager._137_LEVEL)) {
			logger.log(JeusMessage_NodeManager._137_LEVEL, JeusMessage_NodeManager._137, domainName, serverName);
		}

		// Makes sure a lifecycle manager exists for the server, creating one if the domain has
		// none yet; every later step reads and updates that manager.
		DomainManager domainManager = JeusNodeManager.getDomainManager(domainName);
		lifeCycleManager = domainManager.getServerManager(serverName);
		if(lifeCycleManager == null) {
			domainManager.addServerManager(serverName);
			lifeCycleManager = domainManager.getServerManager(serverName);
		}

		// Looked up once and used after the check loop to classify a stop when there is no process
		// handle.
		File addressFile = context.getAddressFile(domainName, serverName);
		try {
			for(;;) {
				int exitValue = 0;
				int waitForValue;
				// Tolerance for consecutive failed checks; a success resets it. For example, fail,
				// fail, success leaves 5 again, while five failures in a row count 4, 3, 2, 1, 0
				// and end the loop on the fifth.
				int _checkCount = 5;
				for(;;) {
					if(serverProcess != null) {
						try {
							// exitValue throws IllegalThreadStateException while the process runs,
							// so reaching the next line means the process has ended and its code
							// is kept.
							exitValue = serverProcess.exitValue();
							if(logger.isLoggable(Level.FINEST)) {
								logger.log(Level.FINEST, "##### server=" + serverName + ", exitValue=" + exitValue);
							}
							break;
						} catch(IllegalThreadStateException _te) {
							// the process is still running
						}
					}

					boolean success = checkServerState(lifeCycleManager);
					// bootTime is cleared on both branches, so only the very first check can end
					// the loop without retries.
					if(bootTime && !success) {
						if(logger.isLoggable(JeusMessage_NodeManager._170_LEVEL)) {
							logger.log(JeusMessage_NodeManager._170_LEVEL, JeusMessage_NodeManager._170, serverName);
						}

						bootTime = false;
						break;
					} else {
						bootTime = false;
					}

					if(success) {
						if(_checkCount != 5) {
							_checkCount = 5;
						}
					} else {
						// A check that marked the stop as normal ends polling without using up the
						// failure count.
						if(normalDown.get()) {
							if(logger.isLoggable(JeusMessage_NodeManager._171_LEVEL)) {
								logger.log(JeusMessage_NodeManager._171_LEVEL, JeusMessage_NodeManager._171, serverName);
							}

							break;
						} else {
							if((--_checkCount) == 0) {
								if(logger.isLoggable(JeusMessage_NodeManager._138_LEVEL)) {
									logger.log(JeusMessage_NodeManager._138_LEVEL, JeusMessage_NodeManager._138, serverName);
								}
								break;
							} else {
								if(logger.isLoggable(JeusMessage_NodeManager._165_LEVEL)) {
									logger.log(JeusMessage_NodeManager._165_LEVEL, JeusMessage_NodeManager._165, serverName);
								}
							}
						}
					}

					try {
						// An interrupt is only logged and polling goes on, so interrupting this
						// thread does not stop monitoring.
						Thread.sleep(config.getServerMonitoringPeriod());
					} catch(InterruptedException e) {
						if(logger.isLoggable(JeusMessage_NodeManager._148_LEVEL)) {
							logger.log(JeusMessage_NodeManager._148_LEVEL, JeusMessage_NodeManager._148, serverName, e);
						}
					}

					// A down request on the lifecycle manager ends polling after the sleep.
					if(!lifeCycleManager.getDownServer()) {
						continue;
					} else {
						break;
					}
				}// end of for : check loop

				// waitUntilProcessExit blocks until the process ends. normalDown is only raised
				// here when both codes are 0; otherwise it keeps whatever the checks set.
				// exitValue stays 0 when the loop ended without reading it, so the waitFor code
				// alone decides, and an interrupted wait gives -100.
				if(serverProcess != null) {
					waitForValue = waitUntilProcessExit();
					if(exitValue == 0 && waitForValue == 0) {
						normalDown.set(true);
					}
				} else if(addressFile.exists()) {
					if(lifeCycleManager.getServerState() != null && (lifeCycleManager.getServerState().isShuttingDown() || lifeCycleManager.getServerState().isShutdown())) {
						normalDown.set(true);
					} else {
						normalDown.set(false);
					}
				} else {
					// Without a process handle and without an address file, the stop counts as
					// normal.
					normalDown.set(true);
				}

				// A requested down always counts as normal, whatever the exit codes said.
				if(lifeCycleManager.getDownServer()) {
					normalDown.set(true);
				}

				// The handle is dropped, so the next round polls without one unless setProcess or
				// setServerProcess supplies a new process.
				serverProcess = null;
				lifeCycleManager.clearServerManager(normalDown.get());

				if(!normalDown.get()) {
					if(logger.isLoggable(JeusMessage_NodeManager._139_LEVEL)) {
						logger.log(JeusMessage_NodeManager._139_LEVEL, JeusMessage_NodeManager._139, serverName);
					}
				} else {
					if(logger.isLoggable(JeusMessage_NodeManager._141_LEVEL)) {
						logger.log(JeusMessage_NodeManager._141_LEVEL, JeusMessage_NodeManager._141, serverName);
					}

					// A normal stop ends monitoring entirely; only abnormal stops go on to the
					// restart logic.
					break;
				}

				// When the restart limit is exceeded, the count is cleared and monitoring ends
				// without another restart.
				if(!lifeCycleManager.checkServerRestartCount()) {
					if(logger.isLoggable(JeusMessage_NodeManager._140_LEVEL)) {
						logger.log(JeusMessage_NodeManager._140_LEVEL, JeusMessage_NodeManager._140, serverName, config.getServerRestartTryCount(), config.getServerRestartDurationTime());
					}
	
					lifeCycleManager.clearServerRestartCount();
					break;
				}
	
				if(config.isServerAutoRestart()) {
					if(logger.isLoggable(JeusMessage_NodeManager._159_LEVEL)) {
						logger.log(JeusMessage_NodeManager._159_LEVEL, JeusMessage_NodeManager._159, serverName);
					}
				} else {
					if(logger.isLoggable(JeusMessage_NodeManager._160_LEVEL)) {
						logger.log(JeusMessage_NodeManager._160_LEVEL, JeusMessage_NodeManager._160, serverName);
					}
				}

				// The loop runs only with auto-restart on. A successful start breaks out. A failed
				// start with retry enabled stops once the server already reports STANDBY or
				// RUNNING; otherwise it waits one second and tries again, and an interrupt ends
				// the retries. Without retry it gives up after logging. The outer loop resumes
				// polling in every case.
				while(config.isServerAutoRestart()) {
					try {
						lifeCycleManager.startServer(dasUrl, username, password, isAdminServer, sslArguments, null);
						break;
					} catch(Throwable t) {
						if(config.isServerRetryRestart()) {
							try {
								JeusServerState jeusServerState = lifeCycleManager.getServerStateForRequest(username, password, sslArguments);

								if(jeusServerState == JeusServerState.STANDBY || jeusServerState == JeusServerState.RUNNING) {
									if(logger.isLoggable(JeusMessage_NodeManager._176_LEVEL)) {
										logger.log(JeusMessage_NodeManager._176_LEVEL, JeusMessage_NodeManager._176, serverName);
									}

									if(logger.isLoggable(JeusMessage_NodeManager._179_LEVEL)) {
										logger.log(JeusMessage_NodeManager._179_LEVEL, JeusMessage_NodeManager._179, serverName);
									}
									break;
								}
							} catch(Exception e) {
								if(logger.isLoggable(JeusMessage_NodeManager._177_LEVEL)) {
									// The logged throwable is the original start failure t, not
									// the state-query exception.
									logger.log(JeusMessage_NodeManager._177_LEVEL, JeusMessage_NodeManager._177, serverName, t);
								}
							}

							try {
								Thread.sleep(1000);
							} catch(InterruptedException e) {
								break;
							}
						} else {
							if(logger.isLoggable(JeusMessage_NodeManager._123_LEVEL)) {
								logger.log(JeusMessage_NodeManager._123_LEVEL, JeusMessage_NodeManager._123, serverName, t);
							}

							break;
						}
					}
				}

				continue;
			}
		} catch(Throwable t) {
			if(logger.isLoggable(JeusMessage_NodeManager._169_LEVEL)) {
				logger.log(JeusMessage_NodeManager._169_LEVEL, JeusMessage_NodeManager._169, domainName, serverName, t);
			}
		}

		if(logger.isLoggable(JeusMessage_NodeManager._167_LEVEL)) {
			logger.log(JeusMessage_NodeManager._167_LEVEL, JeusMessage_NodeManager._167, domainName, serverName);
		}

		// This cleanup runs after every exit from the loop, and finished is written last, so
		// isFinished returning true means the manager has already been cleared.
		lifeCycleManager.clearServerManager();
		lifeCycleManager.clearMonitoringServerThread();
		finished = true;
	}

	/**
	 * Blocks until the process ends and returns its code; -100 is returned when there is no
	 * process or the wait is interrupted, and run treats any non-zero code as an abnormal stop.
	 */
	public int waitUntilProcessExit() {
		int waitForValue = -100;
		if(serverProcess != null) {
			try {
				waitForValue = serverProcess.waitFor();
				if(logger.isLoggable(Level.FINEST)) {
					logger.log("##### server=" + serverName + ", waitForValue=" + waitForValue);
				}
			} catch(InterruptedException e) {
				if(logger.isLoggable(JeusMessage_NodeManager._149_LEVEL)) {
					logger.log(JeusMessage_NodeManager._149_LEVEL, JeusMessage_NodeManager._149, serverName, e);
				}
			}
		}

		return waitForValue;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public boolean isNormalDown() {
		return this.normalDown.get();
	}

	public void setNormalDown(boolean normalDown) {
		this.normalDown.set(normalDown);
	}

	public void setSSLArguments(String sslArguments) {
		this.sslArguments = sslArguments;
	}

	public boolean isMonitoringProcess() {
		return serverProcess != null;
	}

	public void setServerProcess(Process p) {
		serverProcess = p;
	}

	public Process getServerProcess() {
		return serverProcess;
	}

	public void removeProcess() {
		this.serverProcess = null;
	}

	/**
	 * Returns true only for live states (starting through running, including suspended). A false
	 * result counts as one failed poll, and normalDown tells run whether that failure is an
	 * intended stop. A missing address file or an unreadable URL file throws IllegalStateException
	 * before initiation completes.
	 */
	public boolean checkServerState(ServerLifeCycleManager lifeCycleManager) {
		File urlFile = context.getAddressFile(domainName, serverName);

		boolean normalDownSuspected = false;

		// A missing address file is taken as a sign of an intended stop and is recorded at once.
		if(!urlFile.exists()) {
			normalDownSuspected = true;
			normalDown.set(true);
		}

		JeusServerState serverState;

		if(!initiated) {
			if(normalDownSuspected) {
				// Before initiation a missing address file is an error, not a normal stop: the
				// exception propagates out of run and ends monitoring.
				throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._105, urlFile.getName(), serverName));
			}

			try {
				// The pid check only informs: a failed lookup is logged, and exceptions such as a
				// missing or non-numeric pid file are caught and logged without failing the check.
				int pid = readServerPidFile();
				String jpsCommandName = getJpsFileName();
				// With no usable jps path, the check falls back to a plain ps listing for the pid.
				if(jpsCommandName == null || jpsCommandName.length() <= 0) {
					jpsCommandName = "ps -p " + pid;
				}

				boolean jpsResult = runJps(jpsCommandName, pid);
				if(!jpsResult) {
					if(logger.isLoggable(JeusMessage_NodeManager._142_LEVEL)) {
						logger.log(JeusMessage_NodeManager._142_LEVEL, JeusMessage_NodeManager._142, serverName, pid);
					}
				}
			} catch (Exception e) {
				if(logger.isLoggable(JeusMessage_NodeManager._178_LEVEL)) {
					logger.log(JeusMessage_NodeManager._178_LEVEL, JeusMessage_NodeManager._178, e);
				}
			}

			readServerUrlFile();

			// normalDownSuspected is always false here, because a suspected stop has already
			// thrown. A failed probe leaves initiated false, so the next poll repeats the whole
			// initiation.
			boolean successToConnect = connectServer(normalDownSuspected);
			if(!successToConnect) {
				return false;
			} else {
				initiated = true;
			}
		}

		try {
			serverState = lifeCycleManager.getServerStateForRequest(username, password, sslArguments);
			// A null state counts as an abnormal failure.
			if(serverState == null) {
				normalDown.set(false);
				return false;
			}
		} catch (Throwable t) {
			if(logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, JeusMessage_NodeManager._128, serverName, t);
			} else if(logger.isLoggable(JeusMessage_NodeManager._128_LEVEL)) {
				logger.log(JeusMessage_NodeManager._128_LEVEL, JeusMessage_NodeManager._128, serverName);
			}

			// When the query fails, the state file written by the server decides. If it shows a
			// shutdown in progress or done, or the address file is gone, the stop is normal and
			// the server manager is removed from the domain; otherwise the stop is abnormal.
			serverState = readServerStateFile();

			if(serverState != null && (serverState.isShuttingDown() || serverState.isShutdown())) {
				normalDown.set(true);

				DomainManager domainManager;
				domainManager = JeusNodeManager.getDomainManager(domainName);
				domainManager.removeServerManager(serverName);
			} else {
				if(!urlFile.exists()) {
					normalDown.set(true);

					DomainManager domainManager;
					domainManager = JeusNodeManager.getDomainManager(domainName);
					domainManager.removeServerManager(serverName);
				} else {
					normalDown.set(false);

					if(logger.isLoggable(JeusMessage_NodeManager._143_LEVEL)) {
						logger.log(JeusMessage_NodeManager._143_LEVEL, JeusMessage_NodeManager._143, serverState, serverName);
					}
				}
			}

			return false;
		}

		switch(serverState) {
			case STARTING:
			case STANDBY:
			case SUSPENDING:
			case SUSPENDED:
			case RESUMING:
			case RUNNING:
				return true;

			case SHUTTING_DOWN:
			case SHUTDOWN:
				normalDown.set(true);
				return false;

			default:
				if(serverState != JeusServerState.RUNNING && logger.isLoggable(JeusMessage_NodeManager._144_LEVEL)) {
					logger.log(JeusMessage_NodeManager._144_LEVEL, JeusMessage_NodeManager._144, serverName);
				}

				break;
		}

		return false;
	}

	/**
	 * Joins all lines without separators and parses the result, so a file holding "12345" and a
	 * newline gives 12345. The pid is also recorded on the lifecycle manager. A non-numeric file
	 * throws NumberFormatException, which is not wrapped here.
	 */
	private int readServerPidFile() throws NodeManagerException {
		File pidFile = context.getPidFile(domainName, serverName);
		BufferedReader pidReader = null;
		try {
			pidReader = new BufferedReader(new InputStreamReader(new FileInputStream(pidFile)));

			StringBuilder buffer = new StringBuilder();
			String line = null;
			while((line = pidReader.readLine()) != null) {
				buffer.append(line);
			}

			int pid = Integer.parseInt(buffer.toString());
			lifeCycleManager.setPid(pid);
			return pid;
		} catch (IOException e) {
			throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._106, serverName), e);
		} finally {
			if(pidReader != null) {
				try {
					pidReader.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Reads only the first line and maps it to an enum constant by exact, case-sensitive name:
	 * "RUNNING" matches, while "running" yields null. A missing or empty file, an unknown name or
	 * a read error also give null.
	 */
	private JeusServerState readServerStateFile() {
		File stateFile = context.getStateFile(domainName, serverName);

		JeusServerState serverState = null;

		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(stateFile)));

			String stateStr = in.readLine();
			if(stateStr == null || stateStr.isEmpty()) {
				return null;
			}

			try {
				serverState = JeusServerState.valueOf(stateStr);
			} catch(IllegalArgumentException ex) {
			}

		} catch(FileNotFoundException fe) {
			if(logger.isLoggable(JeusMessage_NodeManager._166_LEVEL)) {
				logger.log(JeusMessage_NodeManager._166_LEVEL, JeusMessage_NodeManager._166, stateFile.getName());
			}
		} catch(IOException ioe) {
			if(logger.isLoggable(JeusMessage_NodeManager._120_LEVEL)) {
				logger.log(JeusMessage_NodeManager._120_LEVEL, JeusMessage_NodeManager._120, serverName);
			}
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch(IOException ioe) {
					if(logger.isLoggable(JeusMessage_NodeManager._121_LEVEL)) {
						logger.log(JeusMessage_NodeManager._121_LEVEL, JeusMessage_NodeManager._121, serverName);
					}
				}
			}
		}

		return serverState;
	}

	/**
	 * Joins all lines into one address string on the lifecycle manager, which connectServer later
	 * parses into host and port. A read failure becomes an unchecked IllegalStateException.
	 */
	private void readServerUrlFile() {
		File urlFile = context.getAddressFile(domainName, serverName);
		BufferedReader serverUrlReader = null;

		try {
			serverUrlReader = new BufferedReader(new InputStreamReader(new FileInputStream(urlFile)));

			StringBuilder buffer = new StringBuilder();
			String line = null;
			while((line = serverUrlReader.readLine()) != null) {
				buffer.append(line);
			}
			lifeCycleManager.setServerUrl(buffer.toString());
		} catch (IOException e) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._106, serverName));
		} finally {
			if(serverUrlReader != null) {
				try {
					serverUrlReader.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Returns null on AIX so that ps is used. On Windows the path is built under JAVA_HOME without
	 * an existence check. Elsewhere it tries JAVA_HOME/bin/jps, then a jps under the user's home
	 * commands directory, and returns null if neither exists.
	 */
	private String getJpsFileName() {
		String jpsFileName;
		String javaHome = System.getenv("JAVA_HOME");
		if(OS.isAIX()) {
			return null;
		} else if(OS.isWindows()) {
			jpsFileName = javaHome + File.separator + "bin" + File.separator + "jps.exe";
		} else {
			jpsFileName = javaHome + File.separator + "bin" + File.separator + "jps";

			File jpsFile = new File(jpsFileName);
			if(!jpsFile.exists()) {
				jpsFile = new File(System.getProperty("user.home") + File.separator + "commands" + File.separator + "jps");
				if(!jpsFile.exists()) {
					return null;
				}
				jpsFileName = jpsFile.getPath();
			}
		}
		return jpsFileName;
	}

	/**
	 * Runs the command and matches its output lines, trimmed, that start with the pid followed by
	 * a space or contain it surrounded by spaces. For pid 42, the jps line "42 Main" and the ps
	 * line "  42 pts/0 00:00:01 java" both match. A miss outside Windows, or a command that cannot
	 * run, falls through to runPS.
	 */
	private boolean runJps(String jpsCommandName, int pid) {
		String line;
		Process proc = null;
		try {
			if(logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "##### " + jpsCommandName);
			}
			proc = Runtime.getRuntime().exec(jpsCommandName);

			// A 50 KB read buffer for the command output.
			BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 50 * 1024);
			line = null;

			while((line = reader.readLine()) != null) {
				if(logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "##### " + line);
				}

				line = line.trim();
				if(line.startsWith(pid + " ") || line.contains(" " + pid + " ")) {
					if(logger.isLoggable(JeusMessage_NodeManager._145_LEVEL)) {
						logger.log(JeusMessage_NodeManager._145_LEVEL, JeusMessage_NodeManager._145, serverName, pid);
					}
					return true;
				}
			}

			if(!OS.isWindows()) {
				return runPS(jpsCommandName, pid);
			}
		} catch (IOException e) {
			if(logger.isLoggable(JeusMessage_NodeManager._150_LEVEL)) {
				logger.log(JeusMessage_NodeManager._150_LEVEL, JeusMessage_NodeManager._150, serverName);
			}

			return runPS(jpsCommandName, pid);
		} finally {
			if(proc != null) {
				// The process is always closed, including when a match returns early or when runPS
				// has already run its own commands.
				closeProcess(proc);
			}
		}

		return false;
	}

	/**
	 * Closes all three pipes before destroy so that no stream handles stay open for the child
	 * process.
	 */
	private static void closeProcess(Process proc) {
		try {
			proc.getInputStream().close();
		} catch (IOException ignored) {
		}
		try {
			proc.getOutputStream().close();
		} catch (IOException ignored) {
		}
		try {
			proc.getErrorStream().close();
		} catch (IOException ignored) {
		}
		proc.destroy();
	}

	/**
	 * Picks the next command from the one that just failed, and runJps calls back here on a miss.
	 * The chain is jps, "ps -p", "/bin/ps -p", "/sbin/ps -p", "/usr/bin/ps -p", "/usr/sbin/ps -p";
	 * after the last one nothing matches, so it ends with false.
	 */
	private boolean runPS(String jpsFileName, int pid) {
		boolean found = false;
		if(jpsFileName.contains("jps")) {
			found = runJps("ps -p " + pid, pid);
		} else if(jpsFileName.startsWith("ps")) {
			found = runJps("/bin/ps -p " + pid, pid);
		} else if(jpsFileName.startsWith("/bin/")) {
			found = runJps("/sbin/ps -p " + pid, pid);
		} else if(jpsFileName.startsWith("/sbin/")) {
			found = runJps("/usr/bin/ps -p " + pid, pid);
		} else if(jpsFileName.startsWith("/usr/bin/")) {
			found = runJps("/usr/sbin/ps -p " + pid, pid);
		}
		return found;
	}

	/**
	 * A reachability probe: it connects with no timeout and closes at once. Success returns true.
	 * A refused connection is classified by the last known state and then by the address file;
	 * other connect failures count as normal. Any other exception lets the address file decide.
	 */
	private boolean connectServer(boolean normalDownSuspected) {
		HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(lifeCycleManager.getServerUrl());

		try {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(hostInfo.getHostname(), hostInfo.getPort()));
			} finally {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
			return true;
		} catch (ConnectException e) {
			if(logger.isLoggable(JeusMessage_NodeManager._147_LEVEL)) {
				logger.log(JeusMessage_NodeManager._147_LEVEL, JeusMessage_NodeManager._147, serverName, e);
			}

			if(!normalDownSuspected && e.getMessage().startsWith("Connection refused")) {
				if(logger.isLoggable(JeusMessage_NodeManager._146_LEVEL)) {
					logger.log(JeusMessage_NodeManager._146_LEVEL, JeusMessage_NodeManager._146, serverName);
				}

				JeusServerState serverState = lifeCycleManager.getServerState();
				if(serverState != null && (serverState.isShutdown() || serverState.isShuttingDown())) {
					normalDown.set(true);
				} else {
					File addressFile = context.getAddressFile(domainName, serverName);
					if(!addressFile.exists()) {
						normalDown.set(true);
					} else {
						normalDown.set(false);
					}
				}
			} else {
				normalDown.set(true);
			}

			return false;
		} catch (Exception e) {
			if(logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, JeusMessage_NodeManager._147, serverName, e);
			}

			File addressFile = context.getAddressFile(domainName, serverName);
			if(!addressFile.exists()) {
				normalDown.set(true);
			} else {
				normalDown.set(false);
			}

			return false;
		}
	}
}
