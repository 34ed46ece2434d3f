package jeus.ejb.bean.context;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.EntityContext;

import jeus.ejb.bean.objectbase.EJBEntityObjectImpl;
import jeus.ejb.container.Container;

/**
 * The context of an entity bean instance. It has an identity only while it is bound to an EJB
 * object, that is between ejbPostCreate (or ejbActivate) and ejbRemove (or ejbPassivate).
 */
public class EntityContextImpl extends EJBContextImpl implements EntityContext {
	public EntityContextImpl(Container container, EnterpriseBean ejb) {
		super(container, ejb);
	}

	private EJBEntityObjectImpl entityObject() {
		if (ejbObjectImpl == null || status == 7 || status == 4 || status == 5)
			throw new IllegalStateException("the instance has no identity in " + statusString[status]);
		return (EJBEntityObjectImpl) ejbObjectImpl;
	}

	public EJBObject getEJBObject() throws IllegalStateException {
		EJBEntityObjectImpl obj = entityObject();
		if (obj.__jeus_getType() == 0)
			throw new IllegalStateException("the bean " + ejbName + " has no remote interface");
		return obj;
	}

	public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
		EJBEntityObjectImpl obj = entityObject();
		if (obj.__jeus_getType() == 1)
			throw new IllegalStateException("the bean " + ejbName + " has no local interface");
		return obj.getEJBLocalObjectImpl();
	}

	public Object getPrimaryKey() throws IllegalStateException {
		return entityObject().__getPrimaryKey();
	}

	public Object getTimerPrimaryKey() {
		return getPrimaryKey();
	}

	/**
	 * Timers may not be used from setEntityContext, finders and home methods.
	 */
	protected boolean isTimerServiceNotAvailable(boolean isGetTimerService) {
		if (isGetTimerService)
			return status == 7;
		return status == 7 || status == 4 || status == 5 || ejbObjectImpl == null;
	}
}
