/*
 * Persists serialized objects under numeric keys in a remote session manager reached through
 * SessionManagerClient connections, and fails over to a backup manager. Each store, load and
 * remove borrows an SMStub from a small LIFO pool, calls the manager and then returns the stub. On
 * a failure the stub is destroyed; if a backup name is set, the primary and backup names are
 * swapped, pooled stubs are discarded, and the call is retried once on a fresh stub. The names and
 * the pool are shared between threads under one lock. Stored bytes carry an 8-byte prefix that
 * load skips.
 */
package jeus.ejb.container.filedb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import javax.naming.NamingException;

import jeus.sessionserver.central.SessionManagerClient;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB5;

/**
 * RemoteFileDB - EntityBean Instance의 정보 및 Bean의 Instance 정보를
 * RemoteSessionManager에 저장한다.
 * 실패 시 backup이 지정되어 있으면 backup SessionManager로 전환하여 재시도한다.
 */
public final class RemoteFileDB implements FileDB{

	private static final JeusLogger logger =
		(JeusLogger)JeusLogger.getLogger("jeus.ejb.container.fileDB");

	private ClassLoader loader = null;
	private String sesManName = null;
	private String backup = null;
	/**
	 * Idle stubs sit in slots 0 to num-1 and are handed out from the top, so the most recently
	 * returned stub is reused first.
	 */
	private Object[] stubpool;
	private int poolsize;
	private int num;
	/**
	 * Guards the pool counter and the primary/backup names, which changeManager swaps while other
	 * threads may be reading them.
	 */
	private Object sync = new Object();

	public RemoteFileDB(ClassLoader loader, String primary, String backup, int initCap) {
		this.loader = loader;
		this.sesManName = primary;
		this.backup = backup;
		stubpool = new Object[initCap];
		poolsize = initCap;
		num = 0;
	}

	/**
	 * Pops an idle stub if there is one; otherwise it opens a new client outside the lock, so a
	 * slow connection does not block other threads using the pool.
	 */
	private SMStub getSMStub() throws NamingException {
		synchronized (sync) {
			if (num != 0) {
				num--;
				return (SMStub)stubpool[num];
			}
		}

		// Copying the name first ties the new stub to the manager it was actually opened against,
		// even if a concurrent failover swaps sesManName in the meantime.
		String SMName = sesManName;
		SessionManagerClient client = new SessionManagerClient(SMName, 5000, 20000);
		try {
			client.initialize();
		} catch(Exception e) {
			// A client that fails to initialize is destroyed before the error is rethrown as a
			// NamingException, so it is never handed out or pooled.
			client.destroy();
			throw new NamingException(e.toString());
		}
		return new SMStub(SMName, client);
	}

	private void returnSMStub(SMStub stub) {
		if (stub == null)
			return;

		synchronized (sync) {
			// With poolsize 2 and two stubs already pooled, a third returned stub is destroyed
			// instead of kept.
			if (num < poolsize) {
				stubpool[num] = stub;
				num++;
			} else {
				stub.destroy();
				stub = null;
			}
		}
	}

	/**
	 * primary와 backup SessionManager를 맞바꾸고 새 stub을 얻는다.
	 */
	private SMStub changeManager() throws NamingException {
		return changeManager(null);
	}

	/**
	 * Swaps only while the failed manager is still the primary. If two threads both fail on A with
	 * backup B, the first makes B primary; the second then sees B, skips the swap and does not
	 * flip back to A. Pooled stubs are destroyed on a swap because they point at the old primary.
	 */
	private SMStub changeManager(String failed) throws NamingException {
		synchronized (sync) {
			if (failed == null || failed.equals(sesManName)) {
				String temp = sesManName;
				sesManName = backup;
				backup = temp;
				for (int i = 0; i < num; i++) {
					((SMStub)stubpool[i]).destroy();
					stubpool[i] = null;
				}
				num = 0;
			}
		}
		return getSMStub();
	}


	public long size() {
		return 0L;
	}

	/**
	 * 객체를 serialization하여 key를 키로 RemoteSessionManager에 저장한다.
	 *
	 * @param	key		저장할 객체의 키
	 * @param	obj		저장할 객체
	 *
	 * @exception	FileDBException	저장에 실패한 경우.
	 */
	public void store(long key, Object obj) throws FileDBException {
		try {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			ObjectOutputStream ser = new ObjectOutputStream(bOut);
			ser.writeObject(obj);
			ser.close();
			byte[] serializedObj = bOut.toByteArray();
			/*
			 * serialize된 데이터 앞에 8byte를 덧붙여 저장한다.
			 * load 시에는 이 8byte를 제외하고 읽는다.
			 */
			byte[] tempSerializedObj = new byte[serializedObj.length + 8];
			System.arraycopy(serializedObj, 0, tempSerializedObj, 8, serializedObj.length);
			SMStub stub = null;
			try {
				stub = getSMStub();
				stub.manager.addSession(new Long(key).toString(), tempSerializedObj);
			} catch(Throwable t) {
				// Records which manager failed; if no stub was obtained, the current primary is
				// blamed.
				String failed = (stub != null) ? stub.managerName : sesManName;
				if (stub != null)
					stub.destroy();
				stub = null;

				// Without a backup the error goes straight to the outer catch and becomes a
				// FileDBException; with a backup, a second failure ends the same way.
				if (backup == null) {
					throw t;
				} else {
					stub = changeManager(failed);
					stub.manager.addSession(new Long(key).toString(), tempSerializedObj);
				}
			} finally {
				// Runs after success and after a retry. The stub is null after a failure with no
				// backup, and returnSMStub ignores null.
				returnSMStub(stub);
			}

			if(logger.isLoggable(JeusMessage_EJB5._3756_LEVEL)) {
				logger.logp(JeusMessage_EJB5._3756_LEVEL, "RemoteFileDB", "store",
					   JeusMessage_EJB5._3756, new Object[] {obj, String.valueOf(key)});
			}
		} catch(Throwable ex) {
			if(logger.isLoggable(JeusMessage_EJB5._3752_LEVEL)) {
				logger.logp(JeusMessage_EJB5._3752_LEVEL, "RemoteFileDB", "store",
					   JeusMessage_EJB5._3752, new Object[] {obj, String.valueOf(key)}, ex);
			}
			throw new FileDBException(JeusMessage_EJB5._3752,
				new String[]{obj.toString(), String.valueOf(key)}, ex);
		}
	}


