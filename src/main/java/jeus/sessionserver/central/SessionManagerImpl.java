/*
 * Runs a session manager's central session store. On export it may first pull sessions back from a
 * configured backup manager, then registers itself through JNDI. When a backup is named, it also
 * starts a thread that ships buffered changes to that backup. The add, update and remove methods
 * do nothing until the inherited ready flag is set. Each one changes the inherited sessions table
 * and then passes the changed entry to doBackup, which collects it in entryBuffer and wakes the
 * backup thread once enough changes are buffered.
 */
package jeus.sessionserver.central;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.InitialContext;

import jeus.descriptor.jeusserver.SessionManagerDescriptor;
import jeus.util.ErrorMsgManager;
import jeus.util.cnet.NetUtil;
import jeus.util.message.JeusMessage_Session0;

public class SessionManagerImpl extends SessionManager
{
	public SessionManagerImpl(SessionManagerDescriptor desc, int connectionTimeout, int replyWaitTimeout) throws SessionServerException
	{
		super(desc, connectionTimeout, replyWaitTimeout);
	}

	/**
	 * Recovery must finish, or give up, before ready becomes true, since every mutator returns
	 * early while ready is false.
	 */
	protected void export0(String bindName) throws SessionServerException
	{
		// check for recovery
		String backupIP = System.getProperty("jeus.sessionmgr." + desc.getBackupName());
		// if there is no backup session manager, then ready =
		// recovered = true immediately.
		if((backupIP == null) || backupIP.trim().equals(""))
		{
			ready = true;
			recovered = true;
		}
		else
		{
			ready = false;
			recovered = false;
		}

		if(!recovered)
		{
			if(logger.isLoggable(JeusMessage_Session0._1307_LEVEL))
				logger.log(JeusMessage_Session0._1307_LEVEL, JeusMessage_Session0._1307, name);

			// The retry limit defaults to 5; a non-positive or unparsable property value also
			// falls back to 5.
			int recoveryTryCount = 5;
			String s = System.getProperty("jeus.server.session.recovery.trycount");
			if(s != null)
			{
				try
				{
					recoveryTryCount = Integer.parseInt(s);
					if(recoveryTryCount <= 0)
					{
						recoveryTryCount = 5;
					}
				}
				catch (Throwable t)
				{
					recoveryTryCount = 5;
				}
			}

			// With a limit of 3 and a backup that never answers, count goes 1, 2, 3: three
			// doRecovery calls and two one-second sleeps, after which ready is true although
			// recovered is still false.
			int count = 0;
			while(true)
			{
				try
				{
					doRecovery(null);
					if(recovered || ++count >= recoveryTryCount)
					{
						ready = true;
						break;
					}

					Thread.sleep(1000L);
				}
				catch (Throwable t)
				{
					continue;
				}
			}
		}

		// register myself
		try
		{
			// Binds bindName under the descriptor's name, replacing any earlier binding; any
			// failure aborts the export with SessionServerException.
			InitialContext ctx = new InitialContext();
			ctx.rebind(desc.getName(), bindName);
		}
		catch (Throwable ex)
		{
			throw new SessionServerException(JeusMessage_Session0._1008, name, ex);
		}

		// if backup used, start the backup thread
		if(!desc.getBackupName().equals(""))
		{
			// The trigger, counters, buffer and buffering flag are all set before the thread
			// starts.
			try
			{
				backupThread = new BackupThread(this, null, desc.getBackupName(), checkTo, connectionTimeout,	replyWaitTimeout);
				backupTrigger = desc.getBackupTrigger();
				invalidatedSessionsSize = 0;
				entryBuffer = new Hashtable<Object, Entry>(1000);
				buffering = true;
				backupThread.start();
			}
			catch (Throwable t)
			{
				throw new SessionServerException(JeusMessage_Session0._1007, t);
			}
		}
		else
		{
			buffering = false;
			backupThread = null;
		}
		if(logger.isLoggable(JeusMessage_Session0._1006_LEVEL))
			logger.log(JeusMessage_Session0._1006_LEVEL, JeusMessage_Session0._1006, bindName);
	}

