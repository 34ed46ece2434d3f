package jeus.sessionmanager.management;

import java.util.ArrayList;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.ClientSideJMXUtility;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.base.SecurityCommonService;
import jeus.security.util.PermissionMaker;
import jeus.sessionserver.central.SessionManager;

public class SessionManagerMo extends J2EEManagedObjectSupport implements SessionManagerMoMBean {

	private SessionManager  target;
	private SessionManagerStatsHolder smStats;


	public SessionManagerMo(Object target, ObjectName parent) {
		super(parent);
		this.target = (SessionManager)target;
		smStats = new SessionManagerStatsHolder();
	}

	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target) throws InstanceAlreadyExistsException {
		SessionManagerMo object = new SessionManagerMo(target, parent);

		return object.createMBean(mBeanName, "JeusService", parent, parentKeyMap, "SessionManager");
	}

	protected String initPermissionName() {
		J2EEManagedObjectMBean parent =
		ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);

		return parent.getPermissionName() + ".sessionmgr." + myNameString;
	}

	@Override
	protected void makePermissions() {
		super.makePermissions();

		getstatsPermission = PermissionMaker.makeResourcePermission(permissionName, "session_manager");
	}

// SessionManagerConfig Attributes


	@Override
	public String getBackupManagerName() {

		return target.getBackupManagerName();
	}

	@Override
	public String getManagerName() {

		return target.name;
	}

	@Override
	public boolean isBackupConnected() {

		return target.isBackupConnected();
	}

	@Override
	public boolean isExist(String id) {

		return target.isExist(id);
	}

	@Override
	public ArrayList getAllSessionKeys() {

		return target.getAllSessionKeys();
	}

	/**
	    Indicates the interval between clock ticks of
	    the session backup timer.
	    If 0 is set, it means the session automatic backup is not used.
		@J2EE_METHOD		getbackupTrigger
		@J2EE_METHOD		setbackupTrigger
	 */
	@Override
	public int getbackupTrigger() {

		return target.getBackupTrigger();
	}

	/**
	    Indicates the interval between clock ticks reserved
	    for checking the expiration of a session.
	    If 0 is set, it means the session timeout checking timer is not used.
		@J2EE_METHOD		getcheckTo
		@J2EE_METHOD		setcheckTo
	 */
	@Override
	public long getcheckTo() {

		return target.getCheckTO();
	}

	/**
	    Indicates the interval between clock ticks reserved
	    for checking the passivation of internal sessions.
	    If 0 is set, it means the session passivation checking timer is not used.
		@J2EE_METHOD		getpassivationTo
		@J2EE_METHOD		setpassivationTo
	 */
	@Override
	public long getpassivationTo() {

		return target.getPassivationTO();
	}

	/**
	    Indicates the interval between clock ticks reserved
	    for checking the removal of internal sessions.
	    If 0 is set, it means the session removal checking timer is not used.
		@J2EE_METHOD		getremvalTo
		@J2EE_METHOD		setremovalTo
	 */
	@Override
	public long getremvalTo() {

		return target.getRemovalTO();
	}

	/**
	    Sets the interval between clock ticks of
	    the session backup timer.
	    If 0 is set, it means the session automatic backup is not used.
	 */
	@Override
	public void setbackupTrigger(int value) {
		target.setBackupTrigger(value);
	}

	/**
	    Sets the interval between clock ticks reserved
	    for checking the expiration of a session.
	    If 0 is set, it means the session timeout checking timer is not used.
	 */
	@Override
	public void setcheckTo(long value) {
		target.setCheckTO((int) value);
	}

	/**
	    Sets the interval between clock ticks reserved
	    for checking the passivation of internal sessions.
	    If 0 is set, it means the session passivation checking timer is not used.
	 */
	@Override
	public void setpassivationTo(long value) {
		target.setPassivationTO((int) value);
	}

	/**
	    Sets the interval between clock ticks reserved
	    for checking the removal of internal sessions.
	    If 0 is set, it means the session removal checking timer is not used.
	 */
	@Override
	public void setremovalTo(long value) {
		target.setRemovalTO((int) value);
	}

	@Override
	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		return target.updateStats(smStats).toValueObject();
	}

}
