/*
 * Management interface for one connection factory's pool. It offers enable, disable, shrink,
 * invalidate, dissociate and destroy operations, along with statistics and CMInfo. Lowercase
 * getter/setter pairs become standard MBean attributes such as min and maxWaiter, and max has a
 * getter only, so it is read-only.
 */
package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;
import javax.resource.ResourceException;

import jeus.connector.CMInfo;

/**
 * One connection factory of a resource adapter (JSR-77 JCAConnectionFactory): its pool's
 * settings, controls and statistics.
 */
public interface JCAConnectionFactoryMBean extends J2EEManagedObjectMBean {
	/**
	 * makeObjectName copies these keys from the parent's name, and the key equal to the parent's
	 * j2eeType takes the parent's name value. For example, parent
	 * j2eeType=JCAResource,name=ra1,J2EEServer=s1 gives J2EEServer=s1,JCAResource=ra1.
	 */
	public static final String[] parentKeyMap = { "J2EEServer", "JCAResource" };

	public boolean isWorking();

	public void enableCM();

	public void disableCM();

	public void destroy();

	public void shrinkCM();

	public void invalidateCM();

	public void dissociateCM();

	public Stats getstats();

	public int getmin();

	public void setmin(int min);

	public int getmax();

	public int getmaxWaiter();

	public void setmaxWaiter(int maxWaiter);

	public int getmaxDisposableCount();

	public void setmaxDisposableCount(int maxDisposableCount);

	public int getwaitTrial();

	public void setwaitTrial(int waitTrial);

	public long getwaitingTime();

	public void setwaitingTime(long waitingTime);

	public long getpooledTimeout();

	public void setpooledTimeout(long pooledTimeout);

	public long getdissociationtimeout();

	public void setdissociationtimeout(long dissociationtimeout);

	public long getinvalidationtimeout();

	public void setinvalidationtimeout(long invalidationtimeout);

	public long getvalidationtimeout() throws Exception;

	public void setvalidationtimeout(long validationtimeout) throws Exception;

	public boolean getskipMatching();

	public void setskipMatching(boolean skipMatching);

	public boolean getuseWrapper();

	public void setuseWrapper(boolean useWrapper) throws ResourceException;

	public CMInfo getCMInfo();
}
