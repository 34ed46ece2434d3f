package jeus.servlet.reverseproxy.servers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;

import jeus.servlet.logger.message.JeusMessage_WebContainer10;
import jeus.servlet.reverseproxy.model.Server;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * Periodically checks the status of all monitored servers.
 * <p>Implemented by starting a new thread that polls the servers at a fixed interval.  
 * The servers that fail to respond to the HTTP request are marked as "OFFLINE".  
 * The servers added to the offline list are polled for the status.</p> 
 * <p>The servers that returned responses other than HTTP 5xx are added to the online list and
 * the ones that returned HTTP 5xx responses or failed are added to the offline list.</p>   
 */
public class ServerStatusChecker extends Thread {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.proxy");

	/* List of online servers */
	private LinkedList online;

	/* List of offline servers */
	private LinkedList offline;

	/* Listener callback for notifying the servers online and offline */
	private ServerStatusListener listener;

	/**
	 * <code>pollingTime</code> the interval between polls
	 */
	private long pollingTime;
	

  /**
   * Poll interval in milliseconds, read once at class load from this system property. A missing or
   * non-numeric value gives 10000 (10 s).
   */
  private final static Long ALIVE_SERVER_CHECK_TIME = Long.getLong("jeus.servlet.reverseproxy.aliveServerCheckTime", 10000L);

	/**
	 * Assigns listener, polling interval and initializes lists for online and offline servers
	 * 
	 * @param listener
	 */
	public ServerStatusChecker(ServerStatusListener listener) {
		this.listener = listener;
		this.pollingTime = ALIVE_SERVER_CHECK_TIME;
		// Runs one step below normal priority. As a daemon it never keeps the JVM from exiting.
		setPriority(Thread.NORM_PRIORITY - 1);
		setDaemon(true);
		online = new LinkedList();
		offline = new LinkedList();
	}

	/**
	 * Main loop of the thread that goes to sleep after a poll for a 
	 * configured interval
	 */
	public void run() {
		// The loop never ends. An interrupt only cuts the current sleep short, and the next round
		// starts at once.
		while (true) {
			// Online is checked before offline, so a server that fails here is polled again in the
			// same round by checkOfflineServers.
			checkOnlineServers();
			checkOfflineServers();
			try {
				sleep(pollingTime);
			} catch (InterruptedException ie) {
				// ignore
			}
		}
	}
	/**
	 * Checks the status of servers which are currently ONLINE
	 */
	private synchronized void checkOnlineServers() {
		Iterator itr = online.listIterator();
		Server server;
		HttpURLConnection httpURLConnection = null;
		URL u = null;
		String url = null;
		while (itr.hasNext()) {
			server = (Server) itr.next();
			url = getServerURL(server);
			try {
				u = new URL(url);
				httpURLConnection = (HttpURLConnection) u.openConnection();
				httpURLConnection.setInstanceFollowRedirects(false);
				httpURLConnection.setConnectTimeout((int) pollingTime);
				httpURLConnection.setReadTimeout((int) pollingTime);
				httpURLConnection.connect();
				// Any status outside 5xx keeps the server online, including 3xx and 4xx. Redirects
				// are not followed, so a 302 counts as up.
				if (!okServerResponse(httpURLConnection.getResponseCode())) {
					offline.add(server);
					// Removal must go through the iterator; removing from the list directly would
					// make the next itr.next() throw ConcurrentModificationException.
					itr.remove();
					if (logger.isLoggable(JeusMessage_WebContainer10._10477_LEVEL)) {
						logger.log(JeusMessage_WebContainer10._10477_LEVEL, JeusMessageBundles.getMessage(JeusMessage_WebContainer10._10477, getServerURL(server)));
					}
					listener.serverOffline(server);
				}
			} catch (Exception e) {
				// A refused connection, timeout or malformed URL is treated the same as a 5xx
				// reply.
				offline.add(server);
				itr.remove();
				if (logger.isLoggable(JeusMessage_WebContainer10._10477_LEVEL)) {
					logger.log(JeusMessage_WebContainer10._10477_LEVEL, JeusMessageBundles.getMessage(JeusMessage_WebContainer10._10477, getServerURL(server)));
				}
				listener.serverOffline(server);
			} finally {
				if(httpURLConnection != null) {
					httpURLConnection.disconnect(); 
				}
			}
		}
	}

	/**
	 * Checks the status of servers which are currently OFFLINE
	 */
	private synchronized void checkOfflineServers() {
		Iterator itr = offline.listIterator();
		Server server;
		HttpURLConnection httpURLConnection = null;
		URL u = null;
		String url = null;
		while (itr.hasNext()) {
			server = (Server) itr.next();
			url = getServerURL(server);
			try {
				u = new URL(url);
				httpURLConnection = (HttpURLConnection) u.openConnection();
				httpURLConnection.setInstanceFollowRedirects(false);
				httpURLConnection.setConnectTimeout((int) pollingTime);
				httpURLConnection.setReadTimeout((int) pollingTime);
				httpURLConnection.connect();
				// One non-5xx reply is enough to bring the server back online and notify the
				// listener.
				if (okServerResponse(httpURLConnection.getResponseCode())) {
					online.add(server);
					itr.remove();
					if (logger.isLoggable(JeusMessage_WebContainer10._10478_LEVEL)) {
						logger.log(JeusMessage_WebContainer10._10478_LEVEL, JeusMessageBundles.getMessage(JeusMessage_WebContainer10._10478, getServerURL(server)));
					}
					listener.serverOnline(server);
				}
			} catch (Exception e) {
				/* URL connection broken */
				listener.serverOffline(server);
			} finally {
				if(httpURLConnection != null) {
					httpURLConnection.disconnect(); 
				}
			}
		}
	}
	/**
	 * Get the URL of this server
	 * @param server for which status is to be checked 
	 * @return the URL of this server
	 */
	private String getServerURL(Server server) {
		return "http://" + server.getDomainName() + server.getPath() + "/";
	}

	/**
	 * Checks whether the server responded with an HTTP 5xx status
	 * @param statusCode of the response
	 * @return true if the status code of the response is not in the 5xx range
	 */
	private boolean okServerResponse(int statusCode) {
		// Any codes that begin with 5, e.g. 500, are considered an
		// unsuccessful completion.
		return (statusCode / 100) != 5;
	}

	/**
	 * Adds the server to the list of servers to be monitored.
	 * <p> Here we add to the offline list as we want the server to be polled
	 * for the status by this checker as soon as it is added </p>
	 * @param server server that is to be monitored
	 */
	public synchronized void addServer(Server server) {
		// New servers start offline and go online only after their first good poll. Synchronized
		// so it never changes a list while a check method is iterating it.
		offline.add(server);
	}
}
