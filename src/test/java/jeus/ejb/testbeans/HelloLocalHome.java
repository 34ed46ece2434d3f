/*
 * Local home whose create returns a HelloLocal object.
 */
package jeus.ejb.testbeans;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HelloLocalHome extends EJBLocalHome {
	HelloLocal create() throws CreateException;
}
