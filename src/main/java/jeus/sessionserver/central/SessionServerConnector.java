/*
 * Keeps one connection from a server to a remote session manager, sends session calls through it
 * and replaces it when it fails. Every session call takes the read lock and throws a localized
 * exception when no client is held. destroy and takeover take the write lock, so they wait for
 * calls in progress. Each initialize raises connectorId, and a failure report carrying an older id
 * is ignored, so several threads hitting one broken connection cause a single reconnect. A
 * takeover also sends an email notice from a background thread.
 */
package jeus.sessionserver.central;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;

public final class SessionServerConnector
{
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.session");
	private SessionManagerClient sessionManagerClient;
	private String serverName;
	
	private long connectTimeout;
	private long readTimeout;
	private String mailSubject;
	
	/**
	 * Raised by every initialize, including ones that fail; takeover compares it with the id the
	 * caller reports.
	 */
	private int connectorId = -1;
	
	/**
	 * The read lock lets session calls run in parallel. The write lock is reentrant, so destroy
	 * can be called from a takeover that already holds it.
	 */
	private final ReentrantReadWriteLock rRWlock  = new ReentrantReadWriteLock();
	private final Lock readLock  = rRWlock.readLock();
	private final Lock writeLock = rRWlock.writeLock();
	
	public SessionServerConnector(String engineName, String svrname, long connectTimeout, long readTimeout)
	{
		this.serverName = svrname;
		this.mailSubject = new StringBuffer().append("[FATAL] [").append(engineName).append("] Session Clustering Error Notify").toString();
		
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;		
		
		// Starting at 0 gives the first client id 1.
		this.connectorId = 0;
	}
	
	public void initialize() throws Exception
	{
		initialize(null);
	}
	
	/**
	 * A non-null serverName redirects this and all later connections to that server. If the client
	 * cannot initialize, it is destroyed, the field is left null and the error is rethrown
	 * wrapped.
	 */
	private void initialize(String serverName) throws Exception
	{
		if(serverName != null) this.serverName = serverName;		
		connectorId++;
		this.sessionManagerClient = new SessionManagerClient(connectorId, this.serverName, (int)this.connectTimeout, (int)this.readTimeout);		
		
		try
		{
			this.sessionManagerClient.initialize();
		}		
		catch(Exception e)
		{
			this.sessionManagerClient.destroy();
			this.sessionManagerClient = null;
			throw new Exception("failed to initialize a SessionManagerClient", e);
		}	
	}	
		
	public void destroy()
	{
		// Waits for read-locked calls in progress before destroying the client; the log entry is
		// written after the lock is released.
		writeLock.lock();
		try
		{
			if (this.sessionManagerClient != null)
			{
				this.sessionManagerClient.destroy();			
				this.sessionManagerClient = null;
			}
		}
		finally
		{
			writeLock.unlock();
		}
		
		if(logger.isLoggable(JeusMessage_Session0._1400_LEVEL)){
			logger.log(JeusMessage_Session0._1400_LEVEL, JeusMessage_Session0._1400,  this.serverName);
		}
	}	
	
