/*
 * Exposes a web thread pool manager as a JMX managed object. Reads return pool limits, thread
 * states, stack traces, statistics and the thread-state notification settings. Writes change the
 * pool sizes, idle time and notification settings, or interrupt threads. Most methods first check
 * one of the two permissions built in makePermissions, then delegate to the manager. Pool limits,
 * thread states and stack traces use the info permission, while changes and the notification
 * getters use the control permission. getstats uses the inherited statistics permission.
 */
package jeus.servlet.management;

import java.util.Map;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.servlet.ThreadPoolStatsHolder;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.descriptor.ThreadStateNotifyDescriptor;

public class ThreadPoolMoInternal extends J2EEManagedObjectSupport implements ThreadPoolMoInternalMBean {
	/**
	 * Set only in the constructor. Every delegating method dereferences it without a null check.
	 */
	private ThreadPoolManager  target;
	/**
	 * The same holder is reused on every getstats call: the manager refreshes it, and a value
	 * object is then taken from it.
	 */
	private ThreadPoolStatsHolder  thPoolStats;

	private ResourcePermission threadPoolInfoPermission;
	private ResourcePermission threadPoolControlPermission;

	public ThreadPoolMoInternal(Object target, ObjectName parent) {
		super(parent);
		// The cast throws ClassCastException unless target is a ThreadPoolManager.
		this.target = (ThreadPoolManager)target;
		this.thPoolStats = new ThreadPoolStatsHolder();
	}

	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		ThreadPoolMoInternal object = new ThreadPoolMoInternal(target, parent);
		// Registers under the type JeusService with the extra name ThreadPool_WEBC. The declared
		// InstanceAlreadyExistsException propagates to the caller.
		return object.createMBean(mBeanName, "JeusService", parent, parentKeyMap, "ThreadPool_WEBC");
	}


	protected String initPermissionName() {
		// Asks the parent MBean for its permission name through a proxy. For example, a parent
		// name P and pool name t give P.threadPool.t.
		J2EEManagedObjectMBean jvm_mo = JMXUtility.getProxy(
				mbs, parentObjectName, J2EEManagedObjectMBean.class, false );
		String name = jvm_mo.getPermissionName();
		name += ".threadPool." + myNameString;
		return name;
	}

	@Override
	protected void makePermissions() {
		super.makePermissions();
		threadPoolInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "threadPoolInfo");
		threadPoolControlPermission = PermissionMaker.makeResourcePermission(permissionName, "threadPoolControl");
	}


	@Override
	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		// updateStats refreshes the shared holder and returns the object whose value snapshot is
		// handed back.
		return target.updateStats(thPoolStats).toValueObject();
	}


	@Override
	public void clearStats() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		target.clearStats();
	}

	@Override
	public Vector<ThreadStateInfo> getThreadState_ALL_INFO() {
		// Passes GET_ALL_INFO as the mode, so the permission check happens inside getThreadState.
		return getThreadState(ThreadStateInfo.GET_ALL_INFO);
	}

	@Override
	public Vector<ThreadStateInfo> getThreadState(int mode) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		// A new Vector is built on each call, so changing the returned list does not touch the
		// manager's collection.
		Vector<ThreadStateInfo> states = new Vector<ThreadStateInfo>();
		states.addAll(target.getThreadState(mode));
		return states;
	}


	@Override
	public int getmax() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		return target.getThreadPoolDescriptor().getMaxThreadNum();
	}

	@Override
	public long getmaxIdleTime() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		return target.getThreadPoolDescriptor().getMaxIdleTime();
	}

	@Override
	public int getmaxQueue() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		return target.getThreadPoolDescriptor().getMaxQueue();
	}

	@Override
	public int getmaxWaitQueue() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		// Returns a fixed 0 after the permission check. No wait-queue size is stored here, and
		// setmaxWaitQueue does nothing.
		return 0;
	}

	@Override
	public int getmin() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		return target.getThreadPoolDescriptor().getMinThreadNum();
	}

	@Override
	public int getstep() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
		// Always returns 1. Because setstep is empty, this value never changes.
		return 1;
	}


	@Override
	public void setmax(int value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		target.setMaxThreadNum(value);
	}

	@Override
	public void setmaxIdleTime(long value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		target.setMaxIdleTime(value);
	}

	/**
	 * Deprecated and empty: it performs no permission check and stores nothing.
	 */
	@Deprecated
	@Override
	public void setmaxWaitQueue(int value) {}

	@Override
	public void setmin(int value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		// Accepts only values from 0 up to the current max. With a max of 10, a value of 10 is
		// applied, but 11 or -1 is dropped without any error.
		if (value >= 0 && target.getMaxThreadNum() >= value) {
			target.setMinThreadNum(value);
		}
	}

	@Deprecated
	@Override
	public void setstep(int value) {}


	@Override
	public void setMaxThreadActiveTime(String value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		// If the manager has no notify descriptor, the value is ignored and never parsed. The same
		// holds for the other four setters below.
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			// Long.valueOf throws NumberFormatException for text such as "5s" or for null.
			desc.setMaxThreadActiveTime(Long.valueOf(value));
		}
	}

	@Override
	public void setNotifyThreshold(String value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			// Double.valueOf accepts forms such as "0.8" or "8e-1" and throws
			// NumberFormatException for unparsable text.
			desc.setNotifyThreshold(Double.valueOf(value));
		}
	}

	@Override
	public void setRestartThreshold(String value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			desc.setRestartThreshold(Double.valueOf(value));
		}
	}

	@Override
	public void setInterruptThread(String value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			// Boolean.valueOf never throws. Only "true", in any letter case, gives true, so "yes"
			// or "1" stores false.
			desc.setInterruptThread(Boolean.valueOf(value));
		}
	}

	@Override
	public void setActiveTimeoutNotification(String value) {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			// This setting is stored as the descriptor's email-notification flag.
			desc.setEmailNotification(Boolean.valueOf(value));
		}
	}

	@Override
	public String getMaxThreadActiveTime() {
		// The notification getters check the control permission, the same one the setters use, not
		// the info permission.
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			return String.valueOf(desc.getMaxThreadActiveTime());
		}
		// Returned when there is no notify descriptor; the getters below fall back to "0.0" or
		// "false" in the same case.
		return "0";
	}

	@Override
	public String getNotifyThreshold() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			return String.valueOf(desc.getNotifyThreshold());
		}
		return "0.0";
	}

	@Override
	public String getRestartThreshold() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			return String.valueOf(desc.getRestartThreshold());
		}
		return "0.0";
	}

	@Override
	public String getInterruptThread() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			return String.valueOf(desc.getInterruptThread());
		}
		return "false";
	}

	@Override
	public String getActiveTimeoutNotification() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		ThreadStateNotifyDescriptor desc = target.getThreadStateNotifyDescriptor();
		if (desc != null) {
			return String.valueOf(desc.getEmailNotification());
		}
		return "false";
	}

    @Override
	public boolean interruptThread(long id) {
    	SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		// The boolean result comes straight from the manager for the given thread id.
		return target.interruptThread(id);
	}

	@Override
	public void interruptAllThreads() {
		SecurityCommonService.checkPermissionWithRuntimeException(threadPoolControlPermission);
		target.interruptAllThreads();
	}

    @Override
	public String getThreadStackTrace(long id){
    	SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
    	return target.getThreadStackTrace(id);
    }

    @Override
	public Map<Long, String> getStackTraceOfAllThreads(){
    	SecurityCommonService.checkPermissionWithRuntimeException(threadPoolInfoPermission);
    	return target.getStackTraceOfAllThreads();
    }

    /**
     * Performs no permission check, unlike the other MBean operations in this class.
     */
    public String getThreadPoolName() {
    	return target.getThreadPoolName();
    }
}
