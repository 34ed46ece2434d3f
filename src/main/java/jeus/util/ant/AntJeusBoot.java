/*
 * Starts either the admin server or a managed server. It opens a connection through the inherited
 * `connect`, sends one space-separated command line and checks the reply. Whether the start
 * succeeds or fails, the `finally` block sends `DISCONNECT` and closes the connection, and it
 * swallows errors from those steps so that the original failure is the one reported.
 */
package jeus.util.ant;

import java.io.IOException;

import org.apache.tools.ant.BuildException;

/**
 * A class implements the Ant Task to boot JEUS server.
 */
public class AntJeusBoot extends AbstractAntBootDownTask {
	private String domainName;
	private String serverName;
	private boolean adminServer;
	private String dasUrl;
	private boolean force;
	private boolean standby;
	private String host;
	private int port;
	private String connectionType;
	private String truststorePath;
	private String truststorePassword;
	private String username;
	private String password;
	
	/**
	 * Used only for managed servers, and only when no DAS URL was configured.
	 */
	private final String defaultDasUrl = "localhost";

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setAdminServer(boolean adminServer) {
		this.adminServer = adminServer;
	}

	public void setDasUrl(String dasUrl) {
		this.dasUrl = dasUrl;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public void setStandby(boolean standby) {
		this.standby = standby;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public void setTruststorePath(String truststorePath) {
		this.truststorePath = truststorePath;
	}

	public void setTruststorePassword(String truststorePassword) {
		this.truststorePassword = truststorePassword;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void doExecute() throws BuildException {
		try {
			connect(domainName, host, port, 0, connectionType, truststorePath, truststorePassword);
			if(adminServer) {
				// The receiver reads the fields by position, so their order here must stay as it
				// is.
				sendMessage("START_ADMIN_SERVER "+domainName+" "+serverName+" "+username+" "+password);
            } else {
                if(dasUrl == null || dasUrl.isEmpty()) {
                    // This overwrites the field, so a later run of the same task instance uses
                    // "localhost" without printing the notice again.
                    dasUrl = defaultDasUrl;
                    System.out.println("Value dasUrl is not set. ["+defaultDasUrl+"] is used as a default dasUrl.");
                }
                // For example, domain "d1", server "s1", user "u" and password "p" with defaults
                // give "START_MANAGED_SERVER d1 s1 u p localhost false false".
                sendMessage("START_MANAGED_SERVER " + domainName + " " + serverName + " " + username + " " + password + " " + dasUrl + " " + force + " " + standby);
            }
			checkResponse();
			System.out.println("Succeed to start server ["+serverName+"].");
		} catch(Exception e) {
			System.out.println("Failed to start server ["+serverName+"]. "+e.getMessage());
			// Every failure from connect, send or response checking surfaces as a `BuildException`
			// that keeps the cause.
			throw new BuildException(e.getMessage(), e);
		} finally {
			// This runs on both paths, so the connection is released even after a failed start.
			try {
				sendMessage("DISCONNECT");
				checkResponse();
			} catch(Exception ignored) {
			}
			try {
				close();
			} catch(IOException ignored) {
			}
		}
	}
}