	/**
	 * Copies session data from the backup manager into this one and sets recovered on success.
	 * With a null argument it opens its own client; if that client cannot initialize or answer
	 * alive, it is destroyed and recovered keeps its value, so export0 tries again.
	 */
	public void doRecovery(SessionManagerClient abackup)
	{

		String recoveryMode = desc.getRecoveryMode();
		if(recoveryMode.equals("none"))
		{
			if(logger.isLoggable(JeusMessage_Session0._1308_LEVEL))
				logger.log(JeusMessage_Session0._1308_LEVEL, JeusMessage_Session0._1308,  new Object[] {name, "0"});
			recovered = true;
			return;
		}

		String backupName = desc.getBackupName();
		if((backupName == null) || (backupName.trim().length() == 0))
		{
			recovered = true;
			return;
		}

		try
		{
			// try to connect backup session manager
			if(abackup == null)
			{
				abackup = new SessionManagerClient(backupName, connectionTimeout, replyWaitTimeout);
				try
				{
					abackup.initialize();
					abackup.alive();
				}
				catch (Throwable ex)
				{
					abackup.destroy();
					abackup = null;
				}
			}

			// try to recovery
			if(abackup != null)
			{
				Vector list; int size1 = 0;
				// Mode "all" loads the backup's DB data first, and the in-memory backup data is
				// loaded in every mode; size1 sums both, so 3 DB entries plus 2 memory entries are
				// logged as 5.
				if(recoveryMode.equals("all"))
				{
					list = abackup.getBackupDataDB();
					if(list != null && list.size() != 0)
					{
						size1 = list.size(); dumpBackup(list);
					}
				}

				list = abackup.getBackupData();
				if(list != null && list.size() != 0)
				{
					size1 += list.size(); dumpBackup(list);
				}

				recovered = true;
				if(logger.isLoggable(JeusMessage_Session0._1308_LEVEL))
					logger.log(JeusMessage_Session0._1308_LEVEL, JeusMessage_Session0._1308,
							new Object[] {name, String.valueOf(size1)});
			} // end if(abackup != null)
		}
		catch (Throwable t)
		{
			// A failure during the transfer is logged and leaves recovered unchanged.
			if(logger.isLoggable(JeusMessage_Session0._1309_LEVEL))
				logger.log(JeusMessage_Session0._1309_LEVEL, JeusMessage_Session0._1309, name, t);
			abackup = null;
		}
	}

	protected void unexport0() throws SessionServerException
	{
		try
		{
			if(backupThread != null)
			{
				// Pending buffered changes are pushed with blockingBackup before close, so the
				// backup receives the last changes.
				backupThread.blockingBackup();
				backupThread.close();
				backupThread = null;
			}
		}
		catch (Throwable ex)
		{
			throw new SessionServerException(JeusMessage_Session0._1009, name, ex);
		}
	}

	/**
	 * The entry is stamped with the current time; checkSessionMemory runs before the put, and
	 * sessionStat gets the replaced entry (null for a new key) plus the new one. Any failure is
	 * logged and the change is not sent to backup.
	 */
	public void addSession(Object key, byte[] value)
	{
		if(!ready) return;
		Entry entry;
		try
		{
			entry = new Entry(key, value, System.currentTimeMillis());
			checkSessionMemory();
			Entry oldEntry = (Entry) sessions.put(key, entry);
			if(sessionStat != null)
				sessionStat.gather(oldEntry, entry);
		}
		catch (Throwable ex)
		{
			if(logger.isLoggable(JeusMessage_Session0._1010_LEVEL))
				logger.log(JeusMessage_Session0._1010_LEVEL, JeusMessage_Session0._1010, new String[] {name, key.toString()}, ex);
			return;
		}
		doBackup(key, entry);
	}

