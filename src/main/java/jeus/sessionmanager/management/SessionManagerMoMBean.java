/*
 * Declares the management view of a session manager: its own name and that of its backup manager,
 * whether the backup is connected, which session keys it holds, and four settings that can be both
 * read and written.
 */
package jeus.sessionmanager.management;

import java.util.ArrayList;

import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;

/**
 * The MBean of a session manager of the central session server.
 */
public interface SessionManagerMoMBean extends J2EEManagedObjectMBean, StatisticsProvider {

	public static final String J2EE_TYPE = "JeusService";
	public static final String JEUS_TYPE = "SessionManager";
	public static final String[] parentKeyMap = new String[] { "J2EEServer" };

	String getBackupManagerName();

	String getManagerName();

	boolean isBackupConnected();

	boolean isExist(String id);

	/**
	 * The list is a raw ArrayList, so callers get its elements as Object and must cast them.
	 */
	ArrayList getAllSessionKeys();

	int getbackupTrigger();

	long getcheckTo();

	long getpassivationTo();

	long getremvalTo();

	void setbackupTrigger(int value);

	void setcheckTo(long value);

	void setpassivationTo(long value);

	void setremovalTo(long value);
}
