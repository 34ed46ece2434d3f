package jeus.ejb.bean.objectbase;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;

/**
 * A serializable reference to a remote home: its stub.
 */
public class HomeHandleImpl implements HomeHandle {
	private final EJBHome home;

	public HomeHandleImpl(EJBHome home) {
		this.home = home;
	}

	public EJBHome getEJBHome() {
		return home;
	}
}