	/**
	 * key에 해당하는 객체를 RemoteSessionManager로 부터 recover한다.
	 *
	 * @param	key			Recover하고자 하는 객체의 키
	 *
	 * @exception	FileDBException	객체가 없거나 읽기에 실패한 경우.
	 */
	public Object load(long key) throws FileDBException {
		try {
			byte[] serializedObj = null;
			SMStub stub = null;
			try {
				stub = getSMStub();
				serializedObj = stub.manager.getSession(new Long(key).toString());
			} catch(Throwable t) {
				String failed = (stub != null) ? stub.managerName : sesManName;
				if (stub != null)
					stub.destroy();
				stub = null;
				if (backup == null) {
					throw t;
				} else {
					stub = changeManager(failed);
					serializedObj = stub.manager.getSession(new Long(key).toString());
				}
			} finally {
				returnSMStub(stub);
			}
			// A missing key throws here, but the outer catch wraps it again as the _3754 load
			// failure, so callers get this exception as the cause.
			if (serializedObj == null) {
				if(logger.isLoggable(JeusMessage_EJB5._3753_LEVEL)) {
					logger.logp(JeusMessage_EJB5._3753_LEVEL, "RemoteFileDB", "load",
						JeusMessage_EJB5._3753, String.valueOf(key));
				}
				throw new FileDBException(JeusMessage_EJB5._3753, String.valueOf(key));
			}


			// store 시 덧붙인 앞의 8byte는 제외한다.
			ByteArrayInputStream bIn =
				new ByteArrayInputStream(serializedObj, 8, serializedObj.length-8);
			/*
			 * ObjectDeserializer는 지정된 class loader로 class를 찾는다.
			 */
			ObjectDeserializer deser = new ObjectDeserializer(bIn);
			deser.setLoader(loader);
			Object obj = deser.readObject();
			deser.close();

			return obj;
		} catch(Throwable ex) {
			if(logger.isLoggable(JeusMessage_EJB5._3754_LEVEL)) {
				logger.logp(JeusMessage_EJB5._3754_LEVEL, "RemoteFileDB", "load",
					JeusMessage_EJB5._3754, String.valueOf(key), ex);
			}
			throw new FileDBException(JeusMessage_EJB5._3754,
				String.valueOf(key), ex);
		}
	}


	/**
	 * RemoteSessionManager에서 key에 해당하는 데이터를 제거한다.
	 *
	 * @param	key			지우고자 하는 객체의 키
	 *
	 * @exception	FileDBException	제거에 실패한 경우.
	 */
	public void remove(long key) throws FileDBException {
		try {
			SMStub stub = null;
			try {
				stub = getSMStub();
				stub.manager.removeSession(new Long(key).toString());
			} catch(Throwable t) {
				String failed = (stub != null) ? stub.managerName : sesManName;
				if (stub != null)
					stub.destroy();
				stub = null;
				if (backup == null) {
					throw t;
				} else {
					stub = changeManager(failed);
					stub.manager.removeSession(new Long(key).toString());
				}
			} finally {
				returnSMStub(stub);
			}
		} catch(Throwable ex) {
			if(logger.isLoggable(JeusMessage_EJB5._3755_LEVEL)) {
				logger.logp(JeusMessage_EJB5._3755_LEVEL, "RemoteFileDB", "remove",
					JeusMessage_EJB5._3755, String.valueOf(key), ex);
			}
			throw new FileDBException(JeusMessage_EJB5._3755,
									  String.valueOf(key), ex);
		}
	}


	/**
	 * pool에 있는 stub들을 destroy하고 pool을 해제한다.
	 */
	public void clear() {
		if (stubpool != null) {
			synchronized (sync) {
				// Checked again inside the lock so that two concurrent calls do not both walk the
				// array.
				if (stubpool != null) {
					for (int i = 0; i < stubpool.length; i++) {
						if (stubpool[i] instanceof SMStub) {
							SMStub stub = (SMStub)stubpool[i];
							stub.destroy();
							stub = null;
						}
					}
					stubpool = null;
				}
			}
		}
	}


	/**
	 * Pairs a client connection with the manager name it was opened against, which failover uses
	 * to decide whether to swap.
	 */
	private static class SMStub {

		public String managerName;
		public SessionManagerClient manager;


		public SMStub(String managerName, SessionManagerClient manager) {
			this.managerName = managerName;
			this.manager = manager;
		}


		public void destroy() {
			if (manager != null) {
				manager.destroy();
				manager = null;
			}
		}


	} // End class SMStub


} // End class RemoteFileDB