	public void addNewSession(Object key, byte[] value)
	{
		if(!ready) return;
		// An existing key counts as an id clash: it is logged with an exception for the stack
		// trace and the data is dropped.
		if(sessions.get(key) != null)
		{
			if(logger.isLoggable(JeusMessage_Session0._1337_LEVEL))
				logger.log(JeusMessage_Session0._1337_LEVEL,
						ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1337, new String[] {name, key.toString()}),
						new SessionServerException("The session id is inconsistent"));
			return;
		}
		addSession(key, value);
	}

	/**
	 * A missing key raises SessionTimeDataUpdateFailException to the caller, with the key cast to
	 * String; other failures are only logged and skip the backup.
	 */
	public void updateSessionTimeData(Object key, long thisAccessTime, int maxInactiveTime) throws SessionTimeDataUpdateFailException
	{
		if(!ready) return;
		Entry entry = null;
		try
		{
			synchronized(sessions)
			{
				entry = (Entry) sessions.get(key);
				if(entry == null) throw new SessionTimeDataUpdateFailException((String)key);
				writeSessionTimeData(entry, thisAccessTime, maxInactiveTime);
				// The entry was changed in place; put stores the same object back under its key.
				sessions.put(key, entry);
			}
		}
		catch (SessionTimeDataUpdateFailException se)
		{
			throw se;
		}
		catch (Throwable ex)
		{
			if(logger.isLoggable(JeusMessage_Session0._1339_LEVEL))
				logger.log(JeusMessage_Session0._1339_LEVEL, JeusMessage_Session0._1339,
						new String[] {name, key.toString(), Integer.toString(maxInactiveTime), Long.toString(thisAccessTime)}, ex);
			return;
		}
		doBackup(key, entry);
	}

	private void writeSessionTimeData(Entry entry, long thisAccessTime, int maxInactiveTime)
	{
		if((entry != null) && (entry.contents != null))
		{
			// The access time is written as a long at byte offset 0 and the maximum inactive time
			// as an int at offset 16 of the serialized contents.
			NetUtil.writeLong(entry.contents, 0, thisAccessTime);
			NetUtil.writeInt(entry.contents, 16, maxInactiveTime);
		}
	}

	public void removeSession(Object key)
	{
		if(!ready) return;
		Entry entry = null;
		try
		{
			synchronized(sessions)
			{
				// remove returns null for an unknown key; that null still goes to sessionStat, and
				// invalidatedSessionsSize is incremented either way.
				Entry removeEntry = (Entry)sessions.remove(key);
				if(sessionStat != null)
					sessionStat.gather(removeEntry, null);

				invalidatedSessionsSize++;
				// A value-less entry with time 0 is used to remove the session from storage,
				// logged if storage held none, and is the entry sent to backup.
				entry = new Entry(key, null, 0L);
				if(!storage.remove(entry) && logger.isLoggable(JeusMessage_Session0._1311_LEVEL))
					logger.log(JeusMessage_Session0._1311_LEVEL, JeusMessage_Session0._1311, entry);
			}
		}
		catch (Throwable ex)
		{
			if(logger.isLoggable(JeusMessage_Session0._1312_LEVEL))
				logger.log(JeusMessage_Session0._1312_LEVEL, JeusMessage_Session0._1312, key, ex);
			return;
		}
		doBackup(key, entry);
	}

	private void doBackup(Object key, Entry entry)
	{
		if(buffering)
		{
			if(entry == null)
				entry = new Entry(key, null, 0L);
			// Keyed by session key, so repeated changes to one session before a flush leave only
			// the latest entry, while buffered still counts every call.
			entryBuffer.put(entry.key, entry);
			synchronized(countSync)
			{
				buffered++;
				// The thread is woken only when the count equals backupTrigger, e.g. on the 100th
				// buffered change with a trigger of 100.
				if((buffered == backupTrigger) && (backupThread != null))
					backupThread.backup();
			}
		}
	}

}
