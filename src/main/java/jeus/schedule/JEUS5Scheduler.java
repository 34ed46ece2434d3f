/*
 * Keeps one process-wide default scheduler, supplies a pooled executor through initThreadPool, and
 * can publish itself to remote callers. The static init methods create the single default instance
 * while holding initSync and refuse to create a second one. getDefaultInstance creates one lazily
 * with the no-argument constructor. export makes the object reachable over RMI and binds it in the
 * naming service under jeus_service/Scheduler, and unexport undoes both steps.
 */
package jeus.schedule;

import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import javax.naming.InitialContext;

import jeus.util.PooledExecutorFactory;
import java.util.concurrent.Executor;
import jeus.util.message.JeusMessage_Scheduler;
import jeus.util.properties.JeusManagerPropertyValues;

public class JEUS5Scheduler extends JEUSScheduler implements Scheduler {
	private static JEUS5Scheduler instance;
	private static final Object initSync = new Object();

	public static JEUS5Scheduler initDefaultScheduler() {
		synchronized (initSync) {
			// A second call fails instead of replacing the existing instance, which other code may
			// already hold.
			if (instance != null) throw new RuntimeException("Default scheduler is already initialized.");
			instance = new JEUS5Scheduler();
		}
		
		return instance;
	}
	
	public static JEUS5Scheduler initDefaultScheduler(int pool_min, int pool_max, long pool_keepalive) {
		synchronized (initSync) {
			if (instance != null) {
				throw new RuntimeException("default scheduler is already initialized.");
			}
			instance = new JEUS5Scheduler(pool_min, pool_max, pool_keepalive);
		}
		
		return instance;
	}

	public static JEUS5Scheduler getDefaultInstance() {
		synchronized (initSync) {
			// initDefaultScheduler takes initSync again, which does not deadlock because Java
			// monitors are reentrant. Holding the lock across both the null check and the creation
			// stops two threads from each creating an instance.
			return instance != null ? instance : initDefaultScheduler();
		}
	}
	
	public JEUS5Scheduler() {
		super();
	}
	
	public JEUS5Scheduler(int pool_min, int pool_max, long pool_keepalive) {
		super(pool_min, pool_max, pool_keepalive);
	}
	
	protected Executor initThreadPool(int pool_min, int pool_max, long pool_keepalive) {
		// The factory receives the maximum before the minimum, the reverse of this method's
		// parameter order.
		return PooledExecutorFactory.createPooledExecutor("SchedulerExecutor", pool_max, pool_min, pool_keepalive);
	}

	public void export() throws JeusSchedulerException {
		try {
			if (exported == false) {
				// Uses the default RMI port from the manager properties. The exported flag is set
				// only after the rebind succeeds, so a failed export leaves it false and can be
				// retried.
				UnicastRemoteObject.exportObject(this, JeusManagerPropertyValues.getDefaultRMIPort());
				Hashtable env = new Hashtable();
				env.put("jeus.jndi.jns.replicatebindings", "false");
				env.put("jeus.jndi.jns.forcedbindings", "true");
				javax.naming.Context ctx = new InitialContext(env);
				ctx.rebind("jeus_service/Scheduler", this);
				exported = true;
				Logger.log("JEUSScheduler is exported as jeus_service/Scheduler");
			}
		} catch (Throwable e) {
			throw new JeusSchedulerException(JeusMessage_Scheduler._2, e);
		}
	}

	public void unexport() throws JeusSchedulerException {
		try {
			if (exported == true) {
				Hashtable envs = new Hashtable();
				envs.put("jeus.jndi.jns.replicatebindings", "false");
				javax.naming.Context ctx = new InitialContext(envs);
				UnicastRemoteObject.unexportObject(this, true);
				ctx.unbind("jeus_service/Scheduler");
				Logger.log("JEUSScheduler is unexported.");
			}
		} catch (Throwable e) {
			throw new JeusSchedulerException(JeusMessage_Scheduler._4, e);
		} finally {
			// Cleared even when unexporting or unbinding throws, so a later export attempts the
			// whole sequence again.
			exported = false;
		}
	}
}
