package jeus.ejb.bean.objectbase;

import javax.ejb.EJBLocalHome;

/**
 * container default local home interface.
 *
 * this interface just extends EJBLocalHome.
 */
public interface DefaultLocalHome extends EJBLocalHome {
}