	public void updateSessionTimeData(String id, long thisAccessTime, int maxInactiveTime) throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));				
			this.sessionManagerClient.updateSessionTimeData(id, thisAccessTime, maxInactiveTime);
		}
		catch (SessionTimeDataUpdateFailException se)
		{
			throw se;
		}
		finally
		{
			readLock.unlock();
		}
	}

	public void addSession(String id, byte[] data) throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			this.sessionManagerClient.addSession(id, data);
		}
		finally
		{
			readLock.unlock();
		}
	}	
	
	public void addSession(String id, byte[] data, int len) throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			this.sessionManagerClient.addSession(id, data, len);
		}
		finally
		{
			readLock.unlock();
		}
	}		
	
	public void addNewSession(String id, byte[] data) throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			this.sessionManagerClient.addNewSession(id, data);
		}
		finally
		{
			readLock.unlock();
		}
	}	
	
	public void addNewSession(String id, byte[] data, int len) throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			this.sessionManagerClient.addNewSession(id, data, len);
		}
		finally
		{
			readLock.unlock();
		}
	}	
	
	/**
	 * This method asks the client's getServletSession, while findSession uses the client's
	 * getSession.
	 */
	public byte[] getSession(String id) throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			return sessionManagerClient.getServletSession(id);
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	public byte[] findSession(String id) throws Exception
	{		
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			return sessionManagerClient.getSession(id);
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	public void removeSession(String id) throws Exception
	{	
		readLock.lock();
		try 
		{
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			sessionManagerClient.removeSession(id);
		}
		finally
		{
			readLock.unlock();
		}
	}	
	
	public int getAllSessionsSize() throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			return sessionManagerClient.getAllSessionsSize();
		}
		finally
		{
			readLock.unlock();
		}	
	}

	public int getActiveSessionsSize() throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			return sessionManagerClient.getActiveSessionsSize();
		}
		finally
		{
			readLock.unlock();
		}	
		
	}	

	public int getPassivateSessionsSize() throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));								
			return sessionManagerClient.getPassivateSessionsSize();
		}
		finally
		{
			readLock.unlock();
		}	
	}

	public int getExpiredSessionsSize() throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			return sessionManagerClient.getExpiredSessionsSize();
		}
		finally
		{
			readLock.unlock();
		}	
	}	

	public int getInvalidatedSessionsSize() throws Exception
	{
		readLock.lock();
		try 
		{	
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			return sessionManagerClient.getInvalidatedSessionsSize();
		}
		finally
		{
			readLock.unlock();
		}	
	}	
	
	/**
	 * Opens a separate client to svrname, apart from the held connection and its locks, and
	 * returns true only when that server reports isRecovery. On false or on failure the temporary
	 * client is destroyed.
	 */
	public boolean checkReady(String svrname)
	{
		SessionManagerClient conn = new SessionManagerClient(svrname, (int)this.connectTimeout, (int)this.readTimeout);		
		try 
		{
			conn.initialize();
			if(conn.isRecovery()) return true;
			
			conn.destroy();
			conn = null;
			return false;
		}
		catch (Exception e)
		{
			if(logger.isLoggable(JeusMessage_Session0._1402_LEVEL)){
				logger.log(JeusMessage_Session0._1402_LEVEL, JeusMessage_Session0._1402,  svrname, e);
			}
			conn.destroy();
			conn = null;
			return false;
		}	
	}	
	
	/**
	 * forced=false keeps the current client if it still answers alive.
	 */
	public void takeover(String altServer, boolean forced, String cause)
	{
		writeLock.lock();
		try
		{
			takeoverNotThreadSafe(altServer, forced, cause);
		}
		finally
		{			
			writeLock.unlock();
		}	
	}
		
	/****
		server1, server2 : SessionManager remote reference holder
	****/
    public void takeover(String server1, String server2, int checkingId, String cause, Exception exception, int msgId)
    {
		String altServer = null;	
		
		// This unlocked check gives a quick return. It is repeated under the lock because another
		// thread may have reconnected meanwhile: if two threads report connector 3, the first
		// reconnects and the id becomes 4, so the second sees 4 != 3 and returns.
		if(checkingId != this.connectorId)
		{
			// client already did something to resolve failure of this connector.
			return;
		}
		
		writeLock.lock();
    		try 
		{
			if(checkingId != this.connectorId)
			{
				// client already did something to resolve failure of this connector.
				return;
			}
			
			Level level = ErrorMsgManager.getLevel(msgId);
			if(logger.isLoggable(level))
			{
				logger.log(level, msgId, this.serverName, exception);
			}
			// The alternate is whichever of the two servers is not current; if serverName matches
			// neither, server1 is chosen, and a null alternate leaves the client as it is.
			if(this.serverName.equals(server1))
			{
				altServer = server2;
			}
			else
			{
				altServer = server1;
			}
									
			if(altServer == null) return;
				
			// IOException or RemoteException forces a reconnect; other exceptions reconnect only
			// when checkConnector finds the client dead.
			takeoverNotThreadSafe(altServer, isFatalError(exception), cause);			
		}
		finally
		{
			writeLock.unlock();
		}
    }

    /**
     * The caller must hold the write lock. A null altServer reconnects to the current server. If
     * the new client fails, the error is only logged and the client stays null, so every session
     * call throws until a later takeover succeeds.
     */
    private void takeoverNotThreadSafe(String altServer, boolean forced, String cause)
    {    	
    	if(!forced && checkConnector()) return;
    	
		if(altServer == null) altServer = this.serverName;			
		emailNotify(altServer, cause);
		
		this.destroy();
		
		try
		{
			this.initialize(altServer);			
		}
		catch(Exception e)
		{
			if(logger.isLoggable(JeusMessage_Session0._1403_LEVEL))
			{
				logger.log(JeusMessage_Session0._1403_LEVEL, JeusMessage_Session0._1403, altServer, e);
			}
		}		
    }
    
	/**
	 * The notice runs on a daemon thread so it does not hold up a takeover running under the write
	 * lock or keep the JVM alive; any failure building or sending it is ignored.
	 */
	private final void emailNotify(final String altServer, final String cause)
	{			
		Runnable runner = new Runnable() {
			public void run() 
			{
				try 
		        {			          
					String msg = ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1404, new String[] { altServer, serverName, cause});
					if(logger.isLoggable(JeusMessage_Session0._1404_LEVEL))
						logger.sendEmailNotification(JeusMessage_Session0._1404_LEVEL, mailSubject, msg);
		        }
		        catch (Exception e){}
			}
		};
		
		Thread email = new Thread(runner);
		email.setDaemon(true);
	    email.start();
	}
	
	public boolean checkConnector()
	{		
		readLock.lock();
		try 
		{
			// A missing client and a failing alive() both end in the catch below and yield false.
			if(this.sessionManagerClient == null) throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1401, this.serverName));					
			sessionManagerClient.alive();
		}		
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			readLock.unlock();
		}
		return true;
	}
	
	private boolean isFatalError(Exception e)
	{
		return (e instanceof IOException || e instanceof RemoteException);
	}
	
	public String getServerName()
	{
		return this.serverName;
	}
	
	public int getCurrentConnections()
	{
		readLock.lock();
		try 
		{
			// Unlike the session calls, a missing client is logged and reported as 0 connections
			// rather than thrown.
			if(this.sessionManagerClient == null)
			{
				if(logger.isLoggable(JeusMessage_Session0._1401_LEVEL)){
					logger.log(JeusMessage_Session0._1401_LEVEL, JeusMessage_Session0._1401, this.serverName);
				}
				return 0;
			}
			return this.sessionManagerClient.getCurrentConnections(); 
		}
		finally
		{
			readLock.unlock();
		}	
	}
	
	public int getConnectorId()
	{
		return this.connectorId;
	}
}
