/*
 * Management interface for the connection pools of a resource adapter module. Controls such as
 * enableCM and shrinkCM come in two forms: one without arguments and one taking an export name
 * that picks a single pool. Besides pool settings, it reports whether the adapter is standalone,
 * its statistics and an array of CMInfo.
 */
package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;
import javax.resource.ResourceException;

import jeus.connector.CMInfo;

/**
 * A deployed resource adapter module as a resource (JSR-77 JCAResource): the pools of its
 * connection definitions, each addressed by export name.
 */
public interface JCAResourceMBean extends J2EEResourceMBean {
	/**
	 * The no-argument form names no pool. The String form addresses the pool exported under that
	 * name and may throw ResourceException.
	 */
	public void resyncCM() throws ResourceException;

	public void resyncCM(String exportName) throws ResourceException;

	public void enableCM();

	public void enableCM(String exportName) throws ResourceException;

	public void disableCM();

	public void disableCM(String exportName) throws ResourceException;

	/**
	 * Unlike the pool controls, this method declares Exception rather than ResourceException, as
	 * the validationtimeout methods do.
	 */
	public boolean isWorking(String exportName) throws Exception;

	public void destroy();

	public void destroy(String exportName) throws ResourceException;

	public void shrinkCM();

	public void shrinkCM(String exportName) throws ResourceException;

	public void invalidateCM();

	public void invalidateCM(String exportName) throws ResourceException;

	public void dissociateCM();

	public void dissociateCM(String exportName) throws ResourceException;

	/**
	 * Because it takes a parameter, standard MBean introspection exposes this getter as an
	 * operation, not an attribute, and the same holds for every export-name getter and setter
	 * here.
	 */
	public int getmin(String exportName) throws ResourceException;

	public void setmin(String exportName, int min) throws ResourceException;

	/**
	 * There is no setmax here or in JCAConnectionFactoryMBean, so the maximum cannot be changed
	 * through these interfaces.
	 */
	public int getmax(String exportName) throws ResourceException;

	public int getmaxWaiter(String exportName) throws ResourceException;

	public void setmaxWaiter(String exportName, int maxWaiter) throws ResourceException;

	public int getmaxDisposableCount(String exportName) throws ResourceException;

	public void setmaxDisposableCount(String exportName, int maxDisposableCount) throws ResourceException;

	public int getwaitTrial(String exportName) throws ResourceException;

	public void setwaitTrial(String exportName, int waitTrial) throws ResourceException;

	public long getwaitingTime(String exportName) throws ResourceException;

	public void setwaitingTime(String exportName, long waitingTime) throws ResourceException;

	public long getpooledTimeout(String exportName) throws ResourceException;

	public void setpooledTimeout(String exportName, long pooledTimeout) throws ResourceException;

	public long getdissociationtimeout(String exportName) throws ResourceException;

	public void setdissociationtimeout(String exportName, long dissociationtimeout) throws ResourceException;

	public long getinvalidationtimeout(String exportName) throws ResourceException;

	public void setinvalidationtimeout(String exportName, long invalidationtimeout) throws ResourceException;

	public long getvalidationtimeout(String exportName) throws Exception;

	public void setvalidationtimeout(String export, long validationtimeout) throws Exception;

	public boolean getskipMatching(String exportName) throws ResourceException;

	public void setskipMatching(String exportName, boolean skipMatching) throws ResourceException;

	public boolean getuseWrapper(String exportName) throws ResourceException;

	public void setuseWrapper(String exportName, boolean useWrapper) throws ResourceException;

	public boolean isStandalone();

	/**
	 * It takes no export name, so it is a plain Stats attribute rather than a per-pool value.
	 */
	public Stats getstats();

	public CMInfo[] getCMInfo() throws Exception;
}
