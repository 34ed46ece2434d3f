package jeus.ejb.bean.objectbase;

import javax.ejb.EJBLocalObject;

/**
 * container default local object interface.
 *
 * this interface just extends EJBLocalObject.
 */
public interface DefaultLocalObject extends EJBLocalObject {
}
