/*
 * Keeps the values given to the constructor and returns them unchanged. None can be replaced
 * later, so each instance describes one bean.
 */
package jeus.ejb.bean.objectbase;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

/**
 * What a remote client can learn of a bean from its home.
 */
public class EJBMetaDataImpl implements EJBMetaData, Serializable {
	private final EJBHome home;
	private final Class homeClass;
	private final Class remoteClass;
	private final Class primaryKeyClass;
	private final boolean session;
	private final boolean statelessSession;

	/**
	 * No check ties statelessSession to session; callers pass both flags as they should be
	 * reported.
	 */
	public EJBMetaDataImpl(EJBHome home, Class homeClass, Class remoteClass, Class primaryKeyClass, boolean session,
			boolean statelessSession) {
		this.home = home;
		this.homeClass = homeClass;
		this.remoteClass = remoteClass;
		this.primaryKeyClass = primaryKeyClass;
		this.session = session;
		this.statelessSession = statelessSession;
	}

	public EJBHome getEJBHome() {
		return home;
	}

	public Class getHomeInterfaceClass() {
		return homeClass;
	}

	public Class getRemoteInterfaceClass() {
		return remoteClass;
	}

	public Class getPrimaryKeyClass() {
		// For a session bean a RuntimeException is thrown, whatever key class was given; for an
		// entity bean the stored class is returned, even when it is null.
		if (session)
			throw new RuntimeException("a session bean has no primary key");
		return primaryKeyClass;
	}

	public boolean isSession() {
		return session;
	}

	public boolean isStatelessSession() {
		return statelessSession;
	}
}
